package com.mirato.custom;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.mirato.utils.TouchEffectKey;

/**
 * Base of the converter screen: keys get the touch effect and report clicks to onClick.
 */
public class CustomActivity extends AppCompatActivity implements View.OnClickListener {

    public void setTouchNClickKey(View v) {
        v.setOnTouchListener(new TouchEffectKey(this));
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }
}
