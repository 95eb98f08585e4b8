/*
 * Asks the user for a four-character code under a one-minute countdown and hands it back to the
 * calling activity. OK returns RESULT_OK with the code added to the launching intent under
 * acs_code. Resend returns result code 4 with no data, while cancel and the up arrow finish
 * without setting a result. Each tick stores the time left in mRemainingTime, and
 * onSaveInstanceState saves it, so a recreated activity resumes the countdown instead of
 * restarting it. When the countdown ends, the resend button is enabled and the display shows
 * 00:00. The status bar is hidden while in landscape.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.samsung.android.sdk.enhancedfeatures.R;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;

import java.util.Locale;

public class AcsAuthenticatorActivity extends Activity implements View.OnClickListener {
	public static final String EXTRA_ACS_CODE = "acs_code";
	/**
	 * Bundle key for the milliseconds left, written in onSaveInstanceState and read back in
	 * onCreate.
	 */
	private static final String KEY_REMAINING_TIME = "remaining_time";
	protected static final String TAG = AcsAuthenticatorActivity.class.getSimpleName();

	private TextView mButtonOK;
	private TextView mButtonCancel;
	private Button mButtonReSend;
	private EditText mEditTextAuthCode;
	private TextView mTextTimeCount;

	private CountDownTimer mTimer;
 	/**
 	 * Milliseconds left on the countdown, refreshed on every tick so that a saved state holds the
 	 * latest value.
 	 */
 	private int mRemainingTime;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ELog.i("onCreate", TAG);
		hideStatusbarInLandscape();

		mContext = this;

		setContentView(R.layout.layout_acs_authenticator);

		ActionBar actionBar = getActionBar();
		if(actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);

			actionBar.setTitle(R.string.enter_code);
		}

		mEditTextAuthCode = (EditText) findViewById(R.id.acs_code);
		// The OK button state is rechecked on each edit, but not once the activity is finishing.
		mEditTextAuthCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (validateActivity()) {
					checkIsReady();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mButtonReSend = (Button)findViewById(R.id.resend_acs);
		mButtonReSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Result code 4 carries no data and closes the screen whether or not the countdown
				// has ended.
				setResult(4);
				finish();
			}
		});

		mButtonOK = (TextView) findViewById(R.id.button_right);
		mButtonCancel = (TextView) findViewById(R.id.button_left);

		mButtonOK.setText(getString(R.string.ok).toUpperCase(Locale.ENGLISH));
		mButtonCancel.setText(getString(R.string.cancel).toUpperCase(Locale.ENGLISH));

		mButtonOK.setOnClickListener(this);
		mButtonCancel.setOnClickListener(this);

		// Runs while the field is still empty, so OK starts disabled.
		checkIsReady();

		if (savedInstanceState == null) {
			// A fresh start gets 60000 ms, shown as 01:00; a recreated activity uses the saved
			// value instead.
			mRemainingTime = 60000;
		} else {
			mRemainingTime = savedInstanceState.getInt(KEY_REMAINING_TIME);
		}

		mTextTimeCount = (TextView)findViewById(R.id.regi_countdown);

		// mTextTimeCount has to be found before this call because every tick writes to it.
		runCountDown();
	}

	public boolean validateActivity() {
		// mContext is this activity itself, so it is null only before onCreate assigns it.
		return (mContext != null && !((Activity)mContext).isFinishing());
	}

	public void runCountDown() {
		// Ticks every 1000 ms, counting down from mRemainingTime rather than a fixed 60000.
		mTimer = new CountDownTimer(mRemainingTime, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				mRemainingTime = (int)millisUntilFinished;
				mTextTimeCount.setText(getRemainingTime(millisUntilFinished));
			}

			@Override
			public void onFinish() {
				cancelTimer();
				// Setting zero means a save after expiry stores 0, and a recreated activity then
				// starts a zero-length timer that finishes at once and enables resend again.
				mRemainingTime  = 0;
				mTextTimeCount.setText(getRemainingTime(mRemainingTime));
				mButtonReSend.setEnabled(true);
			}

		}.start();
	}

	protected static String getRemainingTime(long msecs) {
		// The cast truncates before dividing. For example, 75500 ms gives minutes 75500 / 60000 =
		// 1 and seconds (75500 - 60000) / 1000 = 15, shown as "01:15".
		int minutes = (int)msecs / (1000 * 60);
		int seconds = ((int)msecs - minutes * 60 * 1000) / 1000;

		return String.format("%02d:%02d", minutes, seconds);
	}

	protected void cancelTimer() {
		// The null check covers calls made before runCountDown has created a timer.
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.button_right) {
			Intent intent = getIntent();
			// The code is added to the intent that launched this activity, and that same intent is
			// returned as the result data.
			intent.putExtra(EXTRA_ACS_CODE, mEditTextAuthCode.getText().toString());

			setResult(Activity.RESULT_OK, intent);
			finish();
		} else if (id == R.id.button_left) {
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The orientation is checked again here because it may differ from the one seen in
		// onCreate.
		hideStatusbarInLandscape();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow closes the screen like cancel, with no result set.
		case android.R.id.home:
			finish();
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	// The OK button is only enabled once a 4-digit code has been entered
	private void  checkIsReady() {
		// Exactly four characters of any kind enable OK, and the text color follows the enabled
		// state.
		if (mEditTextAuthCode == null || mEditTextAuthCode.length() != 4) {
			mButtonOK.setEnabled(false);
			mButtonOK.setTextColor(getResources().getColor(R.color.bottom_button_disable_color));
		} else {
			mButtonOK.setEnabled(true);
			mButtonOK.setTextColor(getResources().getColor(R.color.bottom_button_enable_color));
		}
	}

	private void hideStatusbarInLandscape(){
		Window window = getWindow();
		if (getResources().getConfiguration().orientation  ==  Configuration.ORIENTATION_LANDSCAPE) {
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	protected void onDestroy() {
		ELog.i("onDestroy", TAG);
		// Stops the timer so its callbacks no longer write into the views of a destroyed activity.
		cancelTimer();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the value from the most recent tick, which is accurate to about one second.
		outState.putInt(KEY_REMAINING_TIME, mRemainingTime);
		super.onSaveInstanceState(outState);
	}
}
