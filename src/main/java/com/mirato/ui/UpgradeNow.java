/*
 * Upgrade screen whose one button opens SelectPlan with a message picked by the current
 * subscription status. setUpUi sets the button's state once, when the view is created: half alpha
 * and disabled for Premium, fully opaque and enabled for any other status.
 */
package com.mirato.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirato.Constant.Enum.SubcriptionStaus;
import com.mirato.Constant.Singleton;
import com.mirato.R;
import com.mirato.SelectPlan;
import com.mirato.custom.CustomFragment;

public class UpgradeNow extends CustomFragment implements View.OnClickListener {
    private Context ctx;
    TextView tv_get_premium;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fre_upgrade_now, null);
        this.ctx = getActivity();
        setUpUi(v);
        // Runs after setUpUi, which is where tv_get_premium is found.
        clickEvents();
        return v;
    }

    private void setUpUi(View v) {
        tv_get_premium = (TextView) v.findViewById(R.id.tv_get_premium);

        if(Singleton.getInstance().getSubcriptionStaus()== SubcriptionStaus.Premium){

            tv_get_premium.setAlpha(0.5f);
            tv_get_premium.setEnabled(false);
        }else{
            tv_get_premium.setAlpha(1f);
            tv_get_premium.setEnabled(true);
        }
    }

    private void clickEvents() {
        tv_get_premium.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_get_premium:
                Intent mIntent = new Intent(ctx, SelectPlan.class);
                if (Singleton.getInstance().getSubcriptionStaus() == SubcriptionStaus.Trial) {
                    // String.format puts remainigTrialPeriodDays into the trial header string's
                    // format specifier, if it has one.
                    String msg = String.format(getResources().getString(R.string.IAPSubHeaderTitle), Singleton.getInstance().remainigTrialPeriodDays);
                    mIntent.putExtra("com.soham.currency.planmsg", msg);
                } else if (Singleton.getInstance().getSubcriptionStaus() == SubcriptionStaus.Normal) {
                    // These two strings pass through String.format with no arguments, so they must
                    // hold no specifier that needs one, and any %% in them becomes a single %.
                    String msg = String.format(getResources().getString(R.string.HomeViewExpiredTitle));
                    mIntent.putExtra("com.soham.currency.planmsg", msg);

                } else if (Singleton.getInstance().getSubcriptionStaus() == SubcriptionStaus.Premium) {
                    String msg = String.format(getResources().getString(R.string.IAPPremiumVersionTitle));
                    mIntent.putExtra("com.soham.currency.planmsg", msg);
                }
                // For a status other than these three, the intent carries no message; SelectPlan
                // is started without a result.
                startActivity(mIntent);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }
}
