/*
 * Wraps the given adapter in GridAdapter, which packs each group's children into rows of COLUMNS
 * cells, and keeps the original adapter for group titles. Each cell gets its own click handler
 * that reports the original child position and id to the stored listener, because the rows
 * themselves are not selectable. After initHeaderView, dispatchDraw paints the title of the group
 * that owns the top visible row over the drawn children.
 */
package com.alterel.main.view.gridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

/**
 * An expandable list that lays the children of each group out as a grid of COLUMNS cells per row.
 * Child clicks report the child's own position. After initHeaderView() the title of the group at
 * the top stays pinned while its children scroll.
 */
public class StickyHeaderExpandableGridView extends ExpandableListView {
	private static final int COLUMNS = 4;

	private OnChildClickListener childClickListener;
	private ExpandableListAdapter inner;
	private boolean stickyHeader;
	private View header;
	private int headerGroup = -1;

	public StickyHeaderExpandableGridView(Context context) {
		super(context);
	}

	public StickyHeaderExpandableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Turns the pinned group title on. */
	public void initHeaderView() {
		stickyHeader = true;
	}

	@Override
	public void setOnChildClickListener(OnChildClickListener listener) {
		// The listener is not passed to super and is reached only through the handlers set on
		// cells in getChildView. Rows built before it is set have no click handling until they are
		// rebuilt.
		childClickListener = listener;
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		inner = adapter;
		// Dropping the cached title keeps a view from the previous adapter from being passed back
		// as convertView.
		header = null;
		headerGroup = -1;
		super.setAdapter(adapter == null ? null : new GridAdapter(adapter));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!stickyHeader || inner == null || getChildCount() == 0)
			return;
		long packed = getExpandableListPosition(getFirstVisiblePosition());
		int group = getPackedPositionGroup(packed);
		// Nothing is pinned when the top row is itself a group title, since that title is already
		// on screen.
		if (group < 0 || getPackedPositionType(packed) != PACKED_POSITION_TYPE_CHILD)
			return;
		if (header == null || group != headerGroup) {
			// The cached view goes back in as convertView and is fetched again only when the top
			// group changes.
			header = inner.getGroupView(group, true, header, this);
			headerGroup = group;
		}
		if (header.getLayoutParams() == null)
			header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
		// the next group's title pushes the pinned one up
		int offset = 0;
		if (getChildCount() > 1) {
			long next = getExpandableListPosition(getFirstVisiblePosition() + 1);
			if (getPackedPositionType(next) == PACKED_POSITION_TYPE_GROUP)
				offset = Math.min(0, getChildAt(1).getTop() - header.getMeasuredHeight());
		}
		canvas.save();
		canvas.translate(0, offset);
		header.draw(canvas);
		canvas.restore();
	}

	/** Rows of COLUMNS children of the wrapped adapter. */
	private final class GridAdapter extends BaseExpandableListAdapter {
		private final ExpandableListAdapter adapter;

		GridAdapter(ExpandableListAdapter adapter) {
			this.adapter = adapter;
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getGroupCount() {
			return adapter.getGroupCount();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Row counts are rounded up: 9 children give (9 + 3) / 4 = 3 rows.
			return (adapter.getChildrenCount(groupPosition) + COLUMNS - 1) / COLUMNS;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return adapter.getGroup(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int row) {
			return adapter.getChild(groupPosition, row * COLUMNS);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return adapter.getGroupId(groupPosition);
		}

		@Override
		public long getChildId(int groupPosition, int row) {
			return row;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			return adapter.getGroupView(groupPosition, isExpanded, convertView, parent);
		}

		@Override
		public View getChildView(final int groupPosition, int row, boolean isLastRow, View convertView,
				ViewGroup parent) {
			// Every row is built anew and asks the wrapped adapter for fresh child views, so
			// convertView is never reused.
			LinearLayout rowView = new LinearLayout(getContext());
			rowView.setOrientation(LinearLayout.HORIZONTAL);
			int count = adapter.getChildrenCount(groupPosition);
			for (int c = 0; c < COLUMNS; c++) {
				final int child = row * COLUMNS + c;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
						ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
				if (child >= count) {
					// A blank spacer with the same weight fills each missing cell, so children in
					// the last row keep the width of a full row's cells. With 9 children, row 2
					// holds child 8 and three spacers.
					rowView.addView(new View(getContext()), params);
					continue;
				}
				final View cell = adapter.getChildView(groupPosition, child, child == count - 1, null, rowView);
				if (childClickListener != null)
					cell.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							childClickListener.onChildClick(StickyHeaderExpandableGridView.this, cell,
									groupPosition, child, adapter.getChildId(groupPosition, child));
						}
					});
				rowView.addView(cell, params);
			}
			return rowView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int row) {
			return false;
		}
	}
}
