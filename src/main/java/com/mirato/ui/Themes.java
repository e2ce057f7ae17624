/*
 * Checks the radio button for the saved theme when the view is built, then handles every checked
 * change through one listener guarded by applyListener. A theme is applied by saving its title
 * string under Constants.THEME and recolouring the toolbar and navigationView of the host Home
 * activity. SelectPlan's answer comes back to onActivityResult, which either replays the checked
 * button through the listener or falls back to the first theme.
 */
package com.mirato.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mirato.Constant.Constants;
import com.mirato.Constant.Enum.SubcriptionStaus;
import com.mirato.Constant.Singleton;
import com.mirato.Home;
import com.mirato.R;
import com.mirato.SelectPlan;
import com.mirato.application.MyApplication;
import com.mirato.custom.CustomFragment;

/**
 * Theme picker. Trial and Premium users apply a theme straight away. Other users are sent to the
 * plan screen: a purchase there applies the tapped theme, and a cancel falls back to the first.
 */
public class Themes extends CustomFragment {
    /**
     * Cast from the host activity in onCreateView, so this fragment must sit in Home; any other
     * host fails there with a ClassCastException.
     */
    Home home;
    private RadioGroup rg_Theme;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept in a field because onActivityResult looks up cellThmBlue in it.
        v = inflater.inflate(R.layout.fre_themes, null);
        // Runs before the listener is attached, so checking the saved theme's button here saves
        // nothing and opens no plan screen.
        setUpUi(v);
        this.home = (Home) getActivity();
        // Attached only after setUpUi and the home cast, so every call can use home and never sees
        // the initial check.
        rg_Theme.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                if (applyListener) {
                    // Each of the five button ids saves its title and sets a matching pair of
                    // toolbar and side menu colours. An id not listed, such as the -1 that
                    // RadioGroup reports after clearCheck, matches no case and changes nothing.
                    if (Singleton.getInstance().getSubcriptionStaus() == SubcriptionStaus.Trial || Singleton.getInstance().getSubcriptionStaus() == SubcriptionStaus.Premium) {
                        switch (checkedId) {
                            case R.id.cellThmBlue:

                                MyApplication.setSharedPrefString(Constants.THEME, getContext().getResources().getString(
                                        R.string.ThemeTheme1Title));
                                home.toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryMain));
                                home.navigationView.setBackgroundColor(getResources().getColor(R.color.colorSideMenuFirst));
                                break;
                            case R.id.cellThmNeon:

                                MyApplication.setSharedPrefString(Constants.THEME, getContext().getResources().getString(
                                        R.string.ThemeTheme2Title));
                                home.toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryTheme2));
                                home.navigationView.setBackgroundColor(getResources().getColor(R.color.colorSideMenuSecond));
                                break;

                            case R.id.cellThmPomegranate:
                                MyApplication.setSharedPrefString(Constants.THEME, getContext().getResources().getString(
                                        R.string.ThemeTheme3Title));
                                home.toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryTheme3));
                                home.navigationView.setBackgroundColor(getResources().getColor(R.color.colorSideMenuThird));
                                break;
                            case R.id.cellThmKapple:
                                MyApplication.setSharedPrefString(Constants.THEME, getContext().getResources().getString(
                                        R.string.ThemeTheme4Title));
                                home.toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryTheme4));
                                home.navigationView.setBackgroundColor(getResources().getColor(R.color.colorSideMenuFourth));

                                break;
                            case R.id.cellThmCasal:
                                MyApplication.setSharedPrefString(Constants.THEME, getContext().getResources().getString(
                                        R.string.ThemeTheme5Title));
                                home.toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryTheme5));
                                home.navigationView.setBackgroundColor(getResources().getColor(R.color.colorSideMenuFifth));
                                break;

                        }
                    } else {

                        // For other statuses nothing is saved or recoloured; the tapped button
                        // stays checked until onActivityResult decides what to keep.
                        Intent mIntent = new Intent(getContext(), SelectPlan.class);
                        mIntent.putExtra("com.soham.currency.planmsg", getResources().getString(R.string.choose_theme_plan_msg));
                        // Started through the fragment so the result reaches this fragment's
                        // onActivityResult.
                        Themes.this.startActivityForResult(mIntent, THEMES_ACTIVITY_REQUEST_CODE);
                    }

            } else{
                    applyListener = true;
                }


            }
        });

        return v;
    }

    /**
     * When false, the next listener call skips its work and sets the flag back to true.
     */
    boolean applyListener = true;
    /**
     * Compared only in onActivityResult; this is the only request started for a result here.
     */
    public final int THEMES_ACTIVITY_REQUEST_CODE = 0;
    View v;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == THEMES_ACTIVITY_REQUEST_CODE) {
            // Any result other than RESULT_OK saves and applies the first theme and checks its
            // button. The flag is cleared first so the listener ignores that change, and set again
            // after it, as an already checked button fires no change.
            if (resultCode != Activity.RESULT_OK) {
                applyListener = false;
                MyApplication.setSharedPrefString(Constants.THEME, getContext().getResources().getString(
                        R.string.ThemeTheme1Title));
                home.toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryMain));
                home.navigationView.setBackgroundColor(getResources().getColor(R.color.colorSideMenuFirst));
                RadioButton cellThmBlue = (RadioButton) v.findViewById(R.id.cellThmBlue);
                cellThmBlue.setChecked(true);
                applyListener = true;
            } else {
                // After a purchase the tapped theme goes through the listener again, which now
                // saves and applies it.
                int checkedId = rg_Theme.getCheckedRadioButtonId();
                // clearCheck comes first because RadioGroup.check returns without notifying the
                // listener when asked for the id that is already checked. Example: the user tapped
                // Neon and bought a plan; checkedId is cellThmNeon, clearCheck fires the listener
                // with -1, then check fires it again with cellThmNeon.
                rg_Theme.clearCheck();
                rg_Theme.check(checkedId);
            }
        }
    }

    /**
     * Compares the saved title with the five titles and checks the matching button; a title that
     * matches none leaves every button unchecked. equals is called on the saved value, so it must
     * not be null.
     */
    private void setUpUi(View v) {
        rg_Theme = (RadioGroup) v.findViewById(R.id.rg_theme);

        String selectedTheme = MyApplication.getSharedPrefString(Constants.THEME);

        if (selectedTheme.equals(getContext().getResources().getString(
                R.string.ThemeTheme1Title))) {


            RadioButton cellThmBlue = (RadioButton) v.findViewById(R.id.cellThmBlue);
            cellThmBlue.setChecked(true);
        } else if (selectedTheme.equals(getContext().getResources().getString(
                R.string.ThemeTheme2Title))) {


            RadioButton cellThmNeon = (RadioButton) v.findViewById(R.id.cellThmNeon);
            cellThmNeon.setChecked(true);
        } else if (selectedTheme.equals(getContext().getResources().getString(
                R.string.ThemeTheme3Title))) {


            RadioButton cellThmPomegranate = (RadioButton) v.findViewById(R.id.cellThmPomegranate);
            cellThmPomegranate.setChecked(true);
        } else if (selectedTheme.equals(getContext().getResources().getString(
                R.string.ThemeTheme4Title))) {


            RadioButton cellThmKapple = (RadioButton) v.findViewById(R.id.cellThmKapple);
            cellThmKapple.setChecked(true);
        } else if (selectedTheme.equals(getContext().getResources().getString(
                R.string.ThemeTheme5Title))) {


            RadioButton cellThmCasal = (RadioButton) v.findViewById(R.id.cellThmCasal);
            cellThmCasal.setChecked(true);
        }

    }
}
