/*
 * Hosts the vault's screens as fragments in one content frame. A drawer menu chooses the screen.
 * onCreate wires the toolbar, the drawer toggle and the navigation listener, applies the theme
 * colours, and on a first start selects menu item 0. onNavigationItemSelected maps a menu id to a
 * fragment, swaps it in, sets the toolbar title from the item and closes the drawer.
 */
package com.mirato;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.mirato.ui.Album_List;
import com.mirato.ui.BreakInAlerts;
import com.mirato.ui.FreHome;
import com.mirato.ui.FreLockSetting;
import com.mirato.ui.HelpInfo;
import com.mirato.ui.Themes;
import com.mirato.ui.UpgradeNow;

/**
 * The vault: a toolbar and a side menu whose entries show each screen, Albums first.
 */
public class Home extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    public Toolbar toolbar;
    public NavigationView navigationView;
    DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's hamburger icon. syncState puts the icon in
        // step with the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        setColorTheme();
        // After recreation the fragment manager restores the shown fragment itself. Selecting item
        // 0 again would replace that restored fragment.
        if (savedInstanceState == null) {
            onNavigationItemSelected(navigationView.getMenu().getItem(0));
        }
    }

    /** Colours the toolbar and menu in the saved theme's colours, as Themes does. */
    public void setColorTheme() {
        // Indexed by themeIndex like BaseActivity.THEME_COLORS, so both arrays need one entry per
        // theme, five here.
        int[] sideMenu = {R.color.colorSideMenuFirst, R.color.colorSideMenuSecond,
                R.color.colorSideMenuThird, R.color.colorSideMenuFourth, R.color.colorSideMenuFifth};
        setHeaderColor(toolbar);
        navigationView.setBackgroundColor(getResources().getColor(sideMenu[themeIndex()]));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment;
        // Any id not listed, including the Albums entry, falls to Album_List.
        switch (item.getItemId()) {
            case R.id.nav_lock_settings:
                fragment = new FreLockSetting();
                break;
            case R.id.nav_themes:
                fragment = new Themes();
                break;
            case R.id.nav_break_in_alerts:
                fragment = new BreakInAlerts();
                break;
            case R.id.nav_upgrade_now:
                fragment = new UpgradeNow();
                break;
            case R.id.nav_help_info:
                fragment = new HelpInfo();
                break;
            case R.id.nav_passcode:
                fragment = new FreHome();
                break;
            default:
                fragment = new Album_List();
                break;
        }
        toolbar.setTitle(item.getTitle());
        // commitNow swaps the fragment in at once instead of queuing the change, so the new
        // fragment is in place when the drawer closes.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
        drawer.closeDrawers();
        // Returning true marks the tapped item as the selected one in the menu.
        return true;
    }
}
