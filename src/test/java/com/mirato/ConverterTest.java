/*
 * Checks the currency converter and its picker against the rates RatesServer returns for an AUD
 * base, or against a local HTTP server named by the rates.url system property. Expected header and
 * amount values are computed as a ratio of two AUD-based rates. They are compared through the same
 * format strings the screen shows. Keypad, swap and clear are driven by clicks, and picker rows by
 * the raw touch events of tap.
 */
package com.mirato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.Locale;

import rates.RatesServer;

/** Jobs 1 and 2: the converter and the currency picker. */
public class ConverterTest extends AppTest {

    /**
     * Reads one code's rate from the AUD-based JSON. Dividing two rates gives a cross rate:
     * served("ILS") / served("THB") is ILS per THB, because both are quoted per AUD.
     */
    static double served(String code) throws Exception {
        return new JSONObject(RatesServer.rates("AUD")).getJSONObject("rates").getDouble(code);
    }

    @Test
    public void ratesLoadAndTheKeypadConverts() throws Exception {
        MainActivity main = startConverter();
        assertEquals(33, main.data.size());
        assertEquals("AUD", main.data.get(0).getCode());
        assertEquals("THB", text(main, R.id.btn_country_from));
        assertEquals("ILS", text(main, R.id.btn_country_to));
        double rate = served("ILS") / served("THB");
        assertEquals(String.format("1 THB = %.3f ILS", rate), text(main, R.id.txtHead));

        // Keys 1, 2, dot, 5, dot give 12.5, because the second dot is ignored once the amount
        // already holds one.
        for (int key : new int[]{R.id.num1, R.id.num2, R.id.numDot, R.id.num5, R.id.numDot}) {
            click(main, key);
        }
        assertEquals("12.5", text(main, R.id.currencyTo));
        // The typed amount shows in currencyTo, and its converted value shows in currencyFrom:
        // 12.5 times the THB-to-ILS rate, to two decimals.
        assertEquals(String.format("%.2f", 12.5 * rate), text(main, R.id.currencyFrom));

        // Adding 1 and 2 to 12.5 reaches six characters, 12.512, so the 3 is dropped.
        for (int key : new int[]{R.id.num1, R.id.num2, R.id.num3}) {
            click(main, key);
        }
        assertEquals("The amount stops at six characters", "12.512", text(main, R.id.currencyTo));
    }

    @Test
    public void swapSwapsTheCurrenciesAndClearZeroes() throws Exception {
        MainActivity main = startConverter();
        click(main, R.id.num2);
        click(main, R.id.numPass);
        assertEquals("ILS", text(main, R.id.btn_country_from));
        assertEquals("THB", text(main, R.id.btn_country_to));
        assertEquals("Israeli New Shekel", text(main, R.id.textFrom));
        assertEquals("Thai Baht", text(main, R.id.textTo));
        assertEquals(String.format("1 ILS = %.3f THB", served("THB") / served("ILS")), text(main, R.id.txtHead));

        // Clear resets the amount to 0 and the converted value to 0.00 in the default locale's
        // format. It also allows a dot again, and a second swap restores THB to ILS.
        click(main, R.id.numClear);
        assertEquals("0", text(main, R.id.currencyTo));
        assertEquals(String.format("%.2f", 0.0), text(main, R.id.currencyFrom));
        click(main, R.id.numDot);
        assertEquals("A dot is allowed again after clear", ".", text(main, R.id.currencyTo));
        click(main, R.id.numPass);
        assertEquals(String.format("1 THB = %.3f ILS", served("ILS") / served("THB")), text(main, R.id.txtHead));
    }

