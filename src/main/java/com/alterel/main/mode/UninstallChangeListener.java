package com.alterel.main.mode;

/**
 * Called after the uninstall list loads, re-sorts or loses an app, and after the APK groups load.
 */
public interface UninstallChangeListener {
    void onChanged();
}
