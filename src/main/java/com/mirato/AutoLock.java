/*
 * Lets the user pick how long the app waits before auto-locking (Never, 30 seconds, or 1, 2 or 3
 * minutes), stored as a float under AUTO_LOCK_TIME. onCreate tints the header from the saved theme
 * and checks the radio button that matches the stored value. Only then does it attach the change
 * listener, so that first check neither saves nor opens the plan screen. A change is saved right
 * away for Trial or Premium subscriptions; otherwise SelectPlan is started for a result, and
 * onActivityResult either resets the choice to Never or replays it through the listener. The
 * applyListener flag is shared by both paths to mute changes made in code.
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

public class AutoLock extends BaseActivity {
    /**
     * Application context, used only as the origin of the Intent that starts SelectPlan.
     */
    private  Context ctx;


    private RadioGroup rg_auto_lock;
    TextView selectAll_back;

    private RelativeLayout llHeader;

    /**
     * When false, the checked-change listener skips exactly one change and sets this back to true.
     */
    boolean applyListener = true;

    /**
     * Passed to startActivityForResult and matched in onActivityResult to recognise the plan
     * screen's reply.
     */
    public final int AUTO_LOCK_ACTIVITY_REQUEST_CODE = 0;


    /**
     * Maps the saved theme title to one of five header colours by comparing it with each theme
     * title string; a title that matches none keeps colorPrimaryMain.
     */
    public void setColorTheme() {
        int selectedThemeColor = R.color.colorPrimaryMain;
        String selectedTheme = MyApplication.getSharedPrefString(Constants.THEME);


        if (selectedTheme.equals(getResources().getString(R.string.ThemeTheme1Title))) {

            selectedThemeColor = R.color.colorPrimaryMain;

        } else if (selectedTheme.equals(getResources().getString(R.string.ThemeTheme2Title))) {

            selectedThemeColor = R.color.colorPrimaryTheme2;

        } else if (selectedTheme.equals(getResources().getString(R.string.ThemeTheme3Title))) {

            selectedThemeColor = R.color.colorPrimaryTheme3;

        } else if (selectedTheme.equals(getResources().getString(R.string.ThemeTheme4Title))) {

            selectedThemeColor = R.color.colorPrimaryTheme4;

        } else if (selectedTheme.equals(getResources().getString(R.string.ThemeTheme5Title))) {

            selectedThemeColor = R.color.colorPrimaryTheme5;

        }

        llHeader.setBackgroundColor(getResources().getColor(selectedThemeColor));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_lock);
        setBannerAd((AdView) findViewById(R.id.adView));

        ctx = getApplicationContext();

        llHeader = (RelativeLayout) findViewById(R.id.ll_header_auto_lock);
        // llHeader has to be found first, since setColorTheme colours it.
        setColorTheme();


        // Header
        selectAll_back = (TextView) findViewById(R.id.selectAll_back);

        rg_auto_lock = (RadioGroup) findViewById(R.id.rg_auto_lock);


        selectAll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoLock.this.finish();
            }
        });

        // The value is in minutes, e.g. 0.5 for the 30-second button and 0 for Never; a stored
        // value matching none of the five leaves every button unchecked.
        float autoLockTime = MyApplication.getSharedPrefFloat(Constants.AUTO_LOCK_TIME);

        if (autoLockTime == 0) {

            ((RadioButton) findViewById(R.id.cellALNever)).setChecked(true);

        } else if (autoLockTime == 0.5) {
            ((RadioButton) findViewById(R.id.cellAL30Seconds)).setChecked(true);

        } else if (autoLockTime == 1) {
            ((RadioButton) findViewById(R.id.cellAL1Minute)).setChecked(true);

        } else if (autoLockTime == 2) {
            ((RadioButton) findViewById(R.id.cellAL2Minute)).setChecked(true);

        } else if (autoLockTime == 3) {
            ((RadioButton) findViewById(R.id.cellAL3Minute)).setChecked(true);

        }


        rg_auto_lock.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (applyListener) {

                    // Trial and Premium both save at once; any other status leaves the new button
                    // checked on screen but unsaved until the plan screen replies.
                    if ((Singleton.getInstance().getSubcriptionStaus() == SubcriptionStaus.Trial) || (Singleton.getInstance().getSubcriptionStaus() == SubcriptionStaus.Premium)) {
                        switch (checkedId) {
                            case R.id.cellALNever:
                                MyApplication.setSharedPrefFloat(Constants.AUTO_LOCK_TIME, 0F);
                                break;
                            case R.id.cellAL30Seconds:
                                MyApplication.setSharedPrefFloat(Constants.AUTO_LOCK_TIME, 0.5F);
                                break;
                            case R.id.cellAL1Minute:
                                MyApplication.setSharedPrefFloat(Constants.AUTO_LOCK_TIME, 1F);
                                break;
                            case R.id.cellAL2Minute:
                                MyApplication.setSharedPrefFloat(Constants.AUTO_LOCK_TIME, 2F);
                                break;
                            case R.id.cellAL3Minute:
                                MyApplication.setSharedPrefFloat(Constants.AUTO_LOCK_TIME, 3F);
                                break;
                        }

                    } else {
                        // The intent carries the auto-lock plan message string, and the request
                        // code routes the answer back to onActivityResult.
                        Intent mIntent = new Intent(ctx, SelectPlan.class);
                        mIntent.putExtra("com.soham.currency.planmsg", getResources().getString(R.string.auto_lock_plan_msg));
                        startActivityForResult(mIntent, AUTO_LOCK_ACTIVITY_REQUEST_CODE);
                    }
                } else {
                    applyListener = true;
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == AUTO_LOCK_ACTIVITY_REQUEST_CODE) {

            // Any result but RESULT_OK, including a cancel, puts the setting back to Never both on
            // screen and in storage. After an OK result (a purchase) the checked button goes
            // through the listener again, which now saves it.
            if (resultCode != RESULT_OK) {
                // This must be set before setChecked so the listener ignores the change made in
                // code, and set again after it, as an already checked button fires no change.
                applyListener = false;
                ((RadioButton) findViewById(R.id.cellALNever)).setChecked(true);
                applyListener = true;


                // Storage is reset as well, since the muted listener saved nothing for this
                // change.
                MyApplication.setSharedPrefFloat(Constants.AUTO_LOCK_TIME, 0F);
            } else {
                // check() on the id that is already checked reports no change, so the group is
                // cleared first; clearCheck reports -1, which matches no case in the switch, and
                // check() then reports the real id.
                int checkedId = rg_auto_lock.getCheckedRadioButtonId();
                rg_auto_lock.clearCheck();
                rg_auto_lock.check(checkedId);
            }


        }
    }


    @Override
    public void onBackPressed() {

        // Finishes without calling super, the same as the header's back button.
        AutoLock.this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
