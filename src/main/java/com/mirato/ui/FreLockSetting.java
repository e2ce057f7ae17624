/*
 * Lock settings screen: three switches, a button that opens ChangePassword, and two rows that open
 * RequirePasscode and AutoLock. Saved flags set the switches before their listeners are attached,
 * so loading the screen starts nothing. Turning disable_Lock on or off opens a passcode screen for
 * a result. remove_import and switch_unlock_all save their flag at once for Trial and Premium
 * users and open SelectPlan for everyone else. onActivityResult then either saves a switch or puts
 * it back, and the shared applyListener flag stops that programmatic setChecked from starting a
 * flow again.
 */
package com.mirato.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirato.AutoLock;
import com.mirato.Constant.Constants;
import com.mirato.Constant.Enum.SubcriptionStaus;
import com.mirato.Constant.Singleton;
import com.mirato.R;
import com.mirato.RequirePasscode;
import com.mirato.SelectPlan;
import com.mirato.application.MyApplication;
import com.mirato.custom.CustomFragment;
import com.mirato.custom.SwitchButton;
import com.mirato.passcode.ChangePassword;
import com.mirato.passcode.DeletePassword;

public class FreLockSetting extends CustomFragment {

    /**
     * One-shot guard for the switch listeners. onActivityResult sets it to false just before
     * calling setChecked to put a switch back. The listener call that follows then skips its side
     * effects and sets the flag to true again. After a plan screen the flag is also set back to
     * true, as a switch that is already off fires no listener call.
     */
    boolean applyListener = true;
    private TextView btn_chang_pass;
    private SwitchButton disable_Lock, remove_import, switch_unlock_all;
    private Context ctx;
    private LinearLayout mLlAutoLock;
    private TextView tv_require_passcode, tv_auto_lock;
    /**
     * Compares the saved theme name with the five theme title strings in order; equals is called
     * on the saved value, so it must not be null here.
     */
    public void setColorTheme() {

        String selectedTheme = MyApplication.getSharedPrefString(Constants.THEME);
        if (selectedTheme.equals(getResources().getString(
                R.string.ThemeTheme1Title))) {
        } else if (selectedTheme.equals(getResources().getString(
                R.string.ThemeTheme2Title))) {
        } else if (selectedTheme.equals(getResources().getString(
                R.string.ThemeTheme3Title))) {
        } else if (selectedTheme.equals(getResources().getString(
                R.string.ThemeTheme4Title))) {
        } else if (selectedTheme.equals(getResources().getString(
                R.string.ThemeTheme5Title))) {
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the intents built later in the click and switch listeners.
        ctx = getActivity();
        View v = inflater.inflate(R.layout.fre_lock_setting, null);

        setUpUi(v);
        return v;
    }

    private void setUpUi(View v) {
        btn_chang_pass = (TextView) v.findViewById(R.id.btn_chang_pass);
        setTouchNClick(btn_chang_pass);
        mLlAutoLock = (LinearLayout) v.findViewById(R.id.ll_auto_lock);
        disable_Lock = (SwitchButton) v.findViewById(R.id.disable_Lock);
        remove_import = (SwitchButton) v.findViewById(R.id.remove_import);
        switch_unlock_all = (SwitchButton) v.findViewById(R.id.switch_unlock_all);
        setColorTheme();
        tv_require_passcode = (TextView) v.findViewById(R.id.tv_require_passcode);
        tv_auto_lock = (TextView) v.findViewById(R.id.tv_auto_lock);
        // These setChecked calls run before any listener is attached, so they open no screen and
        // write nothing. The "REMOVEIMPORT" and UNLOCK_ALL_ALBUM_FLAG keys read here are the same
        // ones the listeners and onActivityResult write.
        if (MyApplication.getStatus("delete")) {
            disable_Lock.setChecked(true);
        }
        if (MyApplication.getStatus("REMOVEIMPORT")) {
            remove_import.setChecked(true);
        }
        if (MyApplication.getStatus(Constants.UNLOCK_ALL_ALBUM_FLAG)) {
            switch_unlock_all.setChecked(true);
        }
        // Runs after the switch has already moved. On opens DeletePassword and off opens
        // ChangePassword, both for a result. No flag is saved here, and if that screen does not
        // return RESULT_OK, onActivityResult moves the switch back.
        disable_Lock.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (applyListener) {
                    if (isChecked) {
                        // Started through the fragment rather than the activity, so the result
                        // comes back to this fragment's onActivityResult with the request code.
                        FreLockSetting.this.startActivityForResult(new Intent(getActivity(), DeletePassword.class), DELETE_PASSCODE_REQUEST_CODE);
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        FreLockSetting.this.startActivityForResult(new Intent(getActivity(), ChangePassword.class), CHANGE_PASSCODE_REQUEST_CODE);
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else {
                    applyListener = true;
                }


            }
        });
        // Trial and Premium users get the new state saved at once. For any other status the flag
        // is saved as false and SelectPlan opens with a message for this feature. The switch keeps
        // the position the user gave it until onActivityResult answers.
        remove_import.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (applyListener) {
                    if (Singleton.getInstance().getSubcriptionStaus() == SubcriptionStaus.Trial || Singleton.getInstance().getSubcriptionStaus() == SubcriptionStaus.Premium) {
                        MyApplication.setStatus("REMOVEIMPORT", isChecked);
                    } else {
                        // Saved before the plan screen opens, so the stored flag is off while that
                        // screen is shown, whichever way the switch was moved.
                        MyApplication.setStatus("REMOVEIMPORT", false);

                        Intent mIntent = new Intent(ctx, SelectPlan.class);
                        mIntent.putExtra("com.soham.currency.planmsg", getResources().getString(R.string.remove_after_import_plan_msg));
                        FreLockSetting.this.startActivityForResult(mIntent, SELECT_PLAN_FROM_REMOVE_IMPORT_REQUEST_CODE);
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else {
                    applyListener = true;
                }
            }
        });
        // Same flow as remove_import, but for UNLOCK_ALL_ALBUM_FLAG; its own request code lets
        // onActivityResult pick the right switch to restore or save.
        switch_unlock_all.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (applyListener) {
                    if (Singleton.getInstance().getSubcriptionStaus() == SubcriptionStaus.Trial || Singleton.getInstance().getSubcriptionStaus() == SubcriptionStaus.Premium) {
                        MyApplication.setStatus(Constants.UNLOCK_ALL_ALBUM_FLAG, isChecked);
                    } else {
                        MyApplication.setStatus(Constants.UNLOCK_ALL_ALBUM_FLAG, false);

                        Intent mIntent = new Intent(ctx, SelectPlan.class);
                        mIntent.putExtra("com.soham.currency.planmsg", getResources().getString(R.string.unlock_all_album_plan_msg));
                        FreLockSetting.this.startActivityForResult(mIntent, SELECT_PLAN_FROM_UNLOCK_ALL_REQUEST_CODE);
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else {
                    applyListener = true;
                }
            }
        });
        tv_require_passcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(ctx, RequirePasscode.class));
            }
        });
        // AutoLock is started without a result; tv_auto_lock is refreshed from the saved interval
        // in onResume when this fragment comes back.
        mLlAutoLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(ctx, AutoLock.class));
            }
        });

    }

    /**
     * Only btn_chang_pass is handled here. It opens ChangePassword without a result, so leaving
     * that screen moves no switch, and every click still reaches the CustomFragment handler
     * afterwards.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_chang_pass) {
            getActivity().startActivity(new Intent(getActivity(), ChangePassword.class));
        }
        super.onClick(v);
    }

    /**
     * Runs on every return to this fragment, so a new interval chosen in AutoLock shows at once.
     * The exact float comparisons hold because 0, 0.5, 1, 2 and 3 are exactly representable, so a
     * stored 0.5f equals 0.5. Any other value, for example 5, matches no branch and leaves the
     * label's text as it was.
     */
    @Override
    public void onResume() {

        super.onResume();

        float timeInterval = MyApplication.getSharedPrefFloat(Constants.AUTO_LOCK_TIME);
        if (timeInterval == 0) {
            tv_auto_lock.setText(R.string.LockSettingAutoLockTitleNever);

        } else if (timeInterval == 0.5) {
            tv_auto_lock.setText(R.string.LockSettingAutoLockTitle30);

        } else if (timeInterval == 1) {
            tv_auto_lock.setText(R.string.LockSettingAutoLockTitle1);

        } else if (timeInterval == 2) {
            tv_auto_lock.setText(R.string.LockSettingAutoLockTitle2);

        } else if (timeInterval == 3) {
            tv_auto_lock.setText(R.string.LockSettingAutoLockTitle3);

        }
    }

    /**
     * Four distinct codes let onActivityResult tell apart the two passcode screens and the two
     * plan requests.
     */
    public final int DELETE_PASSCODE_REQUEST_CODE = 1111;
    public final int CHANGE_PASSCODE_REQUEST_CODE = 2222;
    public final int SELECT_PLAN_FROM_UNLOCK_ALL_REQUEST_CODE = 3333;
    public final int SELECT_PLAN_FROM_REMOVE_IMPORT_REQUEST_CODE = 4444;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK puts the switch back to the state it had before the user
        // touched it. The flag is cleared first so the listener ignores that setChecked. After a
        // purchase on the plan screen the switch's state is saved.
        switch (requestCode){
                // Example: the user turns disable_Lock on and leaves DeletePassword without
                // RESULT_OK. setChecked(false) puts the switch back off, and the listener call
                // this causes only resets applyListener instead of opening ChangePassword.
                case DELETE_PASSCODE_REQUEST_CODE:
                    if (resultCode != Activity.RESULT_OK) {
                        applyListener = false;
                        disable_Lock.setChecked(false);
                    }
                    break;
                // The reverse case: the switch was turned off and ChangePassword did not return
                // RESULT_OK, so the switch goes back on.
                case CHANGE_PASSCODE_REQUEST_CODE:
                    if (resultCode != Activity.RESULT_OK) {
                        applyListener = false;
                        disable_Lock.setChecked(true);
                    }
                    break;
            case SELECT_PLAN_FROM_REMOVE_IMPORT_REQUEST_CODE:
                if (resultCode != Activity.RESULT_OK) {
                    applyListener = false;
                    remove_import.setChecked(false);
                    applyListener = true;
                } else {
                    // Example: a user who is neither Trial nor Premium turns remove_import on. The
                    // listener saves false and opens SelectPlan, and a RESULT_OK here then saves
                    // true.
                    MyApplication.setStatus("REMOVEIMPORT", remove_import.isChecked());
                }
                break;
                case SELECT_PLAN_FROM_UNLOCK_ALL_REQUEST_CODE:
                    if (resultCode != Activity.RESULT_OK) {
                        applyListener = false;
                        switch_unlock_all.setChecked(false);
                        applyListener = true;
                    } else {
                        MyApplication.setStatus(Constants.UNLOCK_ALL_ALBUM_FLAG, switch_unlock_all.isChecked());
                    }
                    break;

            default:
                break;
        }


    }
}
