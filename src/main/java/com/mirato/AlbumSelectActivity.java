/*
 * Lets the user pick image files found anywhere on external storage and returns the picks to the
 * caller. onCreate reads the "limit" and "choose_cover" extras, then fills paths by recursing
 * through the storage tree with findImages. It shows paths in a PhotoAdapter grid that shares the
 * selected list, so taps change that list and the grid is refreshed. onClick turns selected into
 * Image parcelables for the result, or finishes without one.
 */
package com.mirato;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.mirato.Constant.Constants;
import com.mirato.adapter.PhotoAdapter;
import com.mirato.model.Image;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the image files on external storage for picking. Returns them as "images" (none picked
 * cancels); "limit" caps how many, and "choose_cover" returns the first one tapped.
 */
public class AlbumSelectActivity extends BaseActivity {
    /**
     * Every image path found by findImages, in directory listing order; grid position i maps to
     * paths.get(i).
     */
    ArrayList<String> paths = new ArrayList<String>();
    /**
     * The same list object the PhotoAdapter reads to dim picked cells, so it must be changed in
     * place and never replaced.
     */
    ArrayList<String> selected = new ArrayList<String>();
    GridView grid;
    TextView cancel, done;
    int limit;
    boolean chooseCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_select);
        setHeaderColor(findViewById(R.id.header));
        cancel = (TextView) findViewById(R.id.cancel);
        done = (TextView) findViewById(R.id.done);
        grid = (GridView) findViewById(R.id.grid);
        setTouchNClick(cancel);
        setTouchNClick(done);
        // With no "limit" extra the cap is Integer.MAX_VALUE, which is in effect no cap.
        limit = getIntent().getIntExtra("limit", Integer.MAX_VALUE);
        chooseCover = getIntent().getBooleanExtra("choose_cover", false);

        // The whole tree is scanned before the adapter is built, so the grid shows the complete
        // list as soon as it appears.
        findImages(Environment.getExternalStorageDirectory());
        grid.setAdapter(new PhotoAdapter(this, paths, selected));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // remove returns true when the path was already picked, so a second tap on a cell
                // deselects it and skips the adding branch.
                if (!selected.remove(paths.get(i))) {
                    // A tap that would go past the cap is ignored, with no refresh. For example,
                    // with limit 1 and one pick, a second picture can't be picked until the first
                    // is tapped off.
                    if (selected.size() >= limit) {
                        return;
                    }
                    selected.add(paths.get(i));
                    // In cover mode the first pick finishes the screen at once through the done
                    // path.
                    if (chooseCover) {
                        onClick(done);
                    }
                }
                ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    /** Image files below dir, leaving out hidden folders and the app's own. */
    private void findImages(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".") || file.getPath().equals(Constants.getHomePath())) {
                continue;
            }
            if (file.isDirectory()) {
                findImages(file);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                paths.add(file.getPath());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With nothing picked, done falls through to the next branch and finishes without
        // setResult, so the caller gets RESULT_CANCELED.
        if (v == done && !selected.isEmpty()) {
            ArrayList<Image> images = new ArrayList<Image>();
            for (String path : selected) {
                images.add(new Image(path));
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
            finish();
        } else if (v == cancel || v == done) {
            finish();
        }
        super.onClick(v);
    }
}
