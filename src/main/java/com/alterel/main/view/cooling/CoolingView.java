/*
 * Keeps flake positions as fractions of the view's width and height. A self-posting Runnable moves
 * them every 30 ms, and each is drawn as three crossed strokes. start replaces all the flakes and
 * starts the loop; stop clears the flag and drops the pending frame.
 */
package com.alterel.main.view.cooling;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/**
 * Snowflakes falling over the cooling page: start(n) lets n flakes fall, stop() ends the loop.
 */
public class CoolingView extends View implements Runnable
{
	private static final long FRAME_DELAY = 30L;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();
	private float[] flakeX = new float[0];
	private float[] flakeY = new float[0];
	private float[] flakeSpeed = new float[0];
	private boolean running;

	public CoolingView(Context context)
	{
		super(context);
		paint.setColor(0xFFB3E5FC);
		paint.setStrokeWidth(3f);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void start(int count)
	{
		flakeX = new float[count];
		flakeY = new float[count];
		flakeSpeed = new float[count];
		for (int i = 0; i < count; i++)
		{
			flakeX[i] = random.nextFloat();
			// Flakes start up to one view height above the top, so they enter one after another.
			flakeY[i] = -random.nextFloat();
			// At 0.005 to 0.015 per frame, a fall takes about 67 to 200 frames, roughly 2 to 6 s.
			flakeSpeed[i] = 0.005f + random.nextFloat() * 0.01f;
		}
		running = true;
		// Dropping any pending frame first keeps a second start from running two loops.
		removeCallbacks(this);
		post(this);
	}

	public void stop()
	{
		running = false;
		removeCallbacks(this);
	}

	@Override
	public void run()
	{
		if (!running)
			return;
		for (int i = 0; i < flakeY.length; i++)
		{
			flakeY[i] += flakeSpeed[i];
			if (flakeY[i] > 1f)
			{
				flakeY[i] = 0f;
				flakeX[i] = random.nextFloat();
			}
		}
		invalidate();
		postDelayed(this, FRAME_DELAY);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float r = Math.min(getWidth(), getHeight()) / 30f + 4f;
		for (int i = 0; i < flakeX.length; i++)
		{
			float x = flakeX[i] * getWidth();
			float y = flakeY[i] * getHeight();
			// Three crossed strokes make one flake.
			canvas.drawLine(x - r, y, x + r, y, paint);
			// 0.87 is about sin 60°, so the three strokes sit 60 degrees apart.
			canvas.drawLine(x - r / 2f, y - r * 0.87f, x + r / 2f, y + r * 0.87f, paint);
			canvas.drawLine(x - r / 2f, y + r * 0.87f, x + r / 2f, y - r * 0.87f, paint);
		}
	}
}
