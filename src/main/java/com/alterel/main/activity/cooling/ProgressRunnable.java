/*
 * Starts CoolingCompleteFragment's CoolingView animation with the argument 10 when the fragment's
 * handler runs it.
 */
package com.alterel.main.activity.cooling;

final class ProgressRunnable
    implements Runnable
{

    final CoolingCompleteFragment fragment;

    ProgressRunnable(CoolingCompleteFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void run()
    {
        fragment.coolingView.start(10);
    }
}
