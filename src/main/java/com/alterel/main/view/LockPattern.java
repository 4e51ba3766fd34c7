/*
 * Lays a 3x3 grid of dots in a square of the smaller side and collects the dots touched during one
 * drag, in order and without repeats, drawing them with lines between. On lift it reports to the
 * listener: fewer than MIN_DOTS dots go out as a wrong attempt with the count, otherwise as a
 * string of the dot digits, so dots 1, 2, 3, 6 give "1236". showError recolours the pattern until
 * the next press or clearPattern.
 */
package com.alterel.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A 3x3 unlock pattern drawn by touch; dots are numbered 1-9 row by row. */
public class LockPattern extends View {
	private static final int MIN_DOTS = 4;
	private final List<Integer> dots = new ArrayList<Integer>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LockPatternListener listener;
	private boolean pathVisible = true;
	private boolean inputEnabled = true;
	private boolean error;
	private boolean drawing;
	private float touchX, touchY;

	public LockPattern(Context context) {
		super(context);
	}

	public LockPattern(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPatternListener(LockPatternListener listener) {
		this.listener = listener;
	}

	public void setPathVisible(boolean visible) {
		pathVisible = visible;
		invalidate();
	}

	public void setInputEnabled(boolean enabled) {
		inputEnabled = enabled;
	}

	/** Shows the pattern drawn last in the error colour until it is cleared. */
	public void showError() {
		error = true;
		invalidate();
	}

	public void clearPattern() {
		dots.clear();
		error = false;
		drawing = false;
		invalidate();
	}

	private float cellSize() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(int dot) {
		// For dot 5 with cells of 100 px, the column is 4 % 3 = 1 and the row is 4 / 3 = 1, so its
		// centre is (150, 150).
		return ((dot - 1) % 3 + 0.5f) * cellSize();
	}

	private float centerY(int dot) {
		return ((dot - 1) / 3 + 0.5f) * cellSize();
	}

	/** The dot under (x, y), or 0 when the point is not near one. */
	private int dotAt(float x, float y) {
		float cell = cellSize();
		if (cell <= 0)
			return 0;
		int col = (int) (x / cell), row = (int) (y / cell);
		if (col < 0 || col > 2 || row < 0 || row > 2)
			return 0;
		int dot = row * 3 + col + 1;
		float dx = x - centerX(dot), dy = y - centerY(dot);
		// A touch counts only within 0.4 of a cell from the centre, since 0.16 is 0.4 squared.
		// With cells of 100 px, a point 30 px from dot 5 hits and one 45 px away misses, so a drag
		// can cross a cell without taking its dot.
		return dx * dx + dy * dy <= cell * cell * 0.16f ? dot : 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While input is disabled, returning false leaves touches to other views and the pattern
		// stays unchanged.
		if (!inputEnabled)
			return false;
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new press drops the previous pattern and its error colour before it starts.
			clearPattern();
			drawing = true;
			addDot();
			break;
		case MotionEvent.ACTION_MOVE:
			if (drawing)
				addDot();
			break;
		case MotionEvent.ACTION_UP:
			if (!drawing)
				break;
			addDot();
			drawing = false;
			if (dots.isEmpty()) {
				break;
			} else if (dots.size() < MIN_DOTS) {
				if (listener != null)
					listener.onWrongAttempt(dots.size());
			} else if (listener != null) {
				StringBuilder sb = new StringBuilder();
				for (int dot : dots)
					sb.append(dot);
				listener.onPasswordInput(sb.toString());
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			break;
		}
		invalidate();
		return true;
	}

	private void addDot() {
		int dot = dotAt(touchX, touchY);
		// Only the dot under the current point is added; a dot skipped between two touched ones is
		// not filled in.
		if (dot != 0 && !dots.contains(dot))
			dots.add(dot);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = cellSize();
		int color = error ? 0xFFE53935 : 0xFF43A047;
		paint.setStyle(Paint.Style.FILL);
		for (int dot = 1; dot <= 9; dot++) {
			boolean on = pathVisible && dots.contains(dot);
			paint.setColor(on ? color : 0xFFBDBDBD);
			canvas.drawCircle(centerX(dot), centerY(dot), cell * (on ? 0.14f : 0.08f), paint);
		}
		if (!pathVisible || dots.isEmpty())
			return;
		paint.setColor(color);
		paint.setStrokeWidth(cell * 0.05f);
		for (int i = 1; i < dots.size(); i++)
			canvas.drawLine(centerX(dots.get(i - 1)), centerY(dots.get(i - 1)), centerX(dots.get(i)),
					centerY(dots.get(i)), paint);
		// While the finger is down, a line runs from the last dot to the touch point. The empty
		// check above keeps dots.get from failing here.
		if (drawing)
			canvas.drawLine(centerX(dots.get(dots.size() - 1)), centerY(dots.get(dots.size() - 1)), touchX,
					touchY, paint);
	}
}
