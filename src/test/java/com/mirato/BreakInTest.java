/*
 * Drives the break-in feature end to end through Robolectric. It turns alerts on from Home, fails
 * the passcode from the converter's long-press entry, runs the photo service, and then browses and
 * deletes the stored alerts. The helpers alerts and wrongCodes build the two starting points. The
 * tests combine them with the purchase flag to cover paid, unpaid and below-threshold cases.
 * Stored alerts are read back through MyApplication, so each test sees the album that the service
 * or the test itself wrote.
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
import android.hardware.Camera;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.mirato.application.MyApplication;
import com.mirato.custom.SwitchButton;
import com.mirato.ui.BreakInAlertsList;
import com.mirato.utils.CamerService;
import com.mirato.wrapper.ImageWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** Jobs 5 (break-in part) and 20: the break-in photo and the break-in alerts list. */
public class BreakInTest extends AppTest {

    /**
     * Builds a fresh Home and selects the break-in menu entry, so that screen's switch and alert
     * icon can be found by id on the activity.
     */
    static Home alerts() {
        Home home = Robolectric.setupActivity(Home.class);
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_break_in_alerts));
        return home;
    }

    /**
     * Opens the converter, long-presses its root layout to reach the passcode screen, and types a
     * wrong code the given number of times. Returns the next service start recorded on the
     * application, or null when none was requested. Reading a start takes it off Robolectric's
     * queue, so each call sees only starts that have not yet been read.
     */
    static Intent wrongCodes(int times) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.ll).performLongClick();
        Activity passcode = follow(main);
        for (int i = 0; i < times; i++) {
            typeCode(passcode, "9999");
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void theThirdWrongCodeTakesAFrontPhoto() throws Exception {
        setPasscode("1234");
        BillingClient.setPurchasedForTest(true);
        // The switch is clicked only after the purchase flag is set, so the alert is enabled
        // directly instead of opening the plan screen.
        click(alerts(), R.id.switch_enable_breakInAlerts);
        Intent intent = wrongCodes(3);
        assertEquals(CamerService.class.getName(), intent.getComponent().getClassName());

        // A front-facing camera is registered under id 0 before the service is built, so the
        // service has a front camera to open. The saved timestamp must then lie between the clock
        // readings taken before and after the run.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        long before = System.currentTimeMillis();
        CamerService service = Robolectric.buildService(CamerService.class, intent).create().startCommand(0, 1).get();
        ArrayList<ImageWrapper> list = MyApplication.readBreakInAlertsData();
        assertEquals(1, list.size());
        assertTrue(new File(list.get(0).getNewPath()).isFile());
        assertTrue(list.get(0).getTimestamp() >= before && list.get(0).getTimestamp() <= System.currentTimeMillis());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void noServiceBeforeTheThirdCodeOrWithAlertsOff() throws Exception {
        setPasscode("1234");
        Home home = alerts();
        SwitchButton toggle = (SwitchButton) home.findViewById(R.id.switch_enable_breakInAlerts);
        toggle.performClick();
        // Without the purchase, the toggle opens the plan screen. Its intent is only peeked, not
        // taken, so it stays queued for the next step.
        Intent toPlan = shadowOf(home).peekNextStartedActivity();
        SelectPlan plan = follow(home);
        click(plan, R.id.subscribe);
        // Subscribing without a purchase gives a result that, fed back to Home, leaves the switch
        // off and starts nothing. Three wrong codes then request no service.
        shadowOf(home).receiveResult(toPlan, shadowOf(plan).getResultCode(), null);
        assertFalse(toggle.isChecked());
        assertNull(started(home));
        assertNull(wrongCodes(3));

        BillingClient.setPurchasedForTest(true);
        click(alerts(), R.id.switch_enable_breakInAlerts);
        // With alerts now on, two wrong codes stay below the three that trigger the photo.
        assertNull(wrongCodes(2));
    }

    @Test
    public void theAlertIconListsThePhotosAndDeleteEmptiesIt() throws Exception {
        ArrayList<ImageWrapper> stored = new ArrayList<>();
        // Two empty temporary files with distinct timestamps are saved as the album before Home
        // opens, so the alert icon is shown.
        for (long time : new long[]{1500000000000L, 1600000000000L}) {
            File photo = File.createTempFile("breakin", ".jpg");
            stored.add(new ImageWrapper(photo.getPath(), time));
        }
        MyApplication.writeBreakInAlertsAlbum(stored);
        Home home = alerts();
        View icon = home.findViewById(R.id.alert_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        BreakInAlertsList list = follow(home);

        ListView rows = (ListView) list.findViewById(R.id.list_breakin_attempts);
        assertEquals(2, rows.getChildCount());
        // Row 1 shows the second timestamp in the list's date pattern, so the rows keep the stored
        // order.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy hh:mm a").format(new Date(1600000000000L)),
                ((TextView) rows.getChildAt(1).findViewById(R.id.tv_time)).getText().toString());
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent show = started(list);
        assertEquals(ShowImage.class.getName(), show.getComponent().getClassName());
        assertEquals(1, show.getIntExtra("pos", -1));
        assertEquals(stored.get(1).getNewPath(),
                ((ArrayList<ImageWrapper>) show.getSerializableExtra("image")).get(1).getNewPath());

        // Delete asks through an AlertDialog, and its positive button confirms. idle runs pending
        // main-looper work before the files and the stored album are checked.
        click(list, R.id.delete);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(stored.get(0).getNewPath()).exists());
        assertFalse(new File(stored.get(1).getNewPath()).exists());
        assertTrue(MyApplication.readBreakInAlertsData().isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_records).getVisibility());
        assertEquals(View.INVISIBLE, rows.getVisibility());

        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_albums));
        assertEquals(View.GONE, icon.getVisibility());
    }

    @Test
    public void anEmptyListShowsNoRecordsAndAsksNothing() {
        // With no stored album, the list opens straight to its no-records view, and delete opens
        // no dialog at all.
        BreakInAlertsList list = Robolectric.setupActivity(BreakInAlertsList.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_records).getVisibility());
        click(list, R.id.delete);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
