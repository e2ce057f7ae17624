/*
 * Stores the chosen require-passcode delay as a float count of minutes under
 * REQUIRE_PASSCODE_TIME, one of 0, 0.5, 1, 2 or 15, matching the five radio buttons. onCreate
 * restores the saved value into the radio group and only then attaches the change listener. The
 * listener saves a new pick for Trial or Premium subscribers and sends every other user to
 * SelectPlan for a result. onActivityResult either falls back to immediately or replays the pick
 * through the listener. The applyListener flag marks checks made by the code itself so the
 * listener skips them once.
 */
package com.mirato;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.mirato.Constant.Constants;
import com.mirato.Constant.Enum.SubcriptionStaus;
import com.mirato.Constant.Singleton;
import com.mirato.application.MyApplication;

public class RequirePasscode extends BaseActivity {
	private Context ctx;

	private RadioGroup rg_require_passcode;

	TextView selectAll_back;

	/**
	 * When false, the listener's next call only sets it back to true and saves nothing, so a
	 * setChecked made by the code is not handled as a user pick.
	 */
	boolean applyListener = true;

	private RelativeLayout llHeader;

	/**
	 * Picks the header color for the saved theme title, keeping colorPrimaryMain when none of the
	 * five theme titles matches.
	 */
	public void setColorTheme() {
		int selectedThemeColor = R.color.colorPrimaryMain;
		String selectedTheme = MyApplication
				.getSharedPrefString(Constants.THEME);
		if (selectedTheme
				.equals(getResources().getString(R.string.ThemeTheme1Title))) {
			selectedThemeColor = R.color.colorPrimaryMain;
		} else if (selectedTheme
				.equals(getResources().getString(R.string.ThemeTheme2Title))) {
			selectedThemeColor = R.color.colorPrimaryTheme2;
		}else if (selectedTheme
				.equals(getResources().getString(R.string.ThemeTheme3Title))) {
			selectedThemeColor = R.color.colorPrimaryTheme3;
		}else if (selectedTheme
				.equals(getResources().getString(R.string.ThemeTheme4Title))) {
			selectedThemeColor = R.color.colorPrimaryTheme4;
		}else if (selectedTheme
				.equals(getResources().getString(R.string.ThemeTheme5Title))) {
			selectedThemeColor = R.color.colorPrimaryTheme5;
		}
		llHeader.setBackgroundColor(getResources().getColor(
				selectedThemeColor));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_require_passcode);
		setBannerAd((AdView) findViewById(R.id.adView));
		llHeader = (RelativeLayout) findViewById(R.id.rl_header_require_passcode);
		setColorTheme();
		selectAll_back = (TextView) findViewById(R.id.selectAll_back);
		selectAll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		rg_require_passcode = (RadioGroup) findViewById(R.id.rg_require_passcode);

		ctx = getApplicationContext();
		float requirePasscodeTime = MyApplication
				.getSharedPrefFloat(Constants.REQUIRE_PASSCODE_TIME);

		// This runs before the listener is attached, so restoring the saved choice neither
		// rewrites it nor opens the plan screen. The float is compared exactly against the values
		// the listener stores (0.5f equals .5 exactly); any other saved value leaves no button
		// checked.
		if (requirePasscodeTime == 0) {
			((RadioButton) findViewById(R.id.cellImmediately))
					.setChecked(true);
		} else if (requirePasscodeTime == .5) {
			((RadioButton) findViewById(R.id.cell30Seconds)).setChecked(true);
		} else if (requirePasscodeTime == 1) {
			((RadioButton) findViewById(R.id.cell1Minute)).setChecked(true);
		} else if (requirePasscodeTime == 2) {
			((RadioButton) findViewById(R.id.cell2Minute)).setChecked(true);
		} else if (requirePasscodeTime == 15) {
			((RadioButton) findViewById(R.id.cell15Minute)).setChecked(true);
		}

		rg_require_passcode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

				if (applyListener) {
					// Other users are sent to the plan screen, and the new check is saved only
					// after a purchase there.
					if (Singleton.getInstance().getSubcriptionStaus() == SubcriptionStaus.Trial
							|| Singleton.getInstance().getSubcriptionStaus() == SubcriptionStaus.Premium) {
						// Maps each button to its delay in minutes, e.g. cell30Seconds stores 0.5f
						// and cell15Minute stores 15. An id matching no case, such as the -1 that
						// clearCheck reports, stores nothing.
						switch (checkedId) {
						case R.id.cellImmediately:
							MyApplication.setSharedPrefFloat(
									Constants.REQUIRE_PASSCODE_TIME, 0f);
							break;
						case R.id.cell30Seconds:
							MyApplication.setSharedPrefFloat(
									Constants.REQUIRE_PASSCODE_TIME, .5f);
							break;
						case R.id.cell1Minute:
							MyApplication.setSharedPrefFloat(
									Constants.REQUIRE_PASSCODE_TIME, 1);
							break;
						case R.id.cell2Minute:
							MyApplication.setSharedPrefFloat(
									Constants.REQUIRE_PASSCODE_TIME, 2);
							break;
						case R.id.cell15Minute:
							MyApplication.setSharedPrefFloat(
									Constants.REQUIRE_PASSCODE_TIME, 15);
							break;
						}
					} else {
						// Started for a result so onActivityResult can undo or replay the pick;
						// the radio group already shows the new button while the plan screen is
						// open.
						Intent mIntent = new Intent(ctx, SelectPlan.class);
						mIntent.putExtra("com.soham.currency.planmsg", getResources()
								.getString(R.string.require_passcode_plan_msg));
						startActivityForResult(mIntent,
								REQUIRE_PASSCODE_ACTIVITY_REQUEST_CODE);

					}
				} else
					applyListener = true;
			}
		});

	}

	/**
	 * Matched in onActivityResult; it is the only request code this activity starts for a result.
	 */
	public final int REQUIRE_PASSCODE_ACTIVITY_REQUEST_CODE = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Any non-OK return from the plan screen falls back to immediately and stores 0. After an
		// OK return (a purchase) the checked button goes through the listener again, which now
		// saves it.
		if (requestCode == REQUIRE_PASSCODE_ACTIVITY_REQUEST_CODE
				&& resultCode != RESULT_OK) {
			// Cleared first so the setChecked below is not taken as a user pick, and set again
			// after it, as an already checked button fires no change.
			applyListener = false;
			((RadioButton) findViewById(R.id.cellImmediately)).setChecked(true);
			applyListener = true;
			MyApplication.setSharedPrefFloat(Constants.REQUIRE_PASSCODE_TIME,
					0f);
		} else if (requestCode == REQUIRE_PASSCODE_ACTIVITY_REQUEST_CODE) {
			// Re-checking needs the clearCheck first, because check on the already checked id
			// fires no change. The listener then runs with -1, which matches no case, and again
			// with the id; e.g. a pick of cell2Minute ends with 2 stored once the user is Trial or
			// Premium.
			int checkedId = rg_require_passcode.getCheckedRadioButtonId();
			rg_require_passcode.clearCheck();
			rg_require_passcode.check(checkedId);
		}

	}

	/**
	 * Back only finishes, the same as tapping the header back view.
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
