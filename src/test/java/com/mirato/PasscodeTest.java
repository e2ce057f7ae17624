/*
 * Covers the passcode screens reached from the converter's long-press and from Home's passcode and
 * lock-settings entries. Codes are typed with typeCode. Results are read from the prompt text, the
 * saved pass preference and the activity results the Home switches hand back. The delete status
 * decides whether the long-press opens the passcode screen or goes straight to Home.
 */
package com.mirato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mirato.application.MyApplication;
import com.mirato.custom.SwitchButton;
import com.mirato.passcode.ChangePassword;
import com.mirato.passcode.DeletePassword;
import com.mirato.passcode.Passcode;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 3, 4, 5, 14 and 15: entering the vault, setting, checking, changing and deleting the passcode. */
public class PasscodeTest extends AppTest {

    /**
     * Long-presses the converter's root layout, checks that the converter finishes, and returns it
     * so the screen it started can be followed.
     */
    static Activity longPress() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.ll).performLongClick();
        assertTrue(main.isFinishing());
        return main;
    }

    /**
     * Saves the passcode 1234 first, then opens the lock-settings entry of a new Home.
     */
    static Home lockSettings() {
        setPasscode("1234");
        Home home = Robolectric.setupActivity(Home.class);
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_lock_settings));
        return home;
    }

    @Test
    public void theFirstPasscodeIsChosenAndConfirmed() throws Exception {
        // With no passcode saved, the first code is asked for twice. After the 5678 mismatch,
        // typing 1234 completes setup, saves the code and records a positive install time.
        Activity passcode = follow(longPress());
        assertTrue(passcode instanceof Passcode);
        typeCode(passcode, "1234");
        assertEquals("Enter the passcode again.", text(passcode, R.id.promptview1));
        typeCode(passcode, "5678");
        assertFalse("A mismatch stays on the screen", passcode.isFinishing());
        typeCode(passcode, "1234");
        assertEquals(Home.class.getName(), started(passcode).getComponent().getClassName());
        assertEquals("1234", MyApplication.getSharedPrefString("pass"));
        assertTrue(MyApplication.getSharedPrefLong("appInstalledDate") > 0);
    }

    @Test
    public void onlyTheRightCodeUnlocks() throws Exception {
        setPasscode("1234");
        Activity passcode = follow(longPress());
        // A wrong code keeps the screen open and starts nothing.
        typeCode(passcode, "4321");
        assertFalse(passcode.isFinishing());
        assertNull(started(passcode));
        typeCode(passcode, "1234");
        assertTrue(passcode.isFinishing());
        assertEquals(Home.class.getName(), started(passcode).getComponent().getClassName());
    }

    @Test
    public void thePasscodeIsChangedFromFreHome() throws Exception {
        setPasscode("1234");
        Home home = Robolectric.setupActivity(Home.class);
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_passcode));
        click(home, R.id.txt_change);
        ChangePassword change = follow(home);
        // The old code must match the saved 1234 before a new one is asked for, and the new one is
        // then typed twice.
        typeCode(change, "1111");
        assertEquals("Enter your old passcode to proceed", text(change, R.id.promptview1));
        typeCode(change, "1234");
        assertEquals("Enter new passcode", text(change, R.id.promptview1));
        typeCode(change, "5678");
        typeCode(change, "5678");
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals("5678", MyApplication.getSharedPrefString("pass"));
    }

    @Test
    public void deletingThePasscodeOpensTheVaultStraightAndALockSetsANewOne() throws Exception {
        Home home = lockSettings();
        SwitchButton disable = (SwitchButton) home.findViewById(R.id.disable_Lock);
        // Checking the switch starts DeletePassword. A wrong code keeps its prompt, while the
        // right one ends with RESULT_OK and sets the delete status; after that, the long-press
        // goes straight to Home.
        disable.setChecked(true);
        Intent toDelete = started(home);
        DeletePassword delete = Robolectric.buildActivity(DeletePassword.class, toDelete).setup().get();
        typeCode(delete, "9999");
        assertEquals("Enter correct passcode to proceed", text(delete, R.id.promptview1));
        typeCode(delete, "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
        assertTrue(MyApplication.getStatus("delete"));
        assertEquals(Home.class.getName(), started(longPress()).getComponent().getClassName());

        // Unchecking starts ChangePassword, which asks only for a new code; saving it clears the
        // delete status.
        disable.setChecked(false);
        Intent toChange = started(home);
        ChangePassword change = Robolectric.buildActivity(ChangePassword.class, toChange).setup().get();
        assertEquals("Enter new passcode", text(change, R.id.promptview1));
        typeCode(change, "2468");
        typeCode(change, "2468");
        assertEquals("2468", MyApplication.getSharedPrefString("pass"));
        assertFalse(MyApplication.getStatus("delete"));
    }

    @Test
    public void aCancelPutsTheLockSwitchBack() throws Exception {
        Home home = lockSettings();
        SwitchButton disable = (SwitchButton) home.findViewById(R.id.disable_Lock);
        disable.setChecked(true);
        // A cancelled result for the screen the switch started unchecks the switch without
        // starting another screen, and the saved code stays unchanged.
        shadowOf(home).receiveResult(started(home), Activity.RESULT_CANCELED, null);
        assertFalse(disable.isChecked());
        assertNull("Putting it back opens nothing", started(home));
        assertEquals("1234", MyApplication.getSharedPrefString("pass"));
    }
}
