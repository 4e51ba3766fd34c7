package com.alterel.main.view;

import android.content.Context;
import android.widget.TextView;

/**
 * One single-line item of the file manager's path bar.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        // Each path segment stays on one line however long its name is.
        setSingleLine(true);
    }
}
