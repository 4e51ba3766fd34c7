// Stand-in for the outside library com.lb.library (not served by any registry): a cancel flag shared
// between a screen and the worker thread of its job.
package com.lb.library;

public class CancelToken {

    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public void reset() {
        cancelled = false;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
