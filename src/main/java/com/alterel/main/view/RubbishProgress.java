/*
 * Stacks a large white size text, a horizontal progress bar and a single-line message, each set
 * through its own method. setSize and setTotalSize both show the given size through SizeFormatter,
 * so either can be called as the figure changes.
 */
package com.alterel.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alterel.main.util.SizeFormatter;

/**
 * Header of the junk list: the size found (or left to clean), a progress bar and the item being
 * scanned or cleaned.
 */
public class RubbishProgress extends LinearLayout {

	private final TextView sizeView;
	private final ProgressBar progressBar;
	private final TextView messageView;

	public RubbishProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		sizeView = new TextView(context);
		sizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
		sizeView.setTextColor(Color.WHITE);
		addView(sizeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// With a maximum of 100, setProgress takes a percent.
		progressBar.setMax(100);
		addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		messageView = new TextView(context);
		// A single line keeps long messages from growing the header as they change.
		messageView.setSingleLine(true);
		messageView.setTextColor(Color.WHITE);
		addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Shows a formatted zero before any size is known.
		setSize(0);
	}

	public void setSize(long size) {
		sizeView.setText(SizeFormatter.formatSize(size));
	}

	public void setTotalSize(long size) {
		setSize(size);
	}

	public void setProgress(int progress) {
		progressBar.setProgress(progress);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}
}