    @Test
    public void aRateWithoutANameIsKeptAndAShortListStillLoads() throws Exception {
        // Binds to port 0 so the system picks a free port, and answers every path with two rates:
        // XYZ, whose name comes back as its code, and USD.
        HttpServer few = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        few.createContext("/", exchange -> {
            byte[] body = "{\"base\":\"AUD\",\"rates\":{\"XYZ\":2.0,\"USD\":0.5}}".getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        few.start();
        // The property is set before the converter starts, so it loads from this server. The
        // server is stopped only after loading.
        System.setProperty("rates.url", "http://127.0.0.1:" + few.getAddress().getPort() + "/latest");
        MainActivity main = startConverter();
        few.stop(0);
        // Three entries come back, with the base first. Neither THB nor ILS is among them, so both
        // buttons show USD.
        assertEquals(3, main.data.size());
        assertEquals("XYZ", main.data.get(1).getCurrencyName());
        assertEquals("USD", text(main, R.id.btn_country_to));
        assertEquals("USD", text(main, R.id.btn_country_from));
    }

    @Test
    public void everyThirdClearShowsTheInterstitialUnlessNormal() throws Exception {
        // Resets the static count of shown interstitials so the totals below start from zero.
        InterstitialAd.shown = 0;
        MainActivity normal = startConverter();
        for (int i = 0; i < 3; i++) {
            click(normal, R.id.numClear);
        }
        assertEquals(0, InterstitialAd.shown);

        // Three clears before the purchase show none. After it, six clears show two interstitials,
        // one on each third clear.
        BillingClient.setPurchasedForTest(true);
        MainActivity premium = startConverter();
        for (int i = 0; i < 6; i++) {
            click(premium, R.id.numClear);
        }
        assertEquals(2, InterstitialAd.shown);
    }

    @Test
    public void offlineTheHeaderSaysSoAndThePickersToast() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network puts the screen offline: the header says so, and the picker button
        // only toasts.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("No internet connection", text(main, R.id.txtHead));
        click(main, R.id.btn_country_to);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(started(main));
    }

    @Test
    public void theCoachMarkShowsOnTheFirstLaunchOnly() {
        // The first launch shows the coach layout until it is tapped. The next launch keeps it
        // hidden, so the dismissal outlives the activity.
        MainActivity first = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, first.findViewById(R.id.coach_layout).getVisibility());
        first.findViewById(R.id.coach_layout).performClick();
        assertEquals(View.INVISIBLE, first.findViewById(R.id.coach_layout).getVisibility());
        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.INVISIBLE, second.findViewById(R.id.coach_layout).getVisibility());
    }

    @Test
    public void aTapInThePickerSelectsThatCurrency() throws Exception {
        MainActivity main = startConverter();
        click(main, R.id.btn_country_from);
        Intent toPicker = started(main);
        CountryListActivity picker = Robolectric.buildActivity(CountryListActivity.class, toPicker).setup().get();
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.country_selection_recycler_view);
        // idle lets the RecyclerView lay out its rows before child 3 is read.
        idle();
        View row = list.getChildAt(3);
        assertEquals("CAD", ((TextView) row.findViewById(R.id.currencycode)).getText().toString());
        tap(list, row);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(3, shadowOf(picker).getResultIntent().getIntExtra("KEY_SELECTED_POSITION", -1));

        // Fed back to main, position 3 selects that spinner entry and updates the from button, its
        // name and the header rate. The target stays ILS.
        shadowOf(main).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
        assertEquals(3, ((Spinner) main.findViewById(R.id.currencySourceSpinnerFrom)).getSelectedItemPosition());
        assertEquals("CAD", text(main, R.id.btn_country_from));
        assertEquals("Canadian Dollar", text(main, R.id.textFrom));
        assertEquals("Israeli New Shekel", text(main, R.id.textTo));
        assertEquals(String.format("1 CAD = %.3f ILS", served("ILS") / served("CAD")), text(main, R.id.txtHead));
    }

    @Test
    public void cancelInThePickerChangesNothing() throws Exception {
        MainActivity main = startConverter();
        click(main, R.id.btn_country_to);
        Intent toPicker = started(main);
        CountryListActivity picker = Robolectric.buildActivity(CountryListActivity.class, toPicker).setup().get();
        click(picker, R.id.btn_cancel);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        shadowOf(main).receiveResult(toPicker, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("ILS", text(main, R.id.btn_country_to));
    }

    /**
     * A RecyclerView offers no item-click call, so this sends a down event and an up event 10 ms
     * apart to the parent. Both land one pixel inside the child's top-left corner, in parent
     * coordinates, and idle then runs any work the touch posted.
     */
    static void tap(View parent, View child) {
        float x = child.getLeft() + 1, y = child.getTop() + 1;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
