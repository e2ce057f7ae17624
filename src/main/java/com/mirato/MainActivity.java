/*
 * Shows a calculator-style currency converter: keypad presses build an amount, two spinners pick
 * source and target currencies, and the result is the amount times the target rate divided by the
 * source rate. On start it shows a one-time coach overlay and loads an interstitial ad unless the
 * subscription status is Normal. It also creates a folder tree with a .nomedia file on external
 * storage and installs placeholder USD and INR lists. With a network, apicalling fetches rates,
 * rebuilds the shared data list and attaches selection listeners. convert, setHead and the
 * country-list results all index data by the spinners' selected positions, and a long press on the
 * ll layout leaves for the Home or Passcode screen.
 */
package com.mirato;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.mirato.Constant.Enum.SubcriptionStaus;
import com.mirato.Constant.Singleton;
import com.mirato.adapter.CustomSpinner;
import com.mirato.application.MyApplication;
import com.mirato.custom.CustomActivity;
import com.mirato.model.CurrencyModel;
import com.mirato.passcode.Passcode;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CustomActivity {
    TextView txtHead;
    TextView txtFrom;
    TextView txtTo;

    LinearLayout ll;
    TextView num1, num2, num3, num4, num5, num6, num7, num8, num9, num0, numB1, numB2, numDot, numPass, numClear;
    Spinner currencySourceSpinnerTo, sourceSpinnerFrom;
    Button btn_country_to, btn_country_from;
    View coachLayout;
    TextView currencyTo;
    TextView currencyFrom;
    /**
     * Request codes for CountryListActivity; onActivityResult treats any code other than 0 as the
     * target pick.
     */
    private final int REQUEST_CODE_FROM_COUNTRY_SELECTION = 0;
    private final int REQUEST_CODE_TO_COUNTRY_SELECTION = 1;
    ArrayList<String> currencyNames = new ArrayList<String>();

    /**
     * Shared currency list that both spinners and every index lookup read. Until the rate request
     * succeeds it holds only the INR placeholder; onSuccess swaps in the full list.
     */
    ArrayList<CurrencyModel> data = new ArrayList<CurrencyModel>();
    /**
     * Set once a dot is typed so a second dot is ignored; cleared by the clear key and by
     * convert().
     */
    boolean hasDot = false;
    /**
     * Typed amount as text, shown in currencyTo. Digits are appended only while it is under 6
     * characters, but the dot is not length-checked, so "123456." can occur.
     */
    String valMul = "";
    /**
     * Clear-key presses since launch; onClick reads it only modulo 3.
     */
    int acClickCount = 0;
    /**
     * Read from the launch intent and passed on to Passcode in the long-press handler so the flag
     * survives that hop.
     */
    boolean disableBackPress = false;
    private ProgressDialog progressDialog;
    /**
     * Created only when the subscription status is not Normal, so its one use in onClick checks
     * for null first.
     */
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        disableBackPress = getIntent().getBooleanExtra("disableBack", false);

        coachLayout = findViewById(R.id.coach_layout);
        // The coach overlay appears on the first launch only: the stored flag is cleared at once,
        // so later launches start with it hidden, and a tap hides it for the current one.
        boolean firstBoot = MyApplication.getShowCoachMarkValue();
        if (firstBoot) {
            coachLayout.setVisibility(View.VISIBLE);
            MyApplication.setShowCoachMarkValue(false);
        } else {
            coachLayout.setVisibility(View.INVISIBLE);
        }
        coachLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coachLayout.setVisibility(View.INVISIBLE);
            }
        });

        MobileAds.initialize(this,
                getResources().getString(R.string.AppID));

        // Loading starts here, well before the third clear press can show the ad.
        if (Singleton.getInstance().getSubcriptionStaus() != SubcriptionStaus.Normal) {

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(
                    R.string.InterstitialAd));
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
        // mkdir creates a single level, so the home folder must exist before its cover and
        // .content children are made; createFolder logs failures instead of throwing.
        File esd = new File(Environment.getExternalStorageDirectory() + "/Android/data/");
        //Create home folder
        createFolder(esd, "com.example.photolocker");
        File homepath = new File(esd.getAbsolutePath(), "com.example.photolocker");

        //Create cover folder
        createFolder(homepath, "cover");

        //Create content folder
        createFolder(homepath, ".content");

        //Create nomedia file
        File mediaFile = new File(homepath.getAbsolutePath() + "/.content/.nomedia");
        // A .nomedia file keeps the media scanner from indexing .content; it is created only if
        // absent, and any error is logged so onCreate continues.
        try {
            if (!mediaFile.exists()) {
                mediaFile.createNewFile();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        currencySourceSpinnerTo = (Spinner) findViewById(R.id.currencySourceSpinnerTo);
        sourceSpinnerFrom = (Spinner) findViewById(R.id.currencySourceSpinnerFrom);
        btn_country_to = (Button) findViewById(R.id.btn_country_to);
        btn_country_from = (Button) findViewById(R.id.btn_country_from);
        currencyTo = (TextView) findViewById(R.id.currencyTo);
        currencyFrom = (TextView) findViewById(R.id.currencyFrom);
        currencyTo.setText("");

        // Placeholders show USD as source and INR as target until rates arrive, and stay when
        // offline. Both rates are "1", so typing 10 there yields a result of 10.00.
        CurrencyModel currencyModel = new CurrencyModel();
        currencyModel.setCode("USD");
        currencyModel.setRate("1");
        currencyModel.setDrawable(getDrawable("usd"));
        currencyModel.setCurrencyName("");
        data.add(currencyModel);
        sourceSpinnerFrom.setAdapter(new CustomSpinner(this, data));
        btn_country_from.setText(currencyModel.getCode());
        // From here data holds only the INR entry, and that is the list handed to
        // CountryListActivity before rates load.
        data = new ArrayList<>();
        CurrencyModel currencyModelTo = new CurrencyModel();
        currencyModelTo.setCode("INR");
        currencyModelTo.setRate("1");
        currencyModelTo.setDrawable(getDrawable("inr"));
        currencyModelTo.setCurrencyName("");
        data.add(currencyModelTo);
        currencySourceSpinnerTo.setAdapter(new CustomSpinner(this, data));
        btn_country_to.setText(currencyModelTo.getCode());



        txtHead = (TextView) findViewById(R.id.txtHead);
        txtFrom = (TextView) findViewById(R.id.textFrom);
        txtTo = (TextView) findViewById(R.id.textTo);

        num1 = (TextView) findViewById(R.id.num1);
        num2 = (TextView) findViewById(R.id.num2);
        num3 = (TextView) findViewById(R.id.num3);
        num4 = (TextView) findViewById(R.id.num4);
        num5 = (TextView) findViewById(R.id.num5);
        num6 = (TextView) findViewById(R.id.num6);
        num7 = (TextView) findViewById(R.id.num7);
        num8 = (TextView) findViewById(R.id.num8);
        num9 = (TextView) findViewById(R.id.num9);
        num0 = (TextView) findViewById(R.id.num0);
        numDot = (TextView) findViewById(R.id.numDot);
        numPass = (TextView) findViewById(R.id.numPass);
        numClear = (TextView) findViewById(R.id.numClear);

        setTouchNClickKey(num1);
        setTouchNClickKey(num2);
        setTouchNClickKey(num3);
        setTouchNClickKey(num4);
        setTouchNClickKey(num5);
        setTouchNClickKey(num6);
        setTouchNClickKey(num7);
        setTouchNClickKey(num8);
        setTouchNClickKey(num9);
        setTouchNClickKey(num0);
        setTouchNClickKey(numDot);
        setTouchNClickKey(numPass);
        setTouchNClickKey(numClear);


        ll = (LinearLayout) findViewById(R.id.ll);

        // Opening the country list needs a network; the current data list travels as a parcelable
        // extra, and the chosen index comes back in onActivityResult under the same key.
        btn_country_from.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MyApplication.isNetworkAvailable(getApplicationContext())) {
                    Intent mIntent = new Intent(MainActivity.this, CountryListActivity.class);
                    Log.d("data size", "" + data.size());
                    mIntent.putParcelableArrayListExtra("KEY_SELECTED_POSITION", data);
                    startActivityForResult(mIntent, REQUEST_CODE_FROM_COUNTRY_SELECTION);
                } else {
                    Toast.makeText(MainActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_country_to.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MyApplication.isNetworkAvailable(getApplicationContext())) {
                    Intent mIntent = new Intent(MainActivity.this, CountryListActivity.class);
                    mIntent.putParcelableArrayListExtra("KEY_SELECTED_POSITION", data);
                    startActivityForResult(mIntent, REQUEST_CODE_TO_COUNTRY_SELECTION);
                } else {
                    Toast.makeText(MainActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Long press leaves the converter: Home when the stored "delete" status is true, otherwise
        // Passcode with disableBack forwarded, finishing this activity either way. Returning false
        // leaves the event unconsumed.
        ll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (MyApplication.getStatus("delete")) {
                    Intent intent = new Intent(MainActivity.this, Home.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }else {
                    Intent intent = new Intent(MainActivity.this, Passcode.class);
                    BaseActivity.isActivityShowing = true;
                    if (disableBackPress)
                        intent.putExtra("disableBack", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }
                return false;
            }
        });
        // Rates load only with a network; offline the header shows a message and the placeholder
        // lists remain.
        if (MyApplication.isNetworkAvailable(getApplicationContext())) {
            apicalling();
        } else {
            txtHead.setText("No internet connection");
        }
    }


    /**
     * Fetches rates asynchronously and, on success, rebuilds data and rewires both spinners. The
     * dialog is a local, not the progressDialog field, and each callback cancels it.
     */
    private void apicalling() {
        final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.updating_rates_msg));
        progressDialog.show();
        progressDialog.setCancelable(true);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // The endpoint can be overridden through the rates.url system property; the default
        // requests AUD-based rates.
        String URL = System.getProperty("rates.url", "http://api.fixer.io/latest?base=AUD");
        asyncHttpClient.get(this, URL, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("Response", ">>>" + response);
                progressDialog.cancel();
                try {
                    // Display names come from the bundled asset, keyed by currency code with a
                    // name field; the response supplies only codes and rates.
                    JSONObject currency = new JSONObject(loadJSONFromAsset());
                    data = new ArrayList<>();

                    // AUD is added first by hand with rate 1, as the unit the other rates are
                    // taken against, so it always sits at position 0.
                    CurrencyModel currencyModel = new CurrencyModel();
                    currencyModel.setCode("AUD");
                    currencyModel.setRate("1");
                    currencyModel.setDrawable(getDrawable("aud"));
                    currencyModel.setCurrencyName(currency.getJSONObject("AUD").getString("name"));
                    data.add(currencyModel);
                    JSONObject rate = response.getJSONObject("rates");

                    // Entries follow the response's key order. Each rate is stored as text, e.g.
                    // 1.5 becomes "1.5", and is parsed back in convert and setHead.
                    Iterator<String> keys = rate.keys();
                    while (keys.hasNext()) {
                        CurrencyModel currencyModelTemp = new CurrencyModel();
                        String keyValue = keys.next();
                        String valueString = "" + rate.getDouble(keyValue);
                        currencyModelTemp.setRate(valueString);
                        currencyModelTemp.setCode(keyValue);
                        // A rate code missing from the asset file is named by its code.
                        currencyModelTemp.setCurrencyName(currency.has(keyValue) ? currency.getJSONObject(keyValue).getString("name") : keyValue);
                        // "try" is a Java keyword and cannot be a resource name, so that flag is
                        // looked up as "_try".
                        if (keyValue.equalsIgnoreCase("try"))
                            currencyModelTemp.setDrawable(getDrawable("_" + keyValue.toLowerCase()));
                        else
                            currencyModelTemp.setDrawable(getDrawable(keyValue.toLowerCase()));
                        data.add(currencyModelTemp);

                    }
                } catch (JSONException e) {
                    // A JSON error ends the build early; entries already added stay in data.
                    e.printStackTrace();
                }
                Log.e("Respnce", ">>>" + data);

                // Default positions 14 and 29, or the last entry of a shorter list.
                final int toPosition = Math.min(14, data.size() - 1);
                // Example: with 33 entries the target starts at 14 and the source at 29; with 10
                // entries both start at 9.
                final int fromPosition = Math.min(29, data.size() - 1);
                // setCompoundDrawables uses the drawable's own bounds, so each icon is sized to
                // 60x60 first.
                btn_country_to.setText(data.get(toPosition).getCode());
                Drawable img = data.get(toPosition).getDrawable();
                img.setBounds(0, 0, 60, 60);
                btn_country_to.setCompoundDrawables(img, null, null, null);



                btn_country_from.setText(data.get(fromPosition).getCode());
                Drawable imgSecond = data.get(fromPosition).getDrawable();
                imgSecond.setBounds(0, 0, 60, 60);
                btn_country_from.setCompoundDrawables(imgSecond, null, null, null);

                // Both spinners share one list, so a position means the same currency in either,
                // which swap and setHead rely on.
                currencySourceSpinnerTo.setAdapter(new CustomSpinner(MainActivity.this, data));
                sourceSpinnerFrom.setAdapter(new CustomSpinner(MainActivity.this, data));

                currencySourceSpinnerTo.setSelection(toPosition);
                sourceSpinnerFrom.setSelection(fromPosition);
                // A target change discards the amount: convert() zeroes both displays, the header
                // is recomputed, and valMul is cleared so the next digit starts a new amount.
                currencySourceSpinnerTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The spinner's shown item has a currencyname label that is hidden; the
                        // name goes to txtTo instead.
                        TextView countryNametxt = (TextView) parent.findViewById(R.id.currencyname);
                        countryNametxt.setVisibility(View.GONE);
                        txtTo.setText(data.get(position).getCurrencyName());
                        btn_country_to.setText(data.get(position).getCode());

                        Drawable imgSeconds = data.get(position).getDrawable();
                        imgSeconds.setBounds(0, 0, 60, 60);
                        btn_country_to.setCompoundDrawables(imgSeconds, null, null, null);
                        convert();

                        setHead();
                        valMul = "";
                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                sourceSpinnerFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        TextView countryNametxt = (TextView) parent.findViewById(R.id.currencyname);
                        countryNametxt.setVisibility(View.GONE);
                        // Changing the source currency keeps the typed amount and recomputes it. The
                        // leading "0" lets a lone dot read as 0.
                        btn_country_from.setText(data.get(position).getCode());
                        txtFrom.setText(data.get(position).getCurrencyName());
                        Drawable imgSecond = data.get(position).getDrawable();
                        imgSecond.setBounds(0, 0, 60, 60);
                        btn_country_from.setCompoundDrawables(imgSecond, null, null, null);

                        // Example: valMul "." parses as "0." giving 0, and "12.5" as "012.5"
                        // giving 12.5.
                        if (valMul == "") {
                            convert(0);
                        } else {
                            convert(Double.parseDouble("0" + valMul));
                        }
                        setHead();
                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                super.onSuccess(statusCode, headers, response);
            }

            // In either failure overload, for a text or a JSON error body, the dialog closes and
            // the placeholder lists stay with no selection listeners attached.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progressDialog.cancel();
                Log.e("Respnce", ">>>" + responseString);
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                progressDialog.cancel();
                Log.e("Respnce", ">>>" + errorResponse);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    /**
     * Looks up a drawable by resource name. getIdentifier returns 0 for unknown names and loading
     * id 0 throws, so a currency without a bundled flag falls back to ic_empty.
     */
    public Drawable getDrawable(String name) {
        Drawable drawable;
        Context context = getApplicationContext();
        try {
            int resID = context.getResources().getIdentifier(name, "drawable", getApplicationContext().getPackageName());
            drawable = context.getResources().getDrawable(resID);
        } catch (Exception e) {
            int resID = context.getResources().getIdentifier("ic_empty", "drawable", getApplicationContext().getPackageName());
            drawable = context.getResources().getDrawable(resID);
        }
        return drawable;
    }


    /**
     * Keypad handler. Digit keys reach the last branch, append their label and reconvert; the dot
     * branch only updates the display, so the result refreshes on the next digit. Example: 1, dot,
     * 5 gives valMul "1.5". super.onClick runs afterwards for every view.
     */
    public void onClick(View v) {
        if (v == numDot) {
            if (!hasDot) {
                valMul += ((TextView) v).getText();
                currencyTo.setText(valMul);
                hasDot = true;
            }

        } else if (v == numPass) {
            swap();

        } else if (v == numClear) {
            acClickCount++;
            hasDot = false;
            valMul = "";
            currencyTo.setText("0");
            convert(0);
            // Every third clear (3, 6, 9...) shows the interstitial when one was created.
            if((acClickCount % 3 == 0) && (mInterstitialAd != null)){

                mInterstitialAd.show();
            }
        } else if (v == ll) {
        } else {
            // Six-character cap: after "123456" further digits are ignored. Double.parseDouble
            // accepts a leading dot, so ".5" converts as 0.5.
            if (valMul.length() < 6) {
                currencyTo.setEnabled(false);
                valMul += ((TextView) v).getText();
                currencyTo.setText(valMul);
                convert(Double.parseDouble(valMul));
            }
        }
        super.onClick(v);
    }

    /**
     * The header shows the cross rate, target over source, to three decimals. Example: source rate
     * 2 and target rate 3 give (1/2)*3, shown as "1 X = 1.500 Y". Both name labels come from the
     * same selected positions.
     */
    public void setHead() {
        txtFrom.setText(data.get(sourceSpinnerFrom.getSelectedItemPosition()).getCurrencyName());
        txtTo.setText(data.get(currencySourceSpinnerTo.getSelectedItemPosition()).getCurrencyName());
        txtHead.setText(String.format("1 %s = %.3f %s",
                data.get(sourceSpinnerFrom.getSelectedItemPosition()).getCode(),
                (1 / Double.parseDouble(data.get(sourceSpinnerFrom.getSelectedItemPosition()).getRate())) *
                        Double.parseDouble(data.get(currencySourceSpinnerTo.getSelectedItemPosition()).getRate()),
                data.get(currencySourceSpinnerTo.getSelectedItemPosition()).getCode()));
    }

    /**
     * Zeroes the amount display and the result and forgets the dot; it leaves valMul alone, so
     * callers such as toCountrySelected clear it themselves.
     */
    public void convert() {
        currencyTo.setText("0");
        hasDot = false;
        currencyFrom.setText("0");
    }

    /**
     * The result is num times target rate divided by source rate, to two decimals. Example: rates
     * 2 and 3 with num 10 give 15.00. Both rates are parsed from strings on each call.
     */
    public void convert(double num) {
        currencyFrom.setText(String.format("%.2f", (((1 / Double.parseDouble(data.get(sourceSpinnerFrom.getSelectedItemPosition()).getRate())) *
        Double.parseDouble(data.get(currencySourceSpinnerTo.getSelectedItemPosition()).getRate()) * num))));
    }

    /**
     * Exchanges the two spinners' positions, valid in both because both use data; swap itself does
     * not recompute the displays.
     */
    public void swap() {
        int temp = sourceSpinnerFrom.getSelectedItemPosition();
        sourceSpinnerFrom.setSelection(currencySourceSpinnerTo.getSelectedItemPosition());
        currencySourceSpinnerTo.setSelection(temp);
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; on
     * IOException it logs and returns null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("commoncurrency.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Creates one directory level under path if absent; exceptions are logged rather than thrown,
     * so callers carry on.
     */
    void createFolder(File path, String name) {
        File mediaFolder = new File(path.getAbsolutePath(), name);
        try {
            if (!mediaFolder.exists()) {
                mediaFolder.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without extras back always finishes; with extras it finishes only when disableBack is false,
     * so a true flag makes back do nothing because super is never called.
     */
    @Override
    public void onBackPressed() {
        if(getIntent().getExtras() != null){
            if(!getIntent().getBooleanExtra("disableBack", false)){
                finish();
            }
        }else{
            finish();
        }
    }

    /**
     * Applies the fade animation on every pause, so finishes from onBackPressed also fade.
     */
    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Mirrors the source spinner listener for a pick made in CountryListActivity: keeps the typed
     * amount and recomputes the result and the header.
     */
    private void fromCountrySelected(){
        if (valMul == "") {
            convert(0);
        } else {
            convert(Double.parseDouble("0" + valMul));
        }
        setHead();
    }

    /**
     * Mirrors the target spinner listener: zeroes both displays, refreshes the header and drops
     * the typed amount.
     */
    private void toCountrySelected(){
        convert();
        setHead();
        valMul = "";
    }

    /**
     * Here data is the result Intent, shadowing the currency list field. Any result other than
     * RESULT_OK, such as a cancelled pick, leaves the selections unchanged; a missing index
     * defaults to 0, the first entry.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {

                if (requestCode == REQUEST_CODE_FROM_COUNTRY_SELECTION) {
                    sourceSpinnerFrom.setSelection(data.getIntExtra("KEY_SELECTED_POSITION", 0));
                    fromCountrySelected();
                } else {
                    currencySourceSpinnerTo.setSelection(data.getIntExtra("KEY_SELECTED_POSITION", 0));
                    toCountrySelected();
                }

            }

    }

}
