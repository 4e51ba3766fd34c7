/*
 * A TextView that draws a grey 270-degree track and a coloured fill scaled by progress under its
 * own centred text; setProgress sets both the text and the fill and asks for a redraw.
 */
package com.alterel.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Battery gauge: a 270-degree arc filled to the level, with the level and a label in the middle.
 */
public class ArcProgressBar extends TextView {

	/**
	 * Degrees clockwise from three o'clock: starting at 135 and sweeping 270 ends at 45, leaving
	 * the gap at the bottom.
	 */
	private static final float START_ANGLE = 135f;
	private static final float SWEEP_ANGLE = 270f;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int progress;

	public ArcProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setProgress(int percent, String label) {
		progress = percent;
		setText(progress + "%\n" + label);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a twelfth of the smaller side, and the arc is inset by it so the thick
		// round stroke stays inside the view.
		float stroke = Math.min(getWidth(), getHeight()) / 12f;
		paint.setStrokeWidth(stroke);
		bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE, false, paint);
		// Green above 20 percent, red at 20 or below.
		paint.setColor(progress > 20 ? Color.rgb(0x2e, 0xb8, 0x5c) : Color.rgb(0xe5, 0x39, 0x35));
		// For example, progress 50 sweeps 135 degrees.
		canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE * progress / 100f, false, paint);
		// The superclass draws last, so the text sits on top of the arcs.
		super.onDraw(canvas);
	}
}
