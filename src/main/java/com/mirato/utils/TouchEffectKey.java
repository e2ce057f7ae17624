/*
 * Gives a touched view pressed feedback. On down it saves the background, fills the view with
 * light blue, turns its text white and dims it to 70% opacity. On release or cancel it puts the
 * saved background back, restores full opacity and sets the text to light blue. Returning false
 * does not consume the event, so the view's own touch handling still runs.
 */
package com.mirato.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mirato.R;

public class TouchEffectKey implements View.OnTouchListener {


    Context context;
    /**
     * Background from the latest down event, put back on up or cancel.
     */
    Drawable drawable;

    public TouchEffectKey(AppCompatActivity context) {

        this.context = context;

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            drawable = v.getBackground();
            // The cast fails for views that are not TextViews, and the exception is swallowed, so
            // those views only change background and alpha.
            try {
                ((TextView) v).setTextColor(context.getResources().getColor(R.color.white));
            } catch (Exception e) {

            }
            // A new drawable, so the saved background keeps its own colour.
            v.setBackground(new ColorDrawable(context.getResources().getColor(R.color.light_blue)));
            v.setAlpha(0.7f);

        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

            try {
                ((TextView) v).setTextColor(context.getResources().getColor(R.color.light_blue));
            } catch (Exception e) {

            }
            v.setBackground(drawable);
            v.setAlpha(1.0f);

        }
        return false;
    }
}
