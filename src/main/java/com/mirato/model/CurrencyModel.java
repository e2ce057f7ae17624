/*
 * Holds one currency's code, rate and display name as strings, plus a flag drawable, and can
 * travel in a Parcel. Only the three strings are written and read, in the order code, rate, name.
 * writeToParcel and the Parcel constructor must keep that order matched. A model rebuilt from a
 * Parcel has a null drawable until it is set again.
 */
package com.mirato.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One currency of the converter. The flag drawable is not parcelled; the picker finds it by code.
 */
public class CurrencyModel implements Parcelable {
    String code;
    /**
     * Stored as text, so it must be parsed before any arithmetic.
     */
    String rate;
    String currencyName;
    /**
     * Not parcelled, so it does not survive being passed through an Intent.
     */
    Drawable drawable;

    public CurrencyModel() {
    }

    protected CurrencyModel(Parcel in) {
        code = in.readString();
        rate = in.readString();
        currencyName = in.readString();
    }

    public static final Creator<CurrencyModel> CREATOR = new Creator<CurrencyModel>() {
        @Override
        public CurrencyModel createFromParcel(Parcel in) {
            return new CurrencyModel(in);
        }

        @Override
        public CurrencyModel[] newArray(int size) {
            return new CurrencyModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(rate);
        dest.writeString(currencyName);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
