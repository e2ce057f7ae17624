package com.mirato.custom;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.mirato.utils.TouchEffectKey;

/**
 * Base of the Home fragments: views registered here report clicks to onClick.
 */
public class CustomFragment extends Fragment implements View.OnClickListener {

    public void setTouchNClick(View v) {
        v.setOnTouchListener(new TouchEffectKey((AppCompatActivity) getActivity()));
        setClick(v);
    }

    public void setClick(View v) {
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }
}
