package com.mirato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.mirato.application.MyApplication;
import com.sun.net.httpserver.HttpServer;

import in.arjsna.passcodeview.PassCodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import rates.RatesServer;

/**
 * Shared steps of the tests: the host's part (Android/data on external storage, the rates
 * stand-in) and what a user does (tap keys, follow the screen that opens).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static HttpServer server;

    @Before
    public void host() throws Exception {
        new File(Environment.getExternalStorageDirectory(), "Android/data").mkdirs();
        if (server == null) {
            server = RatesServer.start(0);
        }
        System.setProperty("rates.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/latest?base=AUD");
        BillingClient.setPurchasedForTest(false);
        BaseActivity.isActivityShowing = false;
        BaseActivity.startedCount = 0;
        BaseActivity.leftAt = 0;
    }

    @After
    public void reset() {
        BillingClient.setPurchasedForTest(false);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the converter has its rates, 10 s at most. */
    static MainActivity startConverter() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        for (int i = 0; i < 200 && main.data.size() < 2; i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
        return main;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the digits of code on the screen's passcode keypad. */
    static void typeCode(Activity activity, String code) {
        PassCodeView pad = (PassCodeView) activity.findViewById(R.id.pass_code_view);
        for (char digit : code.toCharArray()) {
            for (View key : pad.getTouchables()) {
                if (key instanceof Button && ((Button) key).getText().toString().equals("" + digit)) {
                    key.performClick();
                    break;
                }
            }
        }
        idle();
    }

    /** The screen activity started last, or null. */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the screen that activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity activity) throws ClassNotFoundException {
        Intent intent = started(activity);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Sets the app passcode as the first-launch screen does. */
    static void setPasscode(String code) {
        MyApplication.setSharedPrefString("pass", code);
        MyApplication.setStatus("isFirst", true);
    }
}
