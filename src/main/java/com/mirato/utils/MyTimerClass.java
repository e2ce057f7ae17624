/*
 * Keeps one shared countdown timer whose ticks do nothing and whose finish only writes a verbose
 * log line.
 */
package com.mirato.utils;

import android.os.CountDownTimer;
import android.util.Log;

public class MyTimerClass extends CountDownTimer {

    public static MyTimerClass myTimer;

    private MyTimerClass(long startTime, long interval) {
        super(startTime, interval);

    }

    public static MyTimerClass getInstance(long startTime, long interval) {

        // The arguments count only while the field is null, so getInstance(5000, 1000) then
        // getInstance(9000, 500) both return the 5000 ms timer.
        if (myTimer == null) {
            myTimer = new MyTimerClass(startTime, interval);
        }
        return myTimer;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        Log.v("MyTimerClass....", "onFinish................");
    }
}
