package com.mirato;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mirato.Constant.Constants;
import com.mirato.application.MyApplication;
import com.mirato.custom.CustomActivity;

/**
 * Base of every screen but the converter. While a passcode is set it locks the app again: after
 * REQUIRE_PASSCODE_TIME minutes away from the app, or AUTO_LOCK_TIME minutes without a touch
 * (0 = never), it shows the converter with back disabled.
 */
public class BaseActivity extends CustomActivity {

    /** True while the converter or Passcode stands in front, so the lock does not open twice. */
    public static boolean isActivityShowing = false;

    /** Started screens of the app; 0 while the app is in the background. */
    static int startedCount = 0;
    /** When the app went to the background, in elapsedRealtime; 0 before it ever did. */
    static long leftAt = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable autoLock = new Runnable() {
        @Override
        public void run() {
            lock();
        }
    };

    static final int[] THEME_TITLES = {R.string.ThemeTheme1Title, R.string.ThemeTheme2Title,
            R.string.ThemeTheme3Title, R.string.ThemeTheme4Title, R.string.ThemeTheme5Title};
    static final int[] THEME_COLORS = {R.color.colorPrimaryMain, R.color.colorPrimaryTheme2,
            R.color.colorPrimaryTheme3, R.color.colorPrimaryTheme4, R.color.colorPrimaryTheme5};

    /** The saved theme's place in THEME_TITLES; a name that matches no title gives the first. */
    protected int themeIndex() {
        String selectedTheme = MyApplication.getSharedPrefString(Constants.THEME);
        for (int i = THEME_TITLES.length - 1; i > 0; i--) {
            if (selectedTheme.equals(getString(THEME_TITLES[i]))) {
                return i;
            }
        }
        return 0;
    }

    protected void setHeaderColor(View header) {
        header.setBackgroundColor(getResources().getColor(THEME_COLORS[themeIndex()]));
    }

    public void setTouchNClick(View v) {
        setTouchNClickKey(v);
    }

    public void setClick(View v) {
        v.setOnClickListener(this);
    }

    public void setBannerAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (startedCount++ == 0 && leftAt != 0 && SystemClock.elapsedRealtime() - leftAt
                >= minutes(Constants.REQUIRE_PASSCODE_TIME)) {
            lock();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (--startedCount == 0) {
            leftAt = SystemClock.elapsedRealtime();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        scheduleAutoLock();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(autoLock);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        scheduleAutoLock();
    }

    private void scheduleAutoLock() {
        handler.removeCallbacks(autoLock);
        long delay = minutes(Constants.AUTO_LOCK_TIME);
        if (delay > 0) {
            handler.postDelayed(autoLock, delay);
        }
    }

    private static long minutes(String key) {
        return (long) (MyApplication.getSharedPrefFloat(key) * 60000);
    }

    private void lock() {
        if (isActivityShowing || MyApplication.getSharedPrefString("pass").isEmpty()) {
            return;
        }
        isActivityShowing = true;
        startActivity(new Intent(this, MainActivity.class).putExtra("disableBack", true));
    }
}
