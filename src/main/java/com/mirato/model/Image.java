/*
 * Wraps one file path so it can be passed in a Parcel; the creator rebuilds it from the single
 * string that writeToParcel writes.
 */
package com.mirato.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image file picked in AlbumSelectActivity.
 */
public class Image implements Parcelable {
    /**
     * Public and mutable, and it is the only field that is parcelled.
     */
    public String path;

    public Image(String path) {
        this.path = path;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in.readString());
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }
}
