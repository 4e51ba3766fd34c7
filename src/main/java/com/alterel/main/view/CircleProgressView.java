/*
 * Splits the width into three equal cells and draws a gauge in each: a faint full circle, then a
 * coloured arc that sweeps clockwise from the top by percent times 3.6 degrees, then a caption in
 * the centre. setData turns RAM and storage into used percents and clamps the temperature to
 * 0..100 for the arc only, so the caption keeps the raw degrees. A finger lifted over a cell calls
 * that cell's callback method.
 */
package com.alterel.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alterel.main.model.MemoryInfo;

/**
 * The home screen's three ring gauges, side by side: RAM in use, storage in use and the temperature.
 * A tap on a gauge opens its screen through the callback.
 */
public class CircleProgressView extends View {
	private static final int[] COLORS = { 0xFFFFB300, 0xFF43A047, 0xFFE53935 };
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final int[] percents = new int[3];
	private final String[] texts = { "0%", "0%", "0°C" };
	private MainViewCallback callback;

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint.setStyle(Paint.Style.STROKE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.WHITE);
	}

	public void setCallback(MainViewCallback callback) {
		this.callback = callback;
	}

	public void setData(MemoryInfo ram, MemoryInfo storage, int temperature) {
		percents[0] = usedPercent(ram);
		percents[1] = usedPercent(storage);
		percents[2] = Math.max(0, Math.min(100, temperature));
		texts[0] = percents[0] + "%";
		texts[1] = percents[1] + "%";
		texts[2] = temperature + "°C";
		invalidate();
	}

	private static int usedPercent(MemoryInfo info) {
		// Used share of total, rounded down: a total of 4000 with 1000 available gives
		// 3000*100/4000 = 75. A total of 0 or less gives 0, so there is no division by zero.
		return info.total > 0 ? (int) ((info.total - info.available) * 100 / info.total) : 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getWidth() / 3f;
		float stroke = cell / 12;
		// For 900 by 300 px this gives cells of 300, a stroke of 25 and a radius of 125, so the
		// stroke stays inside each cell.
		float radius = Math.min(cell, getHeight()) / 2 - stroke;
		ringPaint.setStrokeWidth(stroke);
		textPaint.setTextSize(radius / 2.5f);
		for (int i = 0; i < 3; i++) {
			float cx = cell * i + cell / 2;
			float cy = getHeight() / 2f;
			oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
			ringPaint.setColor(0x55FFFFFF);
			canvas.drawArc(oval, 0, 360, false, ringPaint);
			ringPaint.setColor(COLORS[i]);
			canvas.drawArc(oval, -90, percents[i] * 3.6f, false, ringPaint);
			canvas.drawText(texts[i], cx, cy + textPaint.getTextSize() / 3, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && callback != null) {
			// x*3/width picks the cell: 0, 1 or 2 across the view. Values at 0 or below fall to
			// the first gauge, and values of 2 or more fall to the third.
			int gauge = (int) (event.getX() * 3 / getWidth());
			if (gauge <= 0) {
				callback.openSpeed();
			} else if (gauge == 1) {
				callback.openDeepClean();
			} else {
				callback.openCooling();
			}
		}
		return true;
	}
}
