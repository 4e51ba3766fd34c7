/*
 * Builds a vertical stack of a horizontal row, holding a large value text and a smaller unit text,
 * with a caption below it; all the texts are white. Callers fill the three texts through the
 * setters: setValue and setValueText both write the value text, the first from an int. setLabel
 * takes a string resource id.
 */
package com.alterel.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A big number with its unit beside it and a caption below. */
public class AssembleView extends LinearLayout {
	private final TextView valueView;
	private final TextView unitView;
	private final TextView labelView;

	public AssembleView(Context context) {
		this(context, null);
	}

	public AssembleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(HORIZONTAL);
		// Bottom gravity lines the 18 sp unit up with the foot of the 48 sp value rather than its
		// top.
		row.setGravity(Gravity.BOTTOM);
		valueView = text(context, 48);
		unitView = text(context, 18);
		labelView = text(context, 14);
		row.addView(valueView);
		row.addView(unitView);
		addView(row);
		addView(labelView);
	}

	private static TextView text(Context context, int sp) {
		TextView view = new TextView(context);
		view.setTextColor(Color.WHITE);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		return view;
	}

	public void setValue(int value) {
		valueView.setText(String.valueOf(value));
	}

	public void setValueText(String text) {
		valueView.setText(text);
	}

	public void setUnit(String unit) {
		unitView.setText(unit);
	}

	public void setLabel(int resId) {
		labelView.setText(resId);
	}
}
