/*
 * Walks Home's drawer entries and the settings screens behind them, checking saved preferences,
 * theme colours and paid options with and without a purchase. Paid choices open SelectPlan.
 * answerPlan builds that screen from the started intent, subscribes, and feeds the result back to
 * the caller. One helper therefore covers both outcomes, depending on whether paid set the
 * purchase flag first. Colours are compared as resource colours against plain colour backgrounds.
 */
package com.mirato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.android.billingclient.api.BillingClient;
import com.mirato.Constant.Constants;
import com.mirato.Constant.Enum.SubcriptionStaus;
import com.mirato.Constant.Singleton;
import com.mirato.application.MyApplication;
import com.mirato.custom.ExpandableListDataPump;
import com.mirato.passcode.ChangePassword;
import com.mirato.passcode.DeletePassword;
import com.mirato.ui.Album_List;
import com.mirato.ui.BreakInAlerts;
import com.mirato.ui.FreHome;
import com.mirato.ui.FreLockSetting;
import com.mirato.ui.HelpInfo;
import com.mirato.ui.Themes;
import com.mirato.ui.UpgradeNow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

/** Jobs 7, 16, 17, 18, 19, 21, 22 and 23: Home, lock settings, plans, themes and help. */
public class SettingsTest extends AppTest {

    /**
     * Selects the drawer item and returns whatever fragment then sits in content_frame, so the
     * caller can check its class.
     */
    static Object open(Home home, int item) {
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(item));
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Casts the background to ColorDrawable, so it throws for any view whose background is not a
     * plain colour.
     */
    static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Resolves a colour resource to the ARGB int that color reads from backgrounds.
     */
    static int res(int color) {
        return RuntimeEnvironment.getApplication().getResources().getColor(color);
    }

    static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    /**
     * Builds and fully sets up SelectPlan from an intent. Reusing one intent gives a fresh screen
     * each time.
     */
    static SelectPlan plan(Intent intent) {
        return Robolectric.buildActivity(SelectPlan.class, intent).setup().get();
    }

    /** Opens the plan screen from started, checks its message and hands back its answer. */
    static void answerPlan(Activity from, int msg) {
        Intent toPlan = started(from);
        SelectPlan plan = plan(toPlan);
        assertEquals(str(msg), text(plan, R.id.plan_msg));
        click(plan, R.id.subscribe);
        shadowOf(from).receiveResult(toPlan, shadowOf(plan).getResultCode(), null);
        // idle runs any main-looper work posted while the result is handled, before the caller
        // checks state.
        idle();
    }

    /** As answerPlan, with the purchase going through on the plan screen. */
    static void paid(Activity from, int msg) {
        // The purchase flag stays set after this returns, so a later unpaid step must clear it, as
        // the auto-lock test does.
        BillingClient.setPurchasedForTest(true);
        answerPlan(from, msg);
    }

