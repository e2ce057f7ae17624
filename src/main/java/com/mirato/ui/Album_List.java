/*
 * Lists the saved albums and routes taps, long-presses and the add button to other screens. The
 * album list is read from MyApplication storage into the static data field. The same list is read
 * again on resume and after a delete, and each time a new adapter is bound. A tap opens the album
 * directly, or opens the Passcode screen when the album is secure and the unlock-all flag is off.
 * A long-press stores the position in selectedAlbumPosition and in AddAlbum.AlbumbPosition before
 * the edit and delete dialogs read it. When the subscription status is not Normal, an interstitial
 * ad is loaded and shown on every third tap.
 */
package com.mirato.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mirato.Constant.Constants;
import com.mirato.Constant.Enum.SubcriptionStaus;
import com.mirato.Constant.Singleton;
import com.mirato.R;
import com.mirato.ViewAlbum;
import com.mirato.adapter.CustomListView;
import com.mirato.application.MyApplication;
import com.mirato.custom.CustomFragment;
import com.mirato.events.AddAlbum;
import com.mirato.passcode.DeletePassword;
import com.mirato.passcode.Passcode;
import com.mirato.wrapper.AlbumWrapper;
import com.mirato.wrapper.ImageWrapper;

import java.io.File;
import java.util.ArrayList;

public class Album_List extends CustomFragment {

    /**
     * Static, so it is shared with any class that reads Album_List.data. It is replaced, not
     * updated in place, whenever albums are reloaded from storage.
     */
    public static ArrayList<AlbumWrapper> data = new ArrayList<AlbumWrapper>();
    ListView album_item;
    CustomListView adapter;
    Dialog alert;
    FloatingActionButton fab;
    private InterstitialAd mInterstitialAd;
    TextView btn_delete, btn_edit;
    /**
     * Set only by the long-press listener. showEditAlert and showAlert index data with it, so it
     * must be set before either dialog is built.
     */
    int selectedAlbumPosition;
    /**
     * Counts taps for the life of this fragment instance and is never reset. The ad check uses it
     * modulo 3.
     */
    int listItemClickCount = 0;

