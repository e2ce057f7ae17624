/*
 * Robolectric tests that drive the album screens the way a user would. Helpers write PNG files to
 * emulated external storage, build AlbumWrapper objects and store them through MyApplication
 * before Home starts. Tests then tap list rows, dialog buttons and passcode keys, follow each
 * started activity and feed its result back. They cover per-album passcodes, the unlock-all flag,
 * interstitial frequency, creating, renaming, sorting, securing and deleting albums, and importing
 * photos. Most assertions read the stored list back from disk, so they check what was saved and
 * not only what is on screen.
 */
package com.mirato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.InterstitialAd;
import com.mirato.Constant.Constants;
import com.mirato.application.MyApplication;
import com.mirato.custom.SwitchButton;
import com.mirato.events.AddAlbum;
import com.mirato.events.EditAlumb;
import com.mirato.passcode.DeletePassword;
import com.mirato.passcode.Passcode;
import com.mirato.wrapper.AlbumWrapper;
import com.mirato.wrapper.ImageWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Jobs 8 to 13: albums, new, edit, delete, security, view and import. */
public class AlbumTest extends AppTest {

    /**
     * Writes a blank PNG of w by h pixels under external storage, creating parent folders, and
     * returns the file; sizes tell pictures apart, such as a 7-pixel cover against 4-pixel photos.
     */
    static File png(String path, int w, int h) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * An empty pass leaves the album unsecured, otherwise isSecure is "1". Timestamps count down
     * from photos.length, so the first photo is newest: with two photos they are 2 and 1.
     */
    static AlbumWrapper album(String name, String pass, File... photos) {
        AlbumWrapper album = new AlbumWrapper();
        album.setAlbumName(name);
        if (!pass.isEmpty()) {
            album.setIsSecure("1");
            album.setPassword(pass);
        }
        for (int i = 0; i < photos.length; i++) {
            album.getImagesData().add(new ImageWrapper(photos[i].getPath(), photos.length - i));
        }
        return album;
    }

    /**
     * MainActivity is set up and the app passcode stored before the albums are written, so Home
     * starts past first launch and reads exactly this list from disk.
     */
    static Home home(AlbumWrapper... albums) {
        Robolectric.setupActivity(MainActivity.class);
        setPasscode("1111");
        ArrayList<AlbumWrapper> list = new ArrayList<AlbumWrapper>();
        for (AlbumWrapper album : albums) {
            list.add(album);
        }
        MyApplication.writeAlbum(list);
        return Robolectric.setupActivity(Home.class);
    }

    static ListView list(Home home) {
        return (ListView) home.findViewById(R.id.album_item);
    }

    /**
     * Calls the list's long-click listener directly with a null view, then presses the given
     * button on the dialog it opened.
     */
    static void longPress(Home home, int pos, int button) {
        ListView list = list(home);
        list.getOnItemLongClickListener().onItemLongClick(list, null, pos, pos);
        dialogButton(button);
    }

