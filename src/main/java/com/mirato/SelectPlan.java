/*
 * Shows a plan message passed by the caller and starts the "premium" subscription purchase through
 * the billing client. The purchase callback sets the result and closes the screen. Back closes it
 * with no result.
 */
package com.mirato;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

/**
 * Offers the premium subscription with the message the caller passes. Ends with RESULT_OK only
 * when the billing service reports the purchase.
 */
public class SelectPlan extends BaseActivity {
    TextView back, planMsg, subscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_plan);
        setHeaderColor(findViewById(R.id.header));
        back = (TextView) findViewById(R.id.back);
        planMsg = (TextView) findViewById(R.id.plan_msg);
        subscribe = (TextView) findViewById(R.id.subscribe);
        // The message comes from the "com.soham.currency.planmsg" extra, and the caller must use
        // that exact key.
        planMsg.setText(getIntent().getStringExtra("com.soham.currency.planmsg"));
        setTouchNClick(back);
        setTouchNClick(subscribe);
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            finish();
        } else if (v == subscribe) {
            // The screen stays open until the billing callback reports the outcome.
            BillingClient.launchSubscription(this, "premium", new BillingClient.PurchaseListener() {
                @Override
                public void onPurchaseResult(boolean purchased) {
                    // A failed or abandoned purchase ends the screen with RESULT_CANCELED, which a
                    // caller can't tell apart from back.
                    setResult(purchased ? RESULT_OK : RESULT_CANCELED);
                    finish();
                }
            });
        }
        super.onClick(v);
    }
}
