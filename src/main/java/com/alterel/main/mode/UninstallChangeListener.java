package com.alterel.main.mode;

/**
 * Called after the uninstall list loads, re-sorts or loses an app.
 */
public interface UninstallChangeListener {
    void onChanged();
}
