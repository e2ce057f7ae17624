package com.mirato.Constant;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Preference keys and the state handed between the album screens.
 */
public class Constants {
    public static final String THEME = "theme";
    public static final String AUTO_LOCK_TIME = "autoLockTime";
    public static final String REQUIRE_PASSCODE_TIME = "requirePasscodeTime";
    public static final String UNLOCK_ALL_ALBUM_FLAG = "unlockAllAlbum";
    public static final String ENABLE_BREAK_INALERTS_FLAG = "enableBreakInAlerts";


    /** Left by CropImage for AddAlbum and EditAlumb. */
    public static Bitmap croppedImage;
    public static String CropImagePath = "";
    public static boolean hideSelect = false;
    /** The album ViewAlbum shows, as an index into MyApplication.readAlbum(). */
    public static int AlbumNumber;

    /**
     * The app's folder on external storage, made by MainActivity with cover and .content inside.
     */
    public static String getHomePath() {
        return Environment.getExternalStorageDirectory() + "/Android/data/com.example.photolocker";
    }

    public static Bitmap getimagebitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Writes the bitmap as a PNG named after the album into the cover folder and returns its path.
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        File file = new File(getHomePath() + "/cover", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
