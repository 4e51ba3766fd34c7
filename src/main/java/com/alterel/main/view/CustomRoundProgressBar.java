/*
 * Paints a dark filled disc, then a progress arc inset by one stroke width, then the clamped
 * percent as centred text. Everything is sized from the smaller side, so the ball stays round in
 * any box.
 */
package com.alterel.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round ball with a ring showing a percentage (0..100) and the number in the middle.
 */
public class CustomRoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;

	public CustomRoundProgressBar(Context context) {
		super(context);
	}

	public CustomRoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		// For a 200 px box the stroke is 20, the radius 100 and the oval inset 20. The arc then
		// runs on radius 80, and its stroke covers radii 70 to 90, inside the disc.
		float stroke = size / 10f;
		float radius = size / 2f;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xCC263238);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
		oval.set(getWidth() / 2f - radius + stroke, getHeight() / 2f - radius + stroke,
				getWidth() / 2f + radius - stroke, getHeight() / 2f + radius - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		// At 80 and above the arc turns from green to orange-red.
		paint.setColor(progress >= 80 ? 0xFFF4511E : 0xFF43A047);
		canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setTextSize(size / 3.2f);
		paint.setTextAlign(Paint.Align.CENTER);
		// Shifting the baseline by half of ascent plus descent centres the digits vertically.
		canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
	}
}
