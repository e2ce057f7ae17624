/*
 * Serves as the passcode keypad for three jobs picked in onCreate. If the isFirst status is false,
 * it sets up the first app passcode. If the "album" extra is true, it sets an album passcode.
 * Otherwise it unlocks. Both setup flows take the code twice, keep the first entry in first and
 * the second in confirm, and act only on a match. Unlocking is set up in bindEvents: it checks
 * either a passcode passed in the "pass" extra, which opens ViewAlbum, or the stored app passcode,
 * which opens Home. The "disableBack" extra makes back presses do nothing and stops Home from
 * being started, so a correct code just closes this screen.
 */
package com.mirato.passcode;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.mirato.BaseActivity;
import com.mirato.Constant.Constants;
import com.mirato.Home;
import com.mirato.R;
import com.mirato.Security;
import com.mirato.ViewAlbum;
import com.mirato.application.MyApplication;
import com.mirato.events.AddAlbum;
import com.mirato.utils.CamerService;

import in.arjsna.passcodeview.PassCodeView;

import java.util.Calendar;

public class Passcode extends BaseActivity {

	private PassCodeView passCodeView;
	TextView promptview1;
	String PASSCODE = "";
	/**
	 * Guards the passCheck unlock so ViewAlbum is started only once, even if more four-digit
	 * events arrive before the activity closes.
	 */
	boolean isOpen = true;
	SharedPreferences prefs = null;
	String first = "";
	String confirm = "";
	String newPassword = "";
	String prompt = "Set Passcode";
	boolean albumPass = false;
	/**
	 * Counts wrong entries against the app passcode; it is reset in onCreate, so the count covers
	 * one showing of this screen.
	 */
	int failedAttempt = 0;
	boolean isCheckPass = false;
	boolean disableBackPress = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passcode);
		failedAttempt = 0;
		albumPass = getIntent().getBooleanExtra("album", false);
		isCheckPass = getIntent().getBooleanExtra("passCheck", false);
		disableBackPress = getIntent().getBooleanExtra("disableBack", false);

		passCodeView = (PassCodeView) findViewById(R.id.pass_code_view);
		promptview1 = (TextView) findViewById(R.id.promptview1);

		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/Font-Regular.ttf");
		passCodeView.setTypeFace(typeFace);
		passCodeView.setKeyTextColor(R.color.dark_grey);

		// isFirst false means no app passcode has been set yet; setup sets it true, so later
		// launches take the album or unlock branch instead.
		if (!MyApplication.getStatus("isFirst")) {
			promptview1.setText("Choose your new passcode");
			passCodeView.setOnTextChangeListener(new PassCodeView.TextChangeListener() {

				@Override
				public void onTextChanged(String text) {
					TextView promptView1 = (TextView) findViewById(R.id.promptview1);

					TextView promptView = (TextView) findViewById(R.id.promptview);

					if (passCodeView.getPassCodeText().length() == 4) {
						// The first full entry is kept in first and the keypad cleared. Each later
						// full entry is compared with it; a mismatch only shows the error and
						// leaves first in place, so only the confirmation has to be re-entered.
						if (first.length() != 4) {

							prompt = "Confirm Passcode";
							promptView.setText(prompt);
							prompt = "Enter the passcode again.";
							promptView1.setText(prompt);
							first = passCodeView.getPassCodeText();

							passCodeView.setPassCode("");
						}
						else if (passCodeView.getPassCodeText().length() == 4) {
							confirm = passCodeView.getPassCodeText();
							if (first.equalsIgnoreCase(confirm)) {
								if (!MyApplication.getStatus("isFirst")) {
									MyApplication.setSharedPrefString("pass", confirm);
									Log.d("fdsfd", "Monthly Subscription date "
											+ MyApplication.getSharedPrefLong("appInstalledDate"));
									// The install date is stored only when none exists yet (0), so
									// any earlier value is kept.
									if (MyApplication.getSharedPrefLong("appInstalledDate") == 0) {
										Calendar date = Calendar.getInstance();
										long currentTime = date
												.getTimeInMillis();
										MyApplication.setSharedPrefLong("appInstalledDate",
												currentTime);

									}

									MyApplication.setStatus("isFirst", true);
									Intent intent = new Intent(Passcode.this,
											Home.class);
									MyApplication.setStatus("isFirst", true);
									startActivity(intent);
									finish();
								}
							}
							if (confirm.length() == 4
									&& !first.equals(confirm)) {

								passCodeView.setError(true);
							}
						}
					}
				}
			});

		}
		// here to set album passcode
		else if (albumPass) {
			promptview1.setText("Choose your album passcode");
			passCodeView.setOnTextChangeListener(new PassCodeView.TextChangeListener() {

				@Override
				public void onTextChanged(String text) {
					TextView promptView1 = (TextView) findViewById(R.id.promptview1);

					TextView promptView = (TextView) findViewById(R.id.promptview);
					// here to set password
					if (passCodeView.getPassCodeText().length() == 4) {
						if (first.length() != 4) {

							prompt = "Confirm Passcode";
							promptView.setText(prompt);
							prompt = "Enter the passcode again.";
							promptView1.setText(prompt);
							first = passCodeView.getPassCodeText();

							passCodeView.setPassCode("");
						}
						else if (passCodeView.getPassCodeText().length() == 4) {
							confirm = passCodeView.getPassCodeText();
							if (first.equalsIgnoreCase(confirm)) {
								// Both branches do the same thing: they set the album password and
								// mark the album secure ("1"). Result "1" tells the caller the
								// passcode was set.
								if (Security.isEdit) {
									AddAlbum.album.setPassword(confirm);
									AddAlbum.album.setIsSecure("1");
								} else {

									AddAlbum.album.setPassword(confirm);
									AddAlbum.album.setIsSecure("1");
								}
								Intent returnIntent = new Intent();
								returnIntent.putExtra("result", "1");
								setResult(RESULT_OK, returnIntent);
								finish();

								Toast.makeText(Passcode.this,
										"Passcode set successfully",
										Toast.LENGTH_SHORT).show();
							}
							if (confirm.length() == 4
									&& !first.equals(confirm)) {

								passCodeView.setError(true);
							}
						}

					}
				}
			});
		} else {
			bindEvents();
		}

	}

	private void bindEvents() {
		isOpen = true;
		if (isCheckPass) {
			// In passCheck mode the entry is compared with the "pass" extra using case-sensitive
			// equals, unlike the equalsIgnoreCase checks in the setup flows.
			PASSCODE = getIntent().getStringExtra("pass");
			passCodeView
					.setOnTextChangeListener(new PassCodeView.TextChangeListener() {
						@Override
						public void onTextChanged(String text) {
							if (text.length() == 4) {
								if (text.equals(PASSCODE) && isOpen) {
									isOpen = false;
									Intent intent = new Intent(Passcode.this,
											ViewAlbum.class);
									startActivity(intent);
									finish();
								} else {
									passCodeView.setError(true);
								}
							}
						}
					});
		} else {
			PASSCODE = MyApplication.getSharedPrefString("pass");

			passCodeView
					.setOnTextChangeListener(new PassCodeView.TextChangeListener() {
						@Override
						public void onTextChanged(String text) {
							if (text.length() == 4) {
								if (text.equals(PASSCODE)) {
									// When back is disabled, a correct code only finishes this
									// activity; otherwise Home is started first.
									if (!disableBackPress) {
										Intent intent = new Intent(
												Passcode.this, Home.class);
										startActivity(intent);
									}
									finish();
								} else {
									// Break-in alert: start the camera service on the third failed attempt
									if(MyApplication.getStatus(Constants.ENABLE_BREAK_INALERTS_FLAG)
											&& failedAttempt == 2) {
										passCodeView.setError(true);
										Intent intent = new Intent(
												getApplication()
														.getApplicationContext(),
												CamerService.class);
										intent.putExtra("Front_Request", true);
										getApplication().getApplicationContext()
												.startService(intent);
									
										
									}else{
										passCodeView.setError(true);
										
									}
									
									// The count rises after the check, so the camera service
									// starts on the third wrong entry only. Failures one and two
									// raise failedAttempt from 0 to 2, the third sees 2 and starts
									// the service, and later failures see 3, 4 and so on, which no
									// longer match.
									failedAttempt++;

								}
							}
						}
					});

		}
	}

	@Override
	public void onBackPressed() {
		// Back is ignored when the disableBack extra was set, so back cannot leave the keypad.
		if (!disableBackPress) {
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the inherited isActivityShowing flag when this screen is destroyed.
		isActivityShowing = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
