/*
 * Exercises the relock rules by moving the main looper's clock with wait and checking whether a
 * screen asks to start the converter as its lock. The require time governs coming back from the
 * background, and the auto-lock time governs going without a touch. Both stay off when the value
 * is zero or no passcode is saved.
 */
package com.mirato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mirato.Constant.Constants;
import com.mirato.application.MyApplication;
import com.mirato.passcode.Passcode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Job 6: the app locks again after time away or without a touch. */
public class LockTest extends AppTest {

    /**
     * Idles the main looper for the given seconds, advancing its clock and running each task that
     * falls due.
     */
    static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void comingBackAfterTheRequireTimeLocksAndTheCodeReturnsToWhereTheUserWas() throws Exception {
        setPasscode("1234");
        // The tests treat this value as minutes: 30 seconds away stays within 1, and 61 seconds
        // exceeds it.
        MyApplication.setSharedPrefFloat(Constants.REQUIRE_PASSCODE_TIME, 1);
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        controller.pause().stop();
        wait(30);
        controller.restart().resume();
        assertNull("Back within the time", started(home));

        controller.pause().stop();
        wait(61);
        controller.restart().resume();
        Intent lock = started(home);
        // The lock screen arrives with disableBack set, so back cannot leave it.
        assertTrue(lock.getBooleanExtra("disableBack", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, lock).setup().get();
        main.onBackPressed();
        assertFalse("Back is disabled", main.isFinishing());

        controller.pause().stop();
        wait(61);
        controller.restart().resume();
        // A further lapse starts no second lock while the converter is still in front.
        assertNull("The converter already stands in front", started(home));

        main.findViewById(R.id.ll).performLongClick();
        ActivityController<Passcode> passcode = Robolectric.buildActivity(Passcode.class, started(main)).setup();
        typeCode(passcode.get(), "1234");
        assertTrue(passcode.get().isFinishing());
        // The right code finishes the passcode screen without starting Home, which leaves the
        // screen below it showing. Once the passcode screen is destroyed, no activity is marked as
        // showing.
        assertNull("The code returns to the screen underneath", started(passcode.get()));
        passcode.destroy();
        assertFalse(BaseActivity.isActivityShowing);
    }

    @Test
    public void noTouchForTheAutoLockTimeLocks() {
        setPasscode("1234");
        // 0.5 means 30 seconds. The touch at 20 seconds restarts the count, so 20 more seconds
        // stay under the limit, and 11 after that (31 since the touch) lock.
        MyApplication.setSharedPrefFloat(Constants.AUTO_LOCK_TIME, 0.5f);
        Home home = Robolectric.setupActivity(Home.class);
        wait(20);
        home.onUserInteraction();
        wait(20);
        assertNull("A touch restarts the time", started(home));
        wait(11);
        assertEquals(MainActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void neverAndNoPasscodeDoNotLock() {
        setPasscode("1234");
        Home home = Robolectric.setupActivity(Home.class);
        // With no auto-lock time saved, an hour passes without a lock. An empty passcode keeps
        // even a 30-second auto-lock from locking.
        wait(3600);
        assertNull("0 is never", started(home));

        MyApplication.setSharedPrefString("pass", "");
        MyApplication.setSharedPrefFloat(Constants.AUTO_LOCK_TIME, 0.5f);
        Home unlocked = Robolectric.setupActivity(Home.class);
        wait(60);
        assertNull(started(unlocked));
    }
}
