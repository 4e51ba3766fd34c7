package com.alterel.main.activity;

import android.os.AsyncTask;
import android.view.View;

import com.alterel.main.model.BigFileItem;
import com.alterel.main.util.SizeFormatter;

import java.util.Iterator;
import java.util.List;

/**
 * Loads one row's files in the background, then shows the row's count and size and puts the
 * size in the header's total; the row ignores clicks while it loads.
 */
abstract class DeepCleanRowTask extends AsyncTask
{
  final DeepCleanActivity activity;
  private final int row;
  private final int messageId;

  DeepCleanRowTask(DeepCleanActivity activity, int row, int messageId)
  {
    this.activity = activity;
    this.row = row;
    this.messageId = messageId;
  }

  /**
   * Runs off the UI thread; it may return null, which is treated as an empty list.
   */
  abstract List load();

  /** Sets the row's flag that is on while it loads. */
  abstract void setLoading(boolean loading);

  /** Stores the row's new size and returns the one it had. */
  abstract long swapSize(long size);

  /** Puts the row's new size in the header's total in place of its old one. */
  void addToTotal(long size)
  {
    // Only the change is added: a total of 200 whose row had 30 and now has 50 becomes 220.
    activity.fileSize += size - swapSize(size);
    DeepCleanActivity.showTotalSize(activity, activity.fileSize);
  }

  long sizeOf(Object item)
  {
    // By default every item is a BigFileItem; rows with other items override this.
    return ((BigFileItem) item).getSize();
  }

  @Override
  protected final Object doInBackground(Object params[])
  {
    return load();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    List list = (List) result;
    long l = 0L;
    // The row's flag is cleared before its views change, so it accepts clicks again.
    setLoading(false);
    activity.loadings[row].setVisibility(View.GONE);
    activity.icons[row].setVisibility(View.VISIBLE);
    if (list == null || list.size() == 0)
    {
      // An empty row is hidden, but its total is still updated below with 0.
      activity.items[row].setVisibility(View.GONE);
    } else
    {
      for (Iterator iterator = list.iterator(); iterator.hasNext();)
      {
        // The sizes of all items are summed into one figure for the message and the total.
        l += sizeOf(iterator.next());
      }
      activity.messages[row].setText(activity.getString(messageId,
          Integer.valueOf(list.size()), SizeFormatter.formatSize(l)));
    }
    // Called for empty rows too, so a size from an earlier load is taken out of the total.
    addToTotal(l);
  }

  @Override
  protected final void onPreExecute()
  {
    setLoading(true);
  }
}
