package com.alterel.main.activity.speed;

import android.os.Handler;
import android.os.Message;

import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.model.SizeInfo;
import com.alterel.main.util.SizeFormatter;

/**
 * Applies scan progress on the handler's thread. For what 0, arg1 is the bar position and an
 * optional AppInfoHolder in obj adds its size to scannedSize.
 */
final class SpeedListHandler extends Handler
{
	final SpeedListFragment fragment;

	SpeedListHandler(SpeedListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 0:
				this.fragment.progressBar.setProgress(message.arg1);
				AppInfoHolder item = (AppInfoHolder) message.obj;
				// A message without an item only moves the progress bar.
				if (item != null)
				{
					this.fragment.scannedSize += item.getSize();
					// A zero total is shown as "0 B", because sizeFormat would print 0 as ".0".
					if (this.fragment.scannedSize == 0L)
					{
						this.fragment.assembleView.setValue(0);
						this.fragment.assembleView.setUnit("B");
					} else
					{
						SizeInfo info = SizeFormatter.toSizeInfo(this.fragment.scannedSize);
						this.fragment.assembleView.setValueText(this.fragment.sizeFormat.format(info.value));
						this.fragment.assembleView.setUnit(info.unit);
					}
				}
				break;
		}
	}
}
