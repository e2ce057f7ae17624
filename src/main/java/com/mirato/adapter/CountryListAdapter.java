/*
 * RecyclerView adapter for the currency picker. Each row shows a flag drawable, looked up by name
 * through CountryListActivity.getDrawable, beside the currency code and name. ViewHolder caches
 * the three views of a row so binding only sets their content.
 */
package com.mirato.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirato.CountryListActivity;
import com.mirato.R;
import com.mirato.model.CurrencyModel;

import java.util.ArrayList;

/**
 * The picker's rows: flag, code and name. Flags are found by code, "try" stored as "_try".
 */
public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and to resolve flag drawables by name.
     */
    private final CountryListActivity activity;
    private final ArrayList<CurrencyModel> currencies;

    public CountryListAdapter(CountryListActivity activity, ArrayList<CurrencyModel> currencies, int selectedPosition) {
        this.activity = activity;
        this.currencies = currencies;
    }

    /**
     * Holds the row's views once, so findViewById runs only when a row is created, not on every
     * bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView flag;
        TextView code, name;

        ViewHolder(View view) {
            super(view);
            flag = (ImageView) view.findViewById(R.id.flag);
            code = (TextView) view.findViewById(R.id.currencycode);
            name = (TextView) view.findViewById(R.id.currencyname);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.currency_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CurrencyModel currency = currencies.get(position);
        // Drawable names are lowercase, so the code is lowercased only for the lookup.
        String code = currency.getCode().toLowerCase();
        // "try" is a Java keyword and can't be an Android resource name, so that flag is stored as
        // "_try".
        holder.flag.setImageDrawable(activity.getDrawable(code.equals("try") ? "_try" : code));
        // The code is shown in its original case, not the lowercased lookup form.
        holder.code.setText(currency.getCode());
        holder.name.setText(currency.getCurrencyName());
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }
}
