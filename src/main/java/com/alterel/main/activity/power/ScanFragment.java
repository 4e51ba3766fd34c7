/*
 * Shows the scanning screen. Its views fade in, and when the fade-in ends ScanAnimationListener
 * starts a ScanTask. The task spins the image with rotateAnimation and sends progress through the
 * handler to the percent text and the bar. It is held in scanTask so that cancelScan can stop it.
 */
package com.alterel.main.activity.power;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseFragment2;

public final class ScanFragment extends BaseFragment2 {
	
	/**
	 * Handler() binds to the looper of the thread that constructs the fragment; ScanTask hands it
	 * to the scanner.
	 */
	Handler handler = new ProgressHandler(this);
	
	TextView percent;
	
	ProgressBar progressBar;

	ImageView image;
	
	ScanTask scanTask;
	
	Animation rotateAnimation;

	private ImageView background;
	
	private TextView message;
	
	/**
	 * scanTask is only assigned once the fade-in has ended, so this applies only to a scan that
	 * has started.
	 */
	public void cancelScan() {
		scanTask.cancel();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.scan_rotate);
		// A linear interpolator keeps the rotation at a constant speed.
		rotateAnimation.setInterpolator(new LinearInterpolator());		
		View rootView = inflater.inflate(R.layout.fragment_power_scan, container, false);
		background = (ImageView) rootView.findViewById(R.id.scan_background);
		image = (ImageView) rootView.findViewById(R.id.scan_image);
		percent = (TextView) rootView.findViewById(R.id.scan_percent);
		message = (TextView) rootView.findViewById(R.id.scan_message);
		progressBar = (ProgressBar) rootView.findViewById(R.id.scan_progressBar);
		Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.scan_fade_in);
		// One animation object drives all four views, so they fade together and its end fires the
		// single listener set below.
		background.startAnimation(fadeIn);
		image.startAnimation(fadeIn);
		message.startAnimation(fadeIn);
		progressBar.startAnimation(fadeIn);
		// the scan starts once the fade-in has finished
		fadeIn.setAnimationListener(new ScanAnimationListener(this));
		return rootView;
	}

}
