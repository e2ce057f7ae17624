/*
 * Runs a passcode change as a three-step flow on one keypad: check the old passcode, enter a new
 * one, then enter it again to confirm. When the "album" extra is true, the passcode is read from
 * AddAlbum.album; otherwise it comes from the shared preference "pass". The prompt string doubles
 * as the step marker. A confirmed new passcode is written back to the same place, and the activity
 * finishes with result "1".
 */
package com.mirato.passcode;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.mirato.BaseActivity;
import com.mirato.R;
import com.mirato.application.MyApplication;
import com.mirato.events.AddAlbum;

import in.arjsna.passcodeview.PassCodeView;

public class ChangePassword extends BaseActivity {

	private PassCodeView passCodeView;
	TextView promptView1;
	/**
	 * The passcode to check against, loaded in bindEvents; an empty value skips the old-passcode
	 * step.
	 */
	String PASSCODE = "";
	/**
	 * The first new entry: while its length is not 4, the next full entry becomes the first, and
	 * after that every full entry is the confirmation.
	 */
	String first = "";
	String confirm = "";
	String newPassword = "";
	String prompt = "Enter your old passcode to proceed";
	boolean albumPass = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passcode);

		albumPass = getIntent().getBooleanExtra("album", false);

		passCodeView = (PassCodeView) findViewById(R.id.pass_code_view);
		promptView1 = (TextView) findViewById(R.id.promptview1);
		promptView1.setText(prompt);

		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/Font-Regular.ttf");
		passCodeView.setTypeFace(typeFace);
		passCodeView.setKeyTextColor(R.color.dark_grey);
		bindEvents();

	}

	private void bindEvents() {
		// check album pass
		if (albumPass) {
			PASSCODE = AddAlbum.album.getPassword();
		} else {
			// app passcode
			PASSCODE = MyApplication.getSharedPrefString("pass");
		}

		passCodeView = (PassCodeView) findViewById(R.id.pass_code_view);

		// With nothing stored there is no old passcode to check, so the prompt moves past that
		// step before any key is typed.
		if (PASSCODE.equalsIgnoreCase("")) {
			prompt = "Enter new passcode";
			promptView1.setText(prompt);
		}

		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/Font-Regular.ttf");
		passCodeView.setTypeFace(typeFace);
		passCodeView.setKeyTextColor(R.color.dark_grey);

		passCodeView.setOnTextChangeListener(new PassCodeView.TextChangeListener() {

			@Override
			public void onTextChanged(String text) {
				// The step is chosen by comparing prompt with the old-passcode text; once the old
				// passcode matches, prompt changes, and every later event takes the new-passcode
				// branch.
				TextView promptView = (TextView) findViewById(R.id.promptview);
				// to unlock
				if (prompt.equalsIgnoreCase("Enter your old passcode to proceed")) {
					if (passCodeView.getPassCodeText().length() == 4) {

						if (PASSCODE.equalsIgnoreCase(passCodeView
								.getPassCodeText())) {
							if (passCodeView.getPassCodeText().length() == 4
									&& first.length() != 4) {

								prompt = "Enter new passcode";
								promptView1.setText(prompt);
								passCodeView.setPassCode("");

							}
						} else {

							promptView1.setText(prompt);
							passCodeView.setError(true);

						}
					}
				} // here to set password
				else {
					// Example: the first 5678 is stored in first and the keypad is cleared. A
					// second 5678 saves it, while 5679 only shows the error and keeps first, so
					// the next four digits are checked against 5678 again.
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
								if (albumPass) {
									AddAlbum.album.setPassword(confirm);
								} else {
									MyApplication.setSharedPrefString("pass", confirm);
									MyApplication.setStatus("isFirst", true);
									MyApplication.setStatus("delete", false);
								}
								Intent returnIntent = new Intent();
								returnIntent.putExtra("result", "1");
								setResult(RESULT_OK, returnIntent);
								finish();
								Toast.makeText(ChangePassword.this, "Passcode changed successfully !", Toast.LENGTH_LONG).show();

							}
							if (confirm.length() == 4
									&& !first.equals(confirm)) {

								passCodeView.setError(true);
							}
						}
					}
				}

			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onPause() {

		super.onPause();

	}
}
