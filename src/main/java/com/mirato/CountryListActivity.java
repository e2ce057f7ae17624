/*
 * Shows a list of CurrencyModel items, handed over by the starting intent, in a RecyclerView and
 * reports back which row the user picked. onCreate reads the list, builds the adapter and touch
 * listener in loadCountryList, wires Cancel, then tints the header from the saved theme. A tap
 * returns the row position under the same extra key that brought the list in, while Cancel returns
 * no data. Two helpers read a bundled JSON asset into a string and look up a drawable by its
 * resource name.
 */
package com.mirato;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.mirato.Constant.Constants;
import com.mirato.adapter.CountryListAdapter;
import com.mirato.application.MyApplication;
import com.mirato.custom.LatoTextView;
import com.mirato.model.CurrencyModel;
import com.mirato.utils.RecyclerItemClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Picker that shows the currency list passed in by the caller. On a tap it returns the position
 * with RESULT_OK; Cancel returns RESULT_CANCELED.
 */
public class CountryListActivity extends AppCompatActivity {
    private Context ctx;
    private LatoTextView btn_cancel;

    private RecyclerView recyclerView;
    private CountryListAdapter mAdapter;
    private int selected_position = 0;
    ArrayList<CurrencyModel> mycurrencymodel = new ArrayList<CurrencyModel>();

    RelativeLayout headerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);
        ctx = CountryListActivity.this;
        // getParcelableArrayListExtra gives null when the extra is absent, and that null is passed
        // straight on to the adapter.
        ArrayList<CurrencyModel> mycurrencymodel = getIntent().getParcelableArrayListExtra("KEY_SELECTED_POSITION");

        btn_cancel = (LatoTextView) findViewById(R.id.btn_cancel);

        recyclerView = (RecyclerView) findViewById(R.id.country_selection_recycler_view);
        headerView = (RelativeLayout) findViewById(R.id.rlLayoutHeaderCL);

        loadCountryList(mycurrencymodel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller gets no position extra.
                setResult(RESULT_CANCELED);
                CountryListActivity.this.finish();
            }
        });

        // Runs after the views are found, since it colours headerView.
        setColorTheme();
    }


    /**
     * Same title-to-colour mapping as the auto-lock screen, defaulting to colorPrimaryMain, but
     * the colour is resolved through ContextCompat.
     */
    public void setColorTheme() {
        int selectedThemeColor = R.color.colorPrimaryMain;
        String selectedTheme = MyApplication.getSharedPrefString(Constants.THEME);


        if (selectedTheme.equals(getResources().getString(R.string.ThemeTheme1Title))) {

            selectedThemeColor = R.color.colorPrimaryMain;

        } else if (selectedTheme.equals(getResources().getString(R.string.ThemeTheme2Title))) {

            selectedThemeColor = R.color.colorPrimaryTheme2;

        } else if (selectedTheme.equals(getResources().getString(R.string.ThemeTheme3Title))) {

            selectedThemeColor = R.color.colorPrimaryTheme3;

        } else if (selectedTheme.equals(getResources().getString(R.string.ThemeTheme4Title))) {

            selectedThemeColor = R.color.colorPrimaryTheme4;

        } else if (selectedTheme.equals(getResources().getString(R.string.ThemeTheme5Title))) {

            selectedThemeColor = R.color.colorPrimaryTheme5;

        }
        headerView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), selectedThemeColor));

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void loadCountryList(ArrayList<CurrencyModel> mydata) {

        mAdapter = new CountryListAdapter(this, mydata, 0);
        // A LinearLayoutManager lays the rows out as a single vertical list.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // Taps are caught by a touch listener on the RecyclerView itself, which hands over the
        // row's position.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The position is the zero-based row index in the adapter, e.g. tapping the third
                // row returns 2.
                intent.putExtra("KEY_SELECTED_POSITION", position);
                // The extra is an int position here, not the list this activity was started with.
                setResult(RESULT_OK, intent);
                CountryListActivity.this.finish();
            }
        }));

    }

    /**
     * Sizes the buffer from available(), fills it with one read and decodes it as UTF-8; on
     * IOException it prints the trace and returns null, so callers must check for null.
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
     * Resolves a drawable by its resource name in this app's package; an unknown name gives id 0
     * from getIdentifier, and getDrawable then throws Resources.NotFoundException.
     */
    public Drawable getDrawable(String name) {

        Context context = getApplicationContext();
        final int resourceId = context.getResources().getIdentifier(name, "drawable",
                getApplicationContext().getPackageName());

        return context.getResources().getDrawable(resourceId);
    }
}
