package com.alterel.main.view.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The app-lock and APK lists: one child view per row, as their check listeners look each row's
 * own views up among the list's children.
 */
public class AnimatedExpandableGridView extends ExpandableListView {
	/**
	 * Adds nothing to ExpandableListView; each row is exactly the adapter's view.
	 */
	public AnimatedExpandableGridView(Context context) {
		super(context);
	}

	public AnimatedExpandableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
