/*
 * Shows and toggles whether the album held in the static AddAlbum.album is passcode protected, in
 * edit mode (isEdit) or add mode. onCreate sets the switch from the album's isSecure flag before
 * attaching the listener. Turning the switch on opens Passcode and turning it off opens
 * DeletePassword, each for a result with its own request code. onActivityResult reads the "result"
 * extra and sets the switch to the outcome, clearing applyListener first where that change must
 * not reopen a passcode screen. The change-passcode link opens ChangePassword without waiting for
 * a result.
 */
package com.mirato;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.mirato.Constant.Constants;
import com.mirato.application.MyApplication;
import com.mirato.custom.LatoTextView;
import com.mirato.custom.SwitchButton;
import com.mirato.events.AddAlbum;
import com.mirato.passcode.ChangePassword;
import com.mirato.passcode.DeletePassword;
import com.mirato.passcode.Passcode;
import com.mirato.wrapper.AlbumWrapper;

public class Security extends BaseActivity {

	/**
	 * The three request codes tell onActivityResult which passcode screen returned.
	 */
	private static final int ADD_PASSCODE_ACTIVITY_REQUEST_CODE = 0;
	private static final int EDIT_PASSCODE_ACTIVITY_REQUEST_CODE = 1;
	private static final int DELETE_PASSCODE_ACTIVITY_REQUEST_CODE = 2;

	SwitchButton is_secure;

	checkChangedListener checkChangedListener;

	/**
	 * When false, the switch listener's next call only resets it to true, so a switch change made
	 * by onActivityResult is not taken as a user toggle.
	 */
	boolean applyListener = true;
	/**
	 * Static, so it is set from outside before this screen starts; true selects the edit request
	 * code and shows the album name.
	 */
	public static boolean isEdit = false;

	TextView back;
	TextView albumName;

	LatoTextView changePasscode;

