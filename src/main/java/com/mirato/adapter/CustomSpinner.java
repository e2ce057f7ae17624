/*
 * Spinner adapter that shows each currency's flag, code and name in a reused currency_row layout.
 * It doesn't override getDropDownView, and BaseAdapter's version calls getView, so the open list
 * uses these same rows.
 */
package com.mirato.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirato.R;
import com.mirato.model.CurrencyModel;

import java.util.ArrayList;

/**
 * The converter spinners' adapter: flag, code and name of each currency.
 */
public class CustomSpinner extends CustomGenericAdapter<CurrencyModel> {

    public CustomSpinner(Context context, ArrayList<CurrencyModel> arrayList) {
        super(context, arrayList);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows get all three fields rewritten, so nothing from an earlier currency
        // remains.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.currency_row, viewGroup, false);
        }
        CurrencyModel currency = arrayList.get(i);
        ((ImageView) view.findViewById(R.id.flag)).setImageDrawable(currency.getDrawable());
        ((TextView) view.findViewById(R.id.currencycode)).setText(currency.getCode());
        ((TextView) view.findViewById(R.id.currencyname)).setText(currency.getCurrencyName());
        return view;
    }
}
