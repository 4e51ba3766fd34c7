/*
 * Gathers device facts on a background thread and publishes each one as a pair of slot index and
 * text, which onProgressUpdate writes into activity.batteryViews at that index, so that array
 * needs at least 11 views. The slots go in order: model, CPU info, screen size, total memory,
 * storage, resolution, OS release, cameras, CPU info again, core count, frequency range. As a side
 * effect it stores the core count in activity.cpuCount, which CpuFreqPoller reads to build its
 * per-core labels. Nothing is returned.
 */
package com.alterel.main.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StatFs;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.util.CameraInfoUtil;
import com.alterel.main.util.DeviceInfo;
import com.alterel.main.util.SizeFormatter;
import com.lb.library.LogUtil;

import java.util.List;

final class EquipmentInfoTask extends AsyncTask {

    final EquipmentActivity activity;

    EquipmentInfoTask(EquipmentActivity activity) {
    	this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
    	publishProgress(new String[] {
                "0", (new StringBuilder()).append(Build.MODEL).toString()
            });
        String cpuInfo = DeviceInfo.getCpuInfo(activity);
        publishProgress(new String[] {
                "1", cpuInfo
            });
        publishProgress(new String[] {
                "2", DeviceInfo.getScreenSize(activity)
            });
        publishProgress(new String[] {
                "3", SizeFormatter.formatSize(com.lb.library.StorageUtil.getTotalMemory())
            });
        
        long internalSize = 0L;
		long externalSize = 0L;
		
		List<String> list = com.lb.library.FileUtil.getStoragePaths(activity);
		// The first storage path is taken as internal and a second one, if listed, as external;
		// with no paths both sizes stay zero.
		boolean hasInternal = list.size() > 0;
		internalSize = 0L;
		if (hasInternal) {
			String internalPath = list.get(0);
			LogUtil.debug("MobileUtil", (new StringBuilder()).append("内置存储路径：").append(internalPath)
					.toString());
			StatFs internalStat = new StatFs(internalPath);
			long blockSize = internalStat.getBlockSize();
			long blockCount = internalStat.getBlockCount();
			// Capacity is block size times block count, e.g. 4096-byte blocks times 1,000,000
			// blocks gives 4,096,000,000 bytes. Both values are held as long, so the product does
			// not overflow int.
			internalSize = blockSize * blockCount;
		}
		List<String> paths = com.lb.library.FileUtil.getStoragePaths(activity);
		if (paths.size() > 1) {
			String externalPath = paths.get(1);
			LogUtil.debug("MobileUtil", (new StringBuilder()).append("外置存储路径：").append(externalPath)
					.toString());
			StatFs externalStat = new StatFs(externalPath);
			long blockSize = externalStat.getBlockSize();
			long blockCount = externalStat.getBlockCount();
			externalSize = blockSize * blockCount;
		}
		
        StringBuilder stringbuilder = new StringBuilder(activity.getString(R.string.battery_built_in));
        stringbuilder.append(SizeFormatter.formatSize(internalSize));
        // The external line is added only when a second volume reported a non-zero size, and it
        // goes on its own line after the internal one.
        if (externalSize > 0L) {
            stringbuilder.append("\n");
            stringbuilder.append(activity.getString(R.string.battery_built_out));
            stringbuilder.append(SizeFormatter.formatSize(externalSize));
        }
        publishProgress(new String[] {
                "4", stringbuilder.toString()
            });
        publishProgress(new String[] {
                "5", (new StringBuilder()).append(DeviceInfo.getScreenResolution(activity)).toString()
            });
        publishProgress(new String[] {
                "6", (new StringBuilder()).append(android.os.Build.VERSION.RELEASE).toString()
            });
        stringbuilder = new StringBuilder();
        boolean hasFront = DeviceInfo.hasFrontCamera(activity);
        boolean hasBack = DeviceInfo.hasCamera(activity);
        // Each camera that is present gets a label and a pixel description, front before back,
        // joined by a newline; with neither camera, the not-have text is shown.
        if (hasFront) {
            if (hasBack) {
                stringbuilder.append(activity.getString(R.string.battery_built_front));
                stringbuilder.append(CameraInfoUtil.getPixelDescription(activity, CameraInfoUtil.getFrontCameraId()));
                stringbuilder.append("\n");
                stringbuilder.append(activity.getString(R.string.battery_built_after));
                stringbuilder.append(CameraInfoUtil.getPixelDescription(activity, CameraInfoUtil.getBackCameraId()));
            } else {
                stringbuilder.append(activity.getString(R.string.battery_built_front));
                stringbuilder.append(CameraInfoUtil.getPixelDescription(activity, CameraInfoUtil.getFrontCameraId()));
            }
        } else if (hasBack) {
            stringbuilder.append(activity.getString(R.string.battery_built_after));
            stringbuilder.append(CameraInfoUtil.getPixelDescription(activity, CameraInfoUtil.getBackCameraId()));
        } else {
            stringbuilder.append(activity.getString(R.string.not_have));
        }
        publishProgress(new String[] {
                "7", stringbuilder.toString()
            });
        publishProgress(new String[] {
                "8", cpuInfo
            });
        // This is written on the background thread and read later by CpuFreqPoller.
        activity.cpuCount = DeviceInfo.getCoreCount();
        publishProgress(new String[] {
                "9", (new StringBuilder()).append(activity.cpuCount).toString()
            });
        publishProgress(new String[] {
                "10", (new StringBuilder()).append(DeviceInfo.getFreqRange()).toString()
            });
        return null;
    }

    @Override
    protected final void onProgressUpdate(Object params[])
    {
		String[] values = ((String[])params);
		// values[0] is the slot index as text, e.g. "4" sends the storage text to batteryViews[4].
		int index = Integer.parseInt(values[0]);
		activity.batteryViews[index].setText(values[1]);
    }
}