    /**
     * Compares the stored theme name against the five theme title strings to choose the fab icon
     * and tint. A name that matches none of them keeps colorPrimaryMain and whatever icon the
     * layout set. It dereferences fab, so fab must already be assigned.
     */
    public void setColorTheme() {
        String selectedTheme = MyApplication.getSharedPrefString(Constants.THEME);
        int selectedThemeColor=R.color.colorPrimaryMain;
        if (selectedTheme.equals(getResources().getString(R.string.ThemeTheme1Title))) {
            selectedThemeColor=R.color.colorPrimaryMain;
            fab.setImageDrawable(getResources().getDrawable(R.drawable.floatbutton));

        } else if (selectedTheme.equals(getResources().getString(R.string.ThemeTheme2Title))) {
            selectedThemeColor=R.color.colorPrimaryTheme2;
            fab.setImageDrawable(getResources().getDrawable(R.drawable.floatbutton_theme2));
        } else if (selectedTheme.equals(getResources().getString(R.string.ThemeTheme3Title))) {
            selectedThemeColor=R.color.colorPrimaryTheme3;
            fab.setImageDrawable(getResources().getDrawable(R.drawable.floatbutton_theme3));
        } else if (selectedTheme.equals(getResources().getString(R.string.ThemeTheme4Title))) {
            selectedThemeColor=R.color.colorPrimaryTheme4;
            fab.setImageDrawable(getResources().getDrawable(R.drawable.floatbutton_theme4));
        } else if (selectedTheme.equals(getResources().getString(R.string.ThemeTheme5Title))) {
            selectedThemeColor=R.color.colorPrimaryTheme5;
            fab.setImageDrawable(getResources().getDrawable(R.drawable.floatbutton_theme5));
        }
        // Runs whichever branch matched, so the fab is tinted even when no theme title matched.
        fab.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(),selectedThemeColor));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_album_list, null);

        data = MyApplication.readAlbum();

        album_item = (ListView) v.findViewById(R.id.album_item);
        fab = (FloatingActionButton) v.findViewById(R.id.fab);
        // Must come after fab is found on the line above, because setColorTheme uses it.
        setColorTheme();
        // Ads are set up for every status except Normal. When the status is Normal,
        // mInterstitialAd stays null, and the tap handler checks for that.
        if (Singleton.getInstance().getSubcriptionStaus() != SubcriptionStaus.Normal) {

            mInterstitialAd = new InterstitialAd(getActivity());
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.InterstitialAd));

            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddAlbum.class);
                // The "function" extra tells AddAlbum whether it is creating an album ("add") or
                // editing one ("edit", sent with a position by showEditAlert).
                intent.putExtra("function", "add");
                getActivity().startActivity(intent);
            }
        });

        adapter = new CustomListView(getActivity(), data);
        album_item.setAdapter(adapter);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Albums");

        album_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The count goes up before the modulo check, so the 3rd, 6th and 9th taps show the
                // ad. For example, count 3 gives 3 % 3 == 0.
                listItemClickCount++;
                // Publishes the tapped index globally before any screen is launched, so screens
                // started below can read it.
                Constants.AlbumNumber = i;
                AlbumWrapper albumObj = data.get(i);
                // isSecure is compared as a string. "0", or the unlock-all flag, opens ViewAlbum
                // with the album's images. "1" opens Passcode with the stored password. Any other
                // value opens nothing, but the tap still counts toward the ad.
                if (data.get(i).getIsSecure().equalsIgnoreCase("0") || MyApplication.getStatus(Constants.UNLOCK_ALL_ALBUM_FLAG)) {
                    getActivity().startActivity(new Intent(getActivity(), ViewAlbum.class).putExtra("data", data.get(i).getImagesData()));
                } else {
                    if (albumObj.getIsSecure().equalsIgnoreCase("1")) {
                        getActivity().startActivity(new Intent(getActivity(), Passcode.class).putExtra("passCheck", true).putExtra("pass", albumObj.getPassword()));
                    }
                }
                if (listItemClickCount % 3 == 0) {
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show();
                    }
                }
            }
        });

        album_item.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // The position is also written to a static field on AddAlbum. Returning true
                // consumes the long-press, so the item click listener does not also fire.
                AddAlbum.AlbumbPosition = position;
                selectedAlbumPosition = position;
                showEditAlert();
                return true;
            }
        });


        return v;
    }

    @Override
    public void onResume() {
        // Reloads from storage and rebinds, so albums added, edited or deleted by other activities
        // appear when this fragment returns to the foreground.
        data = MyApplication.readAlbum();
        adapter = new CustomListView(getActivity(), data);
        album_item.setAdapter(adapter);
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Singleton.getInstance().getSubcriptionStaus() != SubcriptionStaus.Normal) {
            mInterstitialAd = new InterstitialAd(getActivity());
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.InterstitialAd));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Builds a title-less, non-cancelable dialog from custom_edit with a transparent window
     * background. Its delete and edit buttons are wired through setClick, so the dialog closes
     * only through a handler for those views.
     */
    private void showResetDialog() {
        alert = new Dialog(getActivity());
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.setContentView(R.layout.custom_edit);
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btn_delete = (TextView) alert.findViewById(R.id.btn_delete);
        btn_edit = (TextView) alert.findViewById(R.id.btn_edit);
        alert.setCancelable(false);
        setClick(btn_delete);
        setClick(btn_edit);
        alert.show();
    }

    /**
     * Asks for confirmation before deleting the album at selectedAlbumPosition.
     * Cancel-on-outside-touch is off, so only YES or NO closes the dialog.
     */
    private void showAlert() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Confirm Delete...");
        alertDialog.setMessage("Do you want to delete " + data.get(selectedAlbumPosition).getAlbumName());
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                        // The spinner is started before either branch and stopped after the
                        // rebind, so it brackets both the file deletion and the reload.
                        MyApplication.spinnerStart(getActivity());
                        // A secure album is not removed here. The album is stored in
                        // AddAlbum.album and DeletePassword is opened with forDelete, so this list
                        // changes only if that screen writes to storage.
                        if (data.get(selectedAlbumPosition).getIsSecure().equalsIgnoreCase("1")) {
                            getActivity().startActivity(new Intent(getActivity(), DeletePassword.class).putExtra("forDelete", true));
                            AddAlbum.album = data.get(selectedAlbumPosition);
                        } else {
                            ArrayList<ImageWrapper> remove = data.get(selectedAlbumPosition).getImagesData();
                            // Deletes each image file at its new path. A failure on one file is
                            // printed and skipped, so the loop still reaches the rest and the
                            // album entry is still removed.
                            for (int i = 0; i < remove.size(); i++) {
                                try {
                                    File f = new File(remove.get(i).getNewPath());
                                    f.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The entry is removed only after its files are handled, and the
                            // shortened list is written back at once.
                            data.remove(selectedAlbumPosition);
                            MyApplication.writeAlbum(data);
                        }
                        // Runs for both branches. For a secure album, the list shown is whatever
                        // storage holds now, which is unchanged until DeletePassword acts.
                        data = MyApplication.readAlbum();
                        adapter = new CustomListView(getActivity(), data);
                        album_item.setAdapter(adapter);

                        MyApplication.spinnerStop();

                    }
                });

        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }


    /**
     * Offers EDIT or DELETE for the long-pressed album. The dialog can be dismissed with back or
     * an outside touch, which does nothing.
     */
    private void showEditAlert() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage("Do you want with " + data.get(selectedAlbumPosition).getAlbumName());
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton("EDIT",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                        // Sends the position explicitly along with the "edit" mode.
                        // AddAlbum.AlbumbPosition was also set by the long-press.
                        getActivity().startActivity(new Intent(getActivity(), AddAlbum.class).putExtra("function", "edit").putExtra("position", selectedAlbumPosition));
                    }
                });

        alertDialog.setNegativeButton("DELETE",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirm dialog is built before this dialog closes.
                        // selectedAlbumPosition is unchanged, so the confirm dialog names the same
                        // album.
                        showAlert();
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }
}