	AlbumWrapper data_temp;
	LinearLayout headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security);
		setBannerAd((AdView) findViewById(R.id.adView));

		is_secure = (SwitchButton) findViewById(R.id.is_secure);
		changePasscode = (LatoTextView) findViewById(R.id.changePasscode);
		albumName = (TextView) findViewById(R.id.albumName);
		back = (TextView) findViewById(R.id.back);
		setTouchNClick(back);

		headerView = (LinearLayout) findViewById(R.id.ll_header_security);

		setColorTheme();

		data_temp = AddAlbum.album;

		// In edit mode any isSecure other than "0" counts as secure, while in add mode only "1"
		// does; add mode leaves changePasscode's visibility as laid out when not secure.
		if (isEdit) {

			albumName.setText(AddAlbum.album.getAlbumName());

			if (AddAlbum.album.getIsSecure().equalsIgnoreCase("0")) {
				is_secure.setChecked(false);
				changePasscode.setVisibility(View.INVISIBLE);
			} else {
				is_secure.setChecked(true);
				changePasscode.setVisibility(View.VISIBLE);
			}

		} else {
			if (AddAlbum.album.getIsSecure().equalsIgnoreCase("1")) {
				is_secure.setChecked(true);
				changePasscode.setVisibility(View.VISIBLE);
			} else {
				is_secure.setChecked(false);
			}
		}

		// Attached after the switch has its initial state, so setting it above opens no passcode
		// screen.
		checkChangedListener = new checkChangedListener();
		is_secure.setOnCheckedChangeListener(checkChangedListener);
		changePasscode.setOnClickListener(this);
	}

	/**
	 * Picks the header color for the saved theme title, keeping colorPrimaryMain when none of the
	 * five titles matches.
	 */
	public void setColorTheme() {

		String selectedTheme = MyApplication
				.getSharedPrefString(Constants.THEME);

		int selectedThemeColor = R.color.colorPrimaryMain;
		if (selectedTheme
				.equals(getResources().getString(R.string.ThemeTheme1Title))) {
			selectedThemeColor = R.color.colorPrimaryMain;
		} else if (selectedTheme
				.equals(getResources().getString(R.string.ThemeTheme2Title))) {
			selectedThemeColor = R.color.colorPrimaryTheme2;
		} else if (selectedTheme
				.equals(getResources().getString(R.string.ThemeTheme3Title))) {
			selectedThemeColor = R.color.colorPrimaryTheme3;
		} else if (selectedTheme
				.equals(getResources().getString(R.string.ThemeTheme4Title))) {
			selectedThemeColor = R.color.colorPrimaryTheme4;
		} else if (selectedTheme
				.equals(getResources().getString(R.string.ThemeTheme5Title))) {
			selectedThemeColor = R.color.colorPrimaryTheme5;
		}

		headerView.setBackgroundColor(ContextCompat.getColor(
				getApplicationContext(), selectedThemeColor));

	}

	@Override
	public void onClick(View v) {

		if (v == back) {
			finish();
		} else if (v == changePasscode) {
			// Started without a result, so a passcode change here leaves the switch and the
			// album's isSecure as they are.
			startActivity(new Intent(this, ChangePassword.class).putExtra(
					"album", true));
		}

		super.onClick(v);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// An OK result must carry a "result" extra, where "1" means a passcode was set. Only this
		// add branch marks the album secure with setIsSecure("1").
		if (requestCode == ADD_PASSCODE_ACTIVITY_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {

				if (data.getStringExtra("result").equals("1")) {
					is_secure.setChecked(true);
					changePasscode.setVisibility(View.VISIBLE);
					AddAlbum.album.setIsSecure("1");
				} else {
					// The switch goes back off; the cleared flag makes the listener absorb this
					// change instead of opening DeletePassword.
					applyListener = false;
					is_secure.setChecked(false);
				}
			} else {
				applyListener = false;
				is_secure.setChecked(false);
			}
		} else if (requestCode == EDIT_PASSCODE_ACTIVITY_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {

				if (data.getStringExtra("result").equals("1")) {
					is_secure.setChecked(true);
					changePasscode.setVisibility(View.VISIBLE);
				} else {
					applyListener = false;
					is_secure.setChecked(false);
				}

			} else {
				applyListener = false;
				is_secure.setChecked(false);
			}
		} else if (requestCode == DELETE_PASSCODE_ACTIVITY_REQUEST_CODE) {
			// On OK the switch stays off and the link is hidden whatever the result value. On
			// cancel the switch is turned back on with the flag cleared, so no Passcode screen
			// opens.
			if (resultCode == RESULT_OK) {

				if (data.getStringExtra("result").equals("1")) {
					is_secure.setChecked(false);
					changePasscode.setVisibility(View.INVISIBLE);
				} else {
					is_secure.setChecked(false);
					changePasscode.setVisibility(View.INVISIBLE);
				}

			} else {
				applyListener = false;
				is_secure.setChecked(true);
			}

		}
	}

	/**
	 * Routes user toggles: on opens Passcode (EDIT code when isEdit, ADD otherwise) and off opens
	 * DeletePassword, all passing the "album" extra as true.
	 */
	public class checkChangedListener implements SwitchButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(SwitchButton view, boolean isChecked) {

			if (applyListener) {

				if (isChecked) {

					if (isEdit) {

						// edit part
						startActivityForResult(
								new Intent(Security.this, Passcode.class)
										.putExtra("album", true),
								EDIT_PASSCODE_ACTIVITY_REQUEST_CODE);
					} else {
						// add part
						startActivityForResult(
								new Intent(Security.this, Passcode.class)
										.putExtra("album", true),
								ADD_PASSCODE_ACTIVITY_REQUEST_CODE);
					}
				} else {
					// delete part

					startActivityForResult(
							new Intent(Security.this, DeletePassword.class)
									.putExtra("album", true),
							DELETE_PASSCODE_ACTIVITY_REQUEST_CODE);
				}
			} else {
				// Consumes one code-made change and re-arms the listener for the next user toggle.
				applyListener = true;
			}
		}
	}

	/**
	 * Back finishes directly, the same as tapping the back view.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}
}
