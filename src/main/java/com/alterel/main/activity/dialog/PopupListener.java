/*
 * Receives AppLockPopup taps: the option index, plus the new state for toggles.
 */
package com.alterel.main.activity.dialog;

public interface PopupListener {
   void onOptionSelected(int position, boolean checked);
}
