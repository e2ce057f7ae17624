/*
 * Starts a local rates server on a free port and points the app at it through the rates.url system
 * property before MainActivity is built under Robolectric, then waits for data and prints the text
 * of visible TextViews under the root layout as an indented tree.
 */
package com.mirato;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import rates.RatesServer;

/**
 * The start: the host's part. Runs the rates stand-in, starts the launcher activity and prints
 * the converter once the rates have loaded. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = RatesServer.start(0);
        System.setProperty("rates.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/latest?base=AUD");
        new File(Environment.getExternalStorageDirectory(), "Android/data").mkdirs();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Polls up to 100 times, 50 ms apart (about 5 s), stopping once main.data holds two or
        // more entries; idling the main looper runs callbacks posted to it.
        for (int i = 0; i < 100 && main.data.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(main.findViewById(R.id.ll), "");
        server.stop(0);
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
