/*
 * Runs FileActivity's editState.reset() off the main thread, then on the main thread refreshes
 * editState and has the presenter update the select-all state and which items are enabled, in that
 * order.
 */
package com.alterel.main.activity;

import android.os.AsyncTask;

final class FileResetTask extends AsyncTask
{

  final FileActivity activity;

  FileResetTask(FileActivity activity)
  {
	  
    this.activity = activity;
  
  }

  @Override
  protected final Object doInBackground(Object params[])
  {
	  
    activity.editState.reset();
    return null;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    activity.editState.refresh();
    activity.presenter.refreshSelectAll();
    activity.presenter.updateItemsEnabled();
  }
}
