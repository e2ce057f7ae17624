/*
 * Loads the bundled regular font from assets for each instance; only the XML-inflation constructor
 * exists, so it is built from layouts.
 */
package com.mirato.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView in the app's font.
 */
public class LatoTextView extends AppCompatTextView {

    public LatoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Font-Regular.ttf"));
    }
}
