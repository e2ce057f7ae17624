/*
 * Lets the user turn break-in alerts on or off with a switch, but keeps the flag on only for Trial
 * or Premium subscribers. For any other status, the flag is forced off and SelectPlan is opened
 * for a result. If that result is not RESULT_OK, the switch is set back to unchecked. Before that,
 * applyListener is cleared so that this one programmatic change skips the listener. The host
 * activity's alert icon is shown while this fragment exists, opens BreakInAlertsList, and is
 * hidden in onDestroy.
 */
package com.mirato.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirato.Constant.Constants;
import com.mirato.Constant.Enum.SubcriptionStaus;
import com.mirato.Constant.Singleton;
import com.mirato.R;
import com.mirato.SelectPlan;
import com.mirato.application.MyApplication;
import com.mirato.custom.CustomFragment;
import com.mirato.custom.SwitchButton;

public class BreakInAlerts extends CustomFragment {
    private Context ctx;
    private SwitchButton switch_enable_breakInAlerts;
    ImageView mImgAlertIcon;
    /**
     * One-shot guard. onActivityResult clears it just before unchecking the switch in code, and
     * the listener sets it back to true on the next call without acting.
     */
    boolean applyListener = true;
    /**
     * Matched in onActivityResult to recognise the result coming back from SelectPlan.
     */
    private final int SELECT_PLAN_REQUEST_CODE = 1111;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fre_break_in_alerts, null);
        ctx = getActivity();
        setUpUi(v);
        return v;
    }

    private void setUpUi(View v) {
        switch_enable_breakInAlerts = (SwitchButton) v.findViewById(R.id.switch_enable_breakInAlerts);
        // The saved state is applied before the listener is attached, so restoring a checked
        // switch does not trigger the subscription check.
        if (MyApplication.getStatus(Constants.ENABLE_BREAK_INALERTS_FLAG))
            switch_enable_breakInAlerts.setChecked(true);

        switch_enable_breakInAlerts.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (applyListener) {
                    if ((Singleton.getInstance().getSubcriptionStaus() == SubcriptionStaus.Trial) ||
                            (Singleton.getInstance().getSubcriptionStaus() == SubcriptionStaus.Premium)) {
                        MyApplication.setStatus(Constants.ENABLE_BREAK_INALERTS_FLAG, isChecked);
                    } else {
                        // The flag is stored as false even though the switch still shows checked.
                        // The switch is only reset if the plan screen returns a non-OK result.
                        MyApplication.setStatus(Constants.ENABLE_BREAK_INALERTS_FLAG, false);
                        Intent mIntent = new Intent(ctx, SelectPlan.class);
                        mIntent.putExtra("com.soham.currency.planmsg", getResources().getString(R.string.breakin_alerts_plan_msg));
                        startActivityForResult(mIntent, SELECT_PLAN_REQUEST_CODE);
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else {
                    // Re-arms the listener after the one programmatic change, so the next user
                    // toggle is handled normally.
                    applyListener = true;
                }
            }
        });

        // Looked up in the host activity's view hierarchy, not in the fragment's inflated layout,
        // so the activity must contain alert_icon.
        mImgAlertIcon = (ImageView) getActivity().findViewById(R.id.alert_icon);
        mImgAlertIcon.setVisibility(View.VISIBLE);
        mImgAlertIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BreakInAlertsList.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the shared activity icon so it does not stay visible after this fragment is gone.
        mImgAlertIcon.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PLAN_REQUEST_CODE) {
            // Any result other than RESULT_OK, including backing out of the plan screen, reverts
            // the switch.
            if (resultCode != Activity.RESULT_OK) {
                applyListener = false;
                switch_enable_breakInAlerts.setChecked(false);
            }
        }
    }
}