    static void dialogButton(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    static void name(Activity screen, String name) {
        ((EditText) screen.findViewById(R.id.album_name)).setText(name);
        click(screen, R.id.done);
    }

    /**
     * Delivers from's result code and intent to to, as the answer to the activity to last started
     * for a result, as the system would after from finishes.
     */
    static void back(Activity from, Activity to) {
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /**
     * Taps the secure switch and returns the screen it started, typed by the caller's variable.
     */
    static <T extends Activity> T toggle(Activity security) throws Exception {
        click(security, R.id.is_secure);
        return follow(security);
    }

    /**
     * Opens the toggle's screen and backs out, so a test can check whether the switch went back to
     * its previous state.
     */
    static void cancel(Activity security) throws Exception {
        Activity screen = toggle(security);
        screen.onBackPressed();
        back(screen, security);
    }

    static AlbumWrapper saved(int i) {
        return MyApplication.readAlbum().get(i);
    }

    static void open(Home home, int pos) {
        shadowOf(list(home)).performItemClick(pos);
    }

    static String path(int album, int photo) {
        // File name only, so the check does not depend on the home path.
        return new File(saved(album).getImagesData().get(photo).getNewPath()).getName();
    }

    @Test
    public void albumsListAndASecureOneAsksItsPasscode() throws Exception {
        AlbumWrapper plain = album("Plain", "", png("a.png", 4, 4));
        // The cover is 7 pixels wide and the photo 4, so the width check shows that the row draws
        // the cover and not the first photo.
        plain.setCoverPath(png("c.png", 7, 7).getPath());
        Home home = home(plain, album("Safe", "4321"));
        assertEquals(2, list(home).getAdapter().getCount());
        assertEquals("Plain", text(home, R.id.row_name));
        assertEquals("1", text(home, R.id.row_count));
        ImageView cover = (ImageView) home.findViewById(R.id.row_cover);
        assertEquals(7, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());

        open(home, 0);
        assertEquals(ViewAlbum.class.getName(), started(home).getComponent().getClassName());

        // The secure album asks for its own code: the app passcode 1111 starts nothing, and only
        // 4321 opens ViewAlbum.
        open(home, 1);
        Intent ask = started(home);
        assertTrue(ask.getBooleanExtra("passCheck", false));
        assertEquals("4321", ask.getStringExtra("pass"));
        Passcode passcode = Robolectric.buildActivity(Passcode.class, ask).setup().get();
        typeCode(passcode, "1111");
        assertNull(started(passcode));
        typeCode(passcode, "4321");
        ViewAlbum view = follow(passcode);
        assertEquals("Safe", text(view, R.id.header_text));

        // With the unlock-all flag set, the same secure album opens with no passcode screen.
        MyApplication.setStatus(Constants.UNLOCK_ALL_ALBUM_FLAG, true);
        open(home, 1);
        assertEquals(ViewAlbum.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void everyThirdTapShowsTheInterstitialUnlessNormal() throws Exception {
        // The counter is static and outlives earlier tests, so it is zeroed first.
        InterstitialAd.shown = 0;
        Home home = home(album("A", ""));
        for (int i = 0; i < 3; i++) {
            open(home, 0);
        }
        assertEquals(0, InterstitialAd.shown);
        // No ad shows while not purchased. Home is set up again to start under the new state, and
        // after tap i + 1 the count is (i + 1) / 3: taps 1 to 6 give 0, 0, 1, 1, 1, 2.
        BillingClient.setPurchasedForTest(true);
        home = Robolectric.setupActivity(Home.class);
        for (int i = 0; i < 6; i++) {
            open(home, 0);
            assertEquals((i + 1) / 3, InterstitialAd.shown);
        }
    }

    @Test
    public void newAlbumWithCoverAndPasscode() throws Exception {
        // The 60 by 40 picture is cropped to a square cover, which the end of the test checks as
        // 40 by 40.
        png("DCIM/wide.png", 60, 40);
        Home home = home(album("Old", ""));
        home.findViewById(R.id.fab).performClick();
        AddAlbum add = follow(home);
        // Empty and duplicate names are refused with a toast before any cover or security is set.
        name(add, "");
        assertEquals("Enter album name", ShadowToast.getTextOfLatestToast());
        name(add, "Old");
        assertEquals("Album name already exist.", ShadowToast.getTextOfLatestToast());

        click(add, R.id.cover);
        AlbumSelectActivity select = follow(add);
        shadowOf((GridView) select.findViewById(R.id.grid)).performItemClick(0);
        back(select, add);
        CropImage crop = follow(add);
        click(crop, R.id.crop);
        back(crop, add);

        click(add, R.id.security);
        Security security = follow(add);
        View change = security.findViewById(R.id.changePasscode);
        // The change-passcode row stays hidden until the album is secured.
        assertFalse(change.isShown());
        // Backing out of the passcode screen leaves the switch off and starts nothing further.
        cancel(security);
        assertFalse(((SwitchButton) security.findViewById(R.id.is_secure)).isChecked());
        assertNull(started(security));
        Passcode passcode = toggle(security);
        // 2468 and then a mismatching 1357 keep the screen open; entering 2468 again lets it
        // return its result to Security.
        typeCode(passcode, "2468");
        typeCode(passcode, "1357");
        assertFalse(passcode.isFinishing());
        typeCode(passcode, "2468");
        back(passcode, security);
        assertTrue(change.isShown());
        name(add, "Trip");

        // Index 1 because Old stays at 0 and the new album is appended.
        AlbumWrapper trip = saved(1);
        assertEquals("Trip", trip.getAlbumName());
        assertEquals("1", trip.getIsSecure());
        assertEquals("2468", trip.getPassword());
        // The cover is stored by album name in the home path's cover folder.
        assertEquals(Constants.getHomePath() + "/cover/Trip.png", trip.getCoverPath());
        Bitmap cover = Constants.getimagebitmap(trip.getCoverPath());
        assertEquals(40, cover.getWidth());
        assertEquals(40, cover.getHeight());
    }

    @Test
    public void editRenamesSortsAndEditAlumbSecuresItsAlbum() throws Exception {
        Home home = home(album("A", "", png("a.png", 4, 4), png("b.png", 4, 4)), album("B", ""));
        // The positive button of the long-press dialog opens AddAlbum in edit mode with the
        // current name filled in.
        longPress(home, 0, DialogInterface.BUTTON_POSITIVE);
        AddAlbum edit = follow(home);
        assertEquals("A", ((EditText) edit.findViewById(R.id.album_name)).getText().toString());
        name(edit, "B");
        assertEquals("Album name already exist.", ShadowToast.getTextOfLatestToast());
        click(edit, R.id.sorting);
        // album() gave a.png timestamp 2 and b.png 1, so b.png first means date sorting orders by
        // ascending timestamp.
        click(follow(edit), R.id.sort_date);
        assertEquals("b.png", new File(AddAlbum.album.getImagesData().get(0).getNewPath()).getName());
        click(edit, R.id.sorting);
        click(follow(edit), R.id.sort_name);
        // The name sort is the last one applied, so it is the order that gets saved, with a.png
        // first.
        name(edit, "C");
        assertEquals("C", saved(0).getAlbumName());
        assertEquals("a.png", path(0, 0));

        // EditAlumb takes its album index from this static field before it starts; 1 is album B.
        EditAlumb.AlbumbPosition = 1;
        EditAlumb other = Robolectric.setupActivity(EditAlumb.class);
        click(other, R.id.security);
        Security security = follow(other);
        assertEquals("B", text(security, R.id.albumName));
        Passcode passcode = toggle(security);
        typeCode(passcode, "1357");
        // Both entries match, so 1357 becomes album B's passcode once the name is saved.
        typeCode(passcode, "1357");
        back(passcode, security);
        name(other, "C");
        assertEquals("C", saved(1).getAlbumName());
        assertEquals("1357", saved(1).getPassword());
    }

    @Test
    public void deleteRemovesAPlainAlbumAtOnceAndASecureOneAfterItsPasscode() throws Exception {
        // Photos are written as real files so that the checks can see the delete remove them from
        // storage.
        File plain = png("Android/data/com.example.photolocker/.content/p.png", 4, 4);
        File safe = png("Android/data/com.example.photolocker/.content/s.png", 4, 4);
        Home home = home(album("Plain", "", plain), album("Safe", "9999", safe));
        // The negative button asks for deletion; confirming removes a plain album and its photo
        // with no passcode.
        longPress(home, 0, DialogInterface.BUTTON_NEGATIVE);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(plain.exists());
        assertEquals("Safe", saved(0).getAlbumName());
        assertEquals(1, list(home).getAdapter().getCount());

        longPress(home, 0, DialogInterface.BUTTON_NEGATIVE);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // For a secure album, confirming starts DeletePassword with forDelete; the app passcode
        // 1111 deletes nothing, and the album's own 9999 removes the photo and empties the stored
        // list.
        Intent intent = started(home);
        assertTrue(intent.getBooleanExtra("forDelete", false));
        DeletePassword delete = Robolectric.buildActivity(DeletePassword.class, intent).setup().get();
        typeCode(delete, "1111");
        assertTrue(safe.exists());
        typeCode(delete, "9999");
        assertFalse(safe.exists());
        assertTrue(MyApplication.readAlbum().isEmpty());
    }

    @Test
    public void securityChangesAndRemovesTheAlbumPasscodeAndCancelsPutTheSwitchBack() throws Exception {
        Home home = home(album("Safe", "1234"));
        longPress(home, 0, DialogInterface.BUTTON_POSITIVE);
        AddAlbum edit = follow(home);
        click(edit, R.id.security);
        Security security = follow(edit);
        SwitchButton secure = (SwitchButton) security.findViewById(R.id.is_secure);
        assertTrue(secure.isChecked());

        // Change passcode takes the old code 1234 and then the new one twice; the edited album
        // holds 5678 before anything is saved.
        click(security, R.id.changePasscode);
        Activity change = follow(security);
        typeCode(change, "1234");
        typeCode(change, "5678");
        typeCode(change, "5678");
        assertEquals("5678", AddAlbum.album.getPassword());

        // Backing out of the remove screen leaves a secure album's switch on.
        cancel(security);
        assertTrue(secure.isChecked());
        assertNull(started(security));

        // Turning the switch off asks for the current code 5678 once and then unchecks it.
        Activity remove = toggle(security);
        typeCode(remove, "5678");
        back(remove, security);
        assertFalse(secure.isChecked());

        // A reopened Security screen shows the album as unsecured, and cancelling a new toggle
        // keeps it off.
        click(edit, R.id.security);
        security = follow(edit);
        secure = (SwitchButton) security.findViewById(R.id.is_secure);
        assertFalse(secure.isChecked());
        cancel(security);
        assertFalse(secure.isChecked());
        assertNull(started(security));
        name(edit, "Safe");
        // Saving writes isSecure as "0".
        assertEquals("0", saved(0).getIsSecure());
    }

    /**
     * Home with one plain album named Trip, opened to ViewAlbum.
     */
    static ViewAlbum viewTrip() throws Exception {
        Home home = home(album("Trip", ""));
        open(home, 0);
        return follow(home);
    }

    @Test
    public void importCopiesPickedPhotosAndATapPagesThroughThem() throws Exception {
        File one = png("DCIM/one.png", 4, 4);
        png("DCIM/two.jpg", 4, 4);
        ViewAlbum view = viewTrip();
        click(view, R.id.import_photos);
        AlbumSelectActivity select = follow(view);
        GridView picker = (GridView) select.findViewById(R.id.grid);
        // Both DCIM files are offered, the .png and the .jpg.
        assertEquals(2, picker.getAdapter().getCount());
        shadowOf(picker).performItemClick(0);
        shadowOf(picker).performItemClick(1);
        click(select, R.id.done);
        back(select, view);

        // Picked photos are copied into .content, and with REMOVEIMPORT unset the originals stay.
        assertEquals(2, saved(0).getImagesData().size());
        assertTrue(new File(Constants.getHomePath() + "/.content/one.png").exists());
        assertTrue(new File(Constants.getHomePath() + "/.content/two.jpg").exists());
        assertTrue(one.exists());
        GridView grid = (GridView) view.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());

        // Tapping the second cell opens ShowImage on page 1 of 2.
        shadowOf(grid).performItemClick(1);
        ShowImage image = follow(view);
        ViewPager pager = (ViewPager) image.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getChildCount());
    }

    @Test
    public void pickerSkipsTheAppsFolderAndRemoveAfterImportDeletesOriginals() throws Exception {
        File one = png("DCIM/one.png", 4, 4);
        // A picture inside the app's own folder under Android/data is not offered, so only one.png
        // is listed.
        png("Android/data/com.example.photolocker/cover/c.png", 4, 4);
        // With REMOVEIMPORT set, the imported original is deleted and only the stored copy
        // remains.
        MyApplication.setStatus("REMOVEIMPORT", true);
        ViewAlbum view = viewTrip();
        click(view, R.id.import_photos);
        AlbumSelectActivity select = follow(view);
        GridView picker = (GridView) select.findViewById(R.id.grid);
        assertEquals(1, picker.getAdapter().getCount());
        shadowOf(picker).performItemClick(0);
        click(select, R.id.done);
        back(select, view);
        assertFalse(one.exists());
        assertEquals("one.png", path(0, 0));
    }
}
