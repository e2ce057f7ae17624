/*
 * Shows the stored break-in images in a list with their capture times, under a header tinted to
 * match the chosen theme. The list comes from MyApplication.readBreakInAlertsData, and setListData
 * switches between the list and a no-records text. Tapping a row opens ShowImage with the whole
 * list and the tapped index. The delete control asks for confirmation, deletes every image file,
 * persists an empty list and refreshes the view. The inner adapter loads each image through
 * Universal Image Loader and formats its timestamp.
 */
package com.mirato.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirato.BaseActivity;
import com.mirato.Constant.Constants;
import com.mirato.R;
import com.mirato.ShowImage;
import com.mirato.adapter.CustomGenericAdapter;
import com.mirato.application.MyApplication;
import com.mirato.custom.LatoTextView;
import com.mirato.wrapper.ImageWrapper;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BreakInAlertsList extends BaseActivity {
    LatoTextView mTvBack, mImgDeleteIcon;
    ArrayList<ImageWrapper> breakInAlertsData;
    private ListView listView;
    BreakinAttemptAdapter adapter;
    LatoTextView mTvnoRecords;
    Context ctx;
    RelativeLayout headerView;


    /**
     * Same theme-name matching as the album list, but here only the header background is coloured.
     * An unknown name falls back to colorPrimaryMain.
     */
    public void setColorTheme() {
        int selectedThemeColor = R.color.colorPrimaryMain;
        String selectedTheme = MyApplication.getSharedPrefString(Constants.THEME);
        if (selectedTheme.equals(getResources().getString(R.string.ThemeTheme1Title))) {
            selectedThemeColor = R.color.colorPrimaryMain;

        } else if (selectedTheme.equals(getResources().getString(R.string.ThemeTheme2Title))) {
            selectedThemeColor = R.color.colorPrimaryTheme2;
        } else if (selectedTheme.equals(getResources().getString(R.string.ThemeTheme3Title))) {
            selectedThemeColor = R.color.colorPrimaryTheme3;

        } else if (selectedTheme.equals(getResources().getString(R.string.ThemeTheme4Title))) {
            selectedThemeColor = R.color.colorPrimaryTheme4;

        } else if (selectedTheme.equals(getResources().getString(R.string.ThemeTheme5Title))) {
            selectedThemeColor = R.color.colorPrimaryTheme5;

        }
        headerView.setBackgroundColor(getResources().getColor(selectedThemeColor));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_break_in_attempt_list);
        listView = (ListView) findViewById(R.id.list_breakin_attempts);
        mTvBack = (LatoTextView) findViewById(R.id.selectAll_back);
        mImgDeleteIcon = (LatoTextView) findViewById(R.id.delete);
        mTvnoRecords = (LatoTextView) findViewById(R.id.no_records);
        headerView=(RelativeLayout)findViewById(R.id.rl_header_break_in_alerts_list);
        // headerView is assigned on the line above, and setColorTheme needs it.
        setColorTheme();
        breakInAlertsData = MyApplication.readBreakInAlertsData();
        // setListData handles a null or empty result by showing the no-records text instead of the
        // list.
        setListData(breakInAlertsData);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(BreakInAlertsList.this, ShowImage.class);
                intent.putExtra("pos", i);
                // Sends the full list together with the position, so ShowImage receives every
                // image, not just the tapped one.
                intent.putExtra("image", breakInAlertsData);
                startActivity(intent);
            }
        });

        mImgDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmAlert("Do you want to delete all images");
            }
        });


    }

    public void setListData(ArrayList<ImageWrapper> breakInAlerts) {
        // A null or empty list hides the list view and shows mTvnoRecords without replacing the
        // adapter. A list with items gets a new adapter each time.
        if (breakInAlerts != null && breakInAlerts.size() > 0) {
            adapter = new BreakinAttemptAdapter(BreakInAlertsList.this, breakInAlerts);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            mTvnoRecords.setVisibility(View.INVISIBLE);
        } else {
            listView.setVisibility(View.INVISIBLE);
            mTvnoRecords.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mImgDeleteIcon.setVisibility(View.GONE);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Reads rows from arrayList and inflates with layoutInflater, both inherited from
     * CustomGenericAdapter. The list passed to the constructor goes to the superclass.
     */
    public class BreakinAttemptAdapter extends CustomGenericAdapter<ImageWrapper> {
        ArrayList<ImageWrapper> list;
        /**
         * ImageLoader is a library singleton, so every adapter instance shares one loader. It is
         * initialised with a default configuration in the constructor, before getView uses it.
         */
        ImageLoader imageLoader = ImageLoader.getInstance();

        public BreakinAttemptAdapter(Context context, ArrayList<ImageWrapper> albums) {
            super(context, albums);
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }

        public class ViewHolder {
            ImageView image;
            TextView tvTime;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            // A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
            // when a row is first inflated.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.adapter_break_in_alerts, null);
                holder = new ViewHolder();

                holder.image = (ImageView) view.findViewById(R.id.img_bia);
                holder.tvTime = (TextView) view.findViewById(R.id.tv_time);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The timestamp is read as milliseconds since the epoch, because it is passed straight
            // to new Date.
            holder.tvTime.setText(getFormattedDate(arrayList.get(i).getTimestamp()));
            try {
                // Builds a file URI from the stored path. Only an exception thrown during this
                // call falls back to the camera drawable.
                imageLoader.displayImage("file:///" + arrayList.get(i).getNewPath(), holder.image);
            } catch (Exception e) {
                holder.image.setImageResource(R.drawable.ic_camera);
            }

            return view;
        }

        public String getFormattedDate(long timestamp) {
            Date d = new Date(timestamp);
            // Day, short month name, four-digit year, then a 12-hour time with an AM/PM marker,
            // all in the device's default time zone and locale. A new formatter is created on each
            // call.
            DateFormat f = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
            return f.format(d);
        }
    }

    /**
     * Does nothing when the list is empty, so no dialog appears when there is nothing to delete.
     */
    private void showConfirmAlert(String title) {
        if (breakInAlertsData.size() != 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(BreakInAlertsList.this);
            alertDialog.setMessage(title);
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("YES",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                            // The files are deleted first, then the in-memory list is cleared, the
                            // empty list is written to storage, and setListData switches the
                            // screen to the no-records text.
                            for (ImageWrapper i : breakInAlertsData) {
                                delete(i.getNewPath());
                            }
                            breakInAlertsData.clear();
                            MyApplication.writeBreakInAlertsAlbum(breakInAlertsData);
                            setListData(breakInAlertsData);
                        }
                    });
            alertDialog.setNegativeButton("NO",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            alertDialog.show();
        }
    }

    private void delete(String path) {
        File file = new File(path);
        // The boolean result is not checked, so a file that cannot be deleted is still dropped
        // from the stored list.
        file.delete();
    }
}
