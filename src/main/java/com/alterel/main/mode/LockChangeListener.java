/*
 * AppLoadTask calls this on the main thread after each app reload.
 */
package com.alterel.main.mode;

public interface LockChangeListener {
    void onChanged();
}
