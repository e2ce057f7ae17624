/*
 * Sorts AddAlbum.album's image list in place as soon as a radio option is checked, then closes
 * with RESULT_OK. The static list is shared, so the caller sees the new order without any data in
 * the result. Back closes the screen without sorting.
 */
package com.mirato;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.mirato.events.AddAlbum;
import com.mirato.wrapper.ImageWrapper;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;

/**
 * Orders the photos of AddAlbum.album by file name or by date added; the album screen's Done
 * saves that order.
 */
public class Sort_Album extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_album);
        setHeaderColor(findViewById(R.id.header));
        setClick(findViewById(R.id.back));
        ((RadioGroup) findViewById(R.id.rg_sort)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, final int checkedId) {
                // The list is sorted in place, so every holder of that list sees the new order at
                // once.
                Collections.sort(AddAlbum.album.getImagesData(), new Comparator<ImageWrapper>() {
                    @Override
                    public int compare(ImageWrapper a, ImageWrapper b) {
                        // Names are compared without case on the file name only, so "b.jpg" sorts
                        // before "C.png" whatever folder each is in.
                        if (checkedId == R.id.sort_name) {
                            return new File(a.getNewPath()).getName().compareToIgnoreCase(new File(b.getNewPath()).getName());
                        }
                        // Any option other than name sorts by timestamp ascending, oldest first.
                        return Long.compare(a.getTimestamp(), b.getTimestamp());
                    }
                });
                // The screen closes on the first choice, so re-checking the same option never
                // fires.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
