/*
 * Fills two translucent white shapes from a sine line down to the bottom edge, the second a
 * quarter period ahead of the first. Each frame shifts both by 0.15 radians, about 42 frames per
 * cycle, with frames 40 ms apart while the view is VISIBLE.
 */
package com.alterel.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two light waves rolling across the lower half of the view, drawn behind the compress page's
 * success icon; they move while the view is shown.
 */
public class WaveView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private float phase;

	public WaveView(Context context) {
		super(context);
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		if (width == 0 || height == 0)
			return;
		drawWave(canvas, width, height, phase, 0x44FFFFFF);
		drawWave(canvas, width, height, phase + (float) Math.PI / 2, 0x66FFFFFF);
		phase += 0.15f;
		if (getVisibility() == VISIBLE)
			postInvalidateDelayed(40);
	}

	private void drawWave(Canvas canvas, int width, int height, float shift, int color) {
		float amplitude = height / 20f;
		// The line swings by h/20 around 60% of the height: for a height of 400 px it stays
		// between 220 and 260. One full period spans the width, sampled every 8 px.
		float base = height * 0.6f;
		path.reset();
		path.moveTo(0, height);
		for (int x = 0; x <= width; x += 8) {
			path.lineTo(x, base + amplitude * (float) Math.sin(2 * Math.PI * x / width + shift));
		}
		path.lineTo(width, height);
		path.close();
		paint.setColor(color);
		canvas.drawPath(path, paint);
	}
}
