/*
 * Keeps app-wide state behind static methods, so every accessor needs onCreate to have run first.
 * The platform runs onCreate before any activity; it stores the instance, opens the private
 * "photolocker" preferences and starts the image loader with its defaults. Preference getters
 * return fixed defaults for absent keys: false, an empty string, 0, and true for the coach mark.
 * The album and break-in lists are Java-serialized whole to files named "albums" and "breakin" in
 * the internal files directory, and each write replaces the file. One shared progress dialog is
 * shown by spinnerStart and dismissed by spinnerStop.
 */
package com.mirato.application;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mirato.wrapper.AlbumWrapper;
import com.mirato.wrapper.ImageWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Holds the app's preferences, the stored album and break-in lists, and small shared helpers.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate; read and write call getFilesDir on it, so they fail if used before the
     * application is created.
     */
    private static MyApplication instance;
    private static SharedPreferences prefs;
    /**
     * Only one dialog is tracked: a second spinnerStart overwrites the reference, so spinnerStop
     * dismisses only the latest one.
     */
    private static ProgressDialog progressDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefs = getSharedPreferences("photolocker", MODE_PRIVATE);
        // Done once here so the loader's singleton is set up before any activity asks it for a
        // picture.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static boolean getStatus(String key) {
        return prefs.getBoolean(key, false);
    }

    public static void setStatus(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static String getSharedPrefString(String key) {
        // An absent key gives an empty string rather than null, so results can be compared without
        // a null check.
        return prefs.getString(key, "");
    }

    public static void setSharedPrefString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static float getSharedPrefFloat(String key) {
        return prefs.getFloat(key, 0);
    }

    public static void setSharedPrefFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public static long getSharedPrefLong(String key) {
        return prefs.getLong(key, 0);
    }

    public static void setSharedPrefLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static boolean getShowCoachMarkValue() {
        // Unlike the other boolean flags, this one defaults to true, so the coach mark counts as
        // on until it is set to false.
        return prefs.getBoolean("showCoachMark", true);
    }

    public static void setShowCoachMarkValue(boolean value) {
        prefs.edit().putBoolean("showCoachMark", value).apply();
    }

    public static ArrayList<AlbumWrapper> readAlbum() {
        return read("albums");
    }

    public static void writeAlbum(ArrayList<AlbumWrapper> albums) {
        write("albums", albums);
    }

    public static ArrayList<ImageWrapper> readBreakInAlertsData() {
        return read("breakin");
    }

    public static void writeBreakInAlertsAlbum(ArrayList<ImageWrapper> images) {
        write("breakin", images);
    }

    /**
     * Reads a serialized list from the app's files. A missing or unreadable file gives an empty
     * list.
     */
    @SuppressWarnings("unchecked")
    private static <T> ArrayList<T> read(String name) {
        File file = new File(instance.getFilesDir(), name);
        if (!file.exists()) {
            return new ArrayList<T>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The cast is unchecked: a file holding a list of another element type is returned as
            // is and fails only when an element is used.
            return (ArrayList<T>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<T>();
        }
    }

    private static void write(String name, ArrayList<?> list) {
        // Opening the output stream truncates the file, so the whole list is rewritten on each
        // call; exceptions are printed and not rethrown, and the caller gets no signal.
        try (ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(instance.getFilesDir(), name)))) {
            out.writeObject(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideSoftKeyboard(Activity activity) {
        // With no focused view there is no window token to hide against, so nothing is done.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void spinnerStart(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // Not cancelable by the user, so only spinnerStop removes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void spinnerStop() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when nothing was showing, so a repeated spinnerStop does nothing.
        progressDialog = null;
    }
}
