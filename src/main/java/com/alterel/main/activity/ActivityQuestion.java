/*
 * Shows the stored security question and checks the typed answer against the stored one. A correct
 * answer finishes with RESULT_OK for the caller. An empty or wrong answer shows a toast and keeps
 * the screen open.
 */
package com.alterel.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseActivity;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.util.StringUtil;
import com.alterel.main.util.ToastUtil;

public class ActivityQuestion extends BaseActivity {
	private EditText answerInput;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        
        findViewById(R.id.question_back).setOnClickListener(this);
        findViewById(R.id.question_button).setOnClickListener(this);
        answerInput = (EditText) findViewById(R.id.question_edit2);
        
		String question = MyApplication.preferences.getQuestion();
		((EditText) findViewById(R.id.question_edit1)).setText(question);
    }
	
	@Override 
    public void onClick(View v) {
    	switch(v.getId()) {
    	case R.id.question_back:
    		finish();
    		break;
    	case R.id.question_button:
    		String answer = answerInput.getText().toString();
    		String saved = MyApplication.preferences.getAnswer();
    		// Empty input gets its own message before any comparison. The match after that is
    		// exact and case-sensitive, because it uses equals.
    		if(StringUtil.isEmpty(answer)) {
    			ToastUtil.show(this, R.string.secrecy_input_null);
    		} else if(answer.equals(saved)) {
    			setResult(RESULT_OK);
    			finish();
    		} else {
    			ToastUtil.show(this, R.string.secrecy_failed);
    		}
    		break;
    	}
    }
}