    @Test
    public void homeShowsEachEntryInTheSavedThemesColours() throws Exception {
        // The theme is saved as its title string, and Home reads it at start for its toolbar and
        // drawer colours. The albums fragment is the default.
        MyApplication.setSharedPrefString(Constants.THEME, str(R.string.ThemeTheme2Title));
        Home home = Robolectric.setupActivity(Home.class);
        assertEquals(res(R.color.colorPrimaryTheme2), color(home.toolbar));
        assertEquals(res(R.color.colorSideMenuSecond), color(home.navigationView));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Album_List);
        int[] items = {R.id.nav_lock_settings, R.id.nav_themes, R.id.nav_break_in_alerts,
                R.id.nav_upgrade_now, R.id.nav_help_info, R.id.nav_albums, R.id.nav_passcode};
        Class<?>[] screens = {FreLockSetting.class, Themes.class, BreakInAlerts.class,
                UpgradeNow.class, HelpInfo.class, Album_List.class, FreHome.class};
        // Each drawer item maps to the fragment at the same index. Passcode comes last, so the
        // change and delete links clicked next belong to its fragment.
        for (int i = 0; i < items.length; i++) {
            assertEquals(screens[i], open(home, items[i]).getClass());
        }
        assertEquals(str(R.string.menu_passcode), home.toolbar.getTitle());
        click(home, R.id.txt_change);
        assertEquals(ChangePassword.class.getName(), started(home).getComponent().getClassName());
        click(home, R.id.txt_delete);
        assertEquals(DeletePassword.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void lockSwitchesSaveWhenPaidAndArePutBackAfterTheUnpaidPlan() {
        // The unlock-all flag starts true, so the unpaid answer can be seen clearing it rather
        // than merely leaving it false.
        MyApplication.setStatus(Constants.UNLOCK_ALL_ALBUM_FLAG, true);
        Home home = Robolectric.setupActivity(Home.class);
        open(home, R.id.nav_lock_settings);
        click(home, R.id.remove_import);
        answerPlan(home, R.string.remove_after_import_plan_msg);
        assertFalse(checked(home, R.id.remove_import));
        assertFalse(MyApplication.getStatus("REMOVEIMPORT"));
        click(home, R.id.switch_unlock_all);
        answerPlan(home, R.string.unlock_all_album_plan_msg);
        assertFalse(checked(home, R.id.switch_unlock_all));
        assertFalse(MyApplication.getStatus(Constants.UNLOCK_ALL_ALBUM_FLAG));

        // Once paid, remove-after-import saves as on. Unlock-all then saves at once, without
        // opening the plan screen again.
        click(home, R.id.remove_import);
        paid(home, R.string.remove_after_import_plan_msg);
        assertTrue(checked(home, R.id.remove_import));
        assertTrue(MyApplication.getStatus("REMOVEIMPORT"));
        click(home, R.id.switch_unlock_all);
        assertNull(started(home));
        assertTrue(MyApplication.getStatus(Constants.UNLOCK_ALL_ALBUM_FLAG));
    }

    @Test
    public void autoLockIsSavedForPremiumAndItsLabelFollows() throws Exception {
        BillingClient.setPurchasedForTest(true);
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        open(home, R.id.nav_lock_settings);
        // Auto-lock starts at Never. Choosing 2 minutes saves 2, and the label changes only after
        // Home is paused and resumed.
        assertEquals(str(R.string.LockSettingAutoLockTitleNever), text(home, R.id.tv_auto_lock));
        click(home, R.id.ll_auto_lock);
        AutoLock autoLock = follow(home);
        click(autoLock, R.id.cellAL2Minute);
        assertEquals(2f, MyApplication.getSharedPrefFloat(Constants.AUTO_LOCK_TIME), 0);
        click(autoLock, R.id.selectAll_back);
        controller.pause().resume();
        assertEquals(str(R.string.LockSettingAutoLockTitle2), text(home, R.id.tv_auto_lock));
    }

    @Test
    public void unpaidAutoLockAndRequirePasscodeFallBackToNeverAndImmediately() throws Exception {
        Home home = Robolectric.setupActivity(Home.class);
        open(home, R.id.nav_lock_settings);
        click(home, R.id.ll_auto_lock);
        AutoLock autoLock = follow(home);
        // Unpaid, choosing 1 minute falls back to Never and saves 0. Choosing 3 minutes with the
        // purchase saves 3.
        click(autoLock, R.id.cellAL1Minute);
        answerPlan(autoLock, R.string.auto_lock_plan_msg);
        assertTrue(checked(autoLock, R.id.cellALNever));
        assertEquals(0f, MyApplication.getSharedPrefFloat(Constants.AUTO_LOCK_TIME), 0);
        click(autoLock, R.id.cellAL3Minute);
        paid(autoLock, R.string.auto_lock_plan_msg);
        assertEquals(3f, MyApplication.getSharedPrefFloat(Constants.AUTO_LOCK_TIME), 0);
        // The flag is cleared again so the require-passcode steps start unpaid.
        BillingClient.setPurchasedForTest(false);

        click(home, R.id.tv_require_passcode);
        RequirePasscode require = follow(home);
        // Unpaid, 15 minutes reverts to Immediately and saves 0. Once paid, 30 seconds saves 0.5,
        // the value in minutes.
        click(require, R.id.cell15Minute);
        answerPlan(require, R.string.require_passcode_plan_msg);
        assertTrue(checked(require, R.id.cellImmediately));
        assertEquals(0f, MyApplication.getSharedPrefFloat(Constants.REQUIRE_PASSCODE_TIME), 0);
        click(require, R.id.cell30Seconds);
        paid(require, R.string.require_passcode_plan_msg);
        assertEquals(0.5f, MyApplication.getSharedPrefFloat(Constants.REQUIRE_PASSCODE_TIME), 0);
    }

    @Test
    public void aPremiumThemeRecoloursHomeAndOtherScreens() {
        BillingClient.setPurchasedForTest(true);
        Home home = Robolectric.setupActivity(Home.class);
        open(home, R.id.nav_themes);
        // A premium theme is saved and applied to Home at once. A screen created afterwards,
        // AutoLock, also picks up its header colour.
        click(home, R.id.cellThmCasal);
        assertEquals(str(R.string.ThemeTheme5Title), MyApplication.getSharedPrefString(Constants.THEME));
        assertEquals(res(R.color.colorPrimaryTheme5), color(home.toolbar));
        assertEquals(res(R.color.colorSideMenuFifth), color(home.navigationView));
        AutoLock autoLock = Robolectric.setupActivity(AutoLock.class);
        assertEquals(res(R.color.colorPrimaryTheme5), color(autoLock.findViewById(R.id.ll_header_auto_lock)));
    }

    @Test
    public void anUnpaidThemeFallsBackToTheFirstAndAPaidOneIsApplied() {
        Home home = Robolectric.setupActivity(Home.class);
        open(home, R.id.nav_themes);
        click(home, R.id.cellThmBlue);
        answerPlan(home, R.string.choose_theme_plan_msg);
        click(home, R.id.cellThmNeon);
        answerPlan(home, R.string.choose_theme_plan_msg);
        // Both unpaid choices leave Blue checked and the first theme saved and shown. The paid
        // choice saves theme 4 and recolours the toolbar.
        assertTrue(checked(home, R.id.cellThmBlue));
        assertEquals(str(R.string.ThemeTheme1Title), MyApplication.getSharedPrefString(Constants.THEME));
        assertEquals(res(R.color.colorPrimaryMain), color(home.toolbar));
        click(home, R.id.cellThmKapple);
        paid(home, R.string.choose_theme_plan_msg);
        assertEquals(str(R.string.ThemeTheme4Title), MyApplication.getSharedPrefString(Constants.THEME));
        assertEquals(res(R.color.colorPrimaryTheme4), color(home.toolbar));
    }

    @Test
    public void upgradeNowOpensThePlanUnlessPremium() {
        Home home = Robolectric.setupActivity(Home.class);
        open(home, R.id.nav_upgrade_now);
        click(home, R.id.tv_get_premium);
        // Unpaid, the get-premium link passes the expired-plan message to the plan screen as an
        // extra. With the purchase, reopening the screen shows the link disabled.
        assertEquals(str(R.string.HomeViewExpiredTitle), started(home).getStringExtra("com.soham.currency.planmsg"));

        BillingClient.setPurchasedForTest(true);
        open(home, R.id.nav_upgrade_now);
        assertFalse(home.findViewById(R.id.tv_get_premium).isEnabled());
    }

    @Test
    public void subscribingEndsOkOnlyWhenPaid() throws Exception {
        Home home = Robolectric.setupActivity(Home.class);
        open(home, R.id.nav_upgrade_now);
        click(home, R.id.tv_get_premium);
        Intent toPlan = started(home);
        SelectPlan unpaid = plan(toPlan);
        assertEquals(str(R.string.HomeViewExpiredTitle), text(unpaid, R.id.plan_msg));
        View subscribe = unpaid.findViewById(R.id.subscribe);
        // The subscribe button is tapped through touch events on its parent so its pressed colour
        // can be checked. Without a purchase, the screen then finishes with RESULT_CANCELED.
        ConverterTest.tap((View) subscribe.getParent(), subscribe);
        assertEquals(res(R.color.colorAccent), color(subscribe));
        assertTrue(unpaid.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unpaid).getResultCode());

        BillingClient.setPurchasedForTest(true);
        // A fresh SelectPlan built from the same intent, with the purchase made, finishes with
        // RESULT_OK and records Premium in the shared Singleton.
        SelectPlan paid = plan(toPlan);
        click(paid, R.id.subscribe);
        assertTrue(paid.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
        assertEquals(SubcriptionStaus.Premium, Singleton.getInstance().getSubcriptionStaus());
    }

    @Test
    public void helpShowsTheVersionTheFaqAndMailChoosers() throws Exception {
        Home home = Robolectric.setupActivity(Home.class);
        open(home, R.id.nav_help_info);
        assertEquals("1.0", text(home, R.id.tv_version));
        // The contact cell and the suggestion cell each start a chooser that wraps an ACTION_SEND
        // intent.
        for (int cell : new int[]{R.id.contactCell, R.id.suggestionCell}) {
            click(home, cell);
            Intent chooser = started(home);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        }
        click(home, R.id.faqCell);
        FAQActivity faq = follow(home);
        ExpandableListAdapter list = ((ExpandableListView) faq.findViewById(R.id.faq_list)).getExpandableListAdapter();
        // FAQ questions are gathered from each group's text entry into a set and compared with
        // ExpandableListDataPump's keys. Order is not checked, and duplicate questions would
        // collapse into one.
        Set<String> questions = new HashSet<String>();
        for (int i = 0; i < list.getGroupCount(); i++) {
            questions.add(((java.util.Map<?, ?>) list.getGroup(i)).get("text").toString());
        }
        assertEquals(ExpandableListDataPump.getData().keySet(), questions);
    }
}
