/*
 * Reads the mode from SoftwareSettingsFragment.subPageMode each time it is used, and prefills the
 * question field with the saved question. In answer mode, a non-empty answer equal to the saved
 * one opens the lock page. In set mode, both fields must be non-empty; they are stored before the
 * parent shows the app list. Failures only show a toast and leave the fields as typed.
 */
package com.alterel.main.activity.applock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseFragment2;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.util.StringUtil;
import com.alterel.main.util.ToastUtil;

/**
 * The security-question page of the app-lock tab. With SoftwareSettingsFragment.subPageMode 0 it
 * sets the question and answer, with 1 it asks the saved question so a forgotten pattern can be
 * set again.
 */
public final class QuestionFragment extends BaseFragment2 {
	private EditText questionInput;
	private EditText answerInput;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_applock_question, container, false);
		questionInput = (EditText) view.findViewById(R.id.question_edit1);
		answerInput = (EditText) view.findViewById(R.id.question_edit2);
		view.findViewById(R.id.question_button).setOnClickListener(this);
		questionInput.setText(MyApplication.preferences.getQuestion());
		// When answering, the question is only shown.
		if (SoftwareSettingsFragment.subPageMode == 1)
			questionInput.setFocusable(false);
		return view;
	}

	@Override
	public void onClick(View v) {
		String question = questionInput.getText().toString();
		String answer = answerInput.getText().toString();
		SoftwareSettingsFragment host = (SoftwareSettingsFragment) getParentFragment();
		// The answer is compared exactly as typed, including case and spaces, against the saved
		// answer.
		if (SoftwareSettingsFragment.subPageMode == 1) {
			if (StringUtil.isEmpty(answer)) {
				ToastUtil.show(activity, R.string.secrecy_input_null);
			} else if (answer.equals(MyApplication.preferences.getAnswer())) {
				host.showLockPage();
			} else {
				ToastUtil.show(activity, R.string.secrecy_failed);
			}
		} else if (StringUtil.isEmpty(question) || StringUtil.isEmpty(answer)) {
			// If either field is empty, nothing is stored and the page stays open.
			ToastUtil.show(activity, R.string.secrecy_input_null);
		} else {
			// The question and answer are saved together, replacing any earlier pair.
			MyApplication.preferences.setQuestion(question);
			MyApplication.preferences.setAnswer(answer);
			host.showAppList();
		}
	}
}
