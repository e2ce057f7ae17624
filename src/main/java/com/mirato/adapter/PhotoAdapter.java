/*
 * Grid adapter of fixed-size square thumbnails over file paths. The selected list is held by
 * reference, not copied, so a caller that changes it and calls notifyDataSetChanged, as
 * AlbumSelectActivity does, changes which cells are dimmed.
 */
package com.mirato.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Square thumbnails of image files for a grid; the paths in selected show dimmed.
 */
public class PhotoAdapter extends CustomGenericAdapter<String> {
    private final List<String> selected;

    public PhotoAdapter(Context context, ArrayList<String> paths, List<String> selected) {
        super(context, paths);
        this.selected = selected;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The grid only hands back views this method made, so the recycled view is always an
        // ImageView.
        ImageView image = (ImageView) view;
        if (image == null) {
            // 100 dp converted to pixels. At density 2.0 a cell is 200 by 200 px.
            int size = (int) (100 * context.getResources().getDisplayMetrics().density);
            image = new ImageView(context);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Alpha is set on every bind, so a recycled cell never keeps the dimming of an earlier
        // path.
        image.setAlpha(selected.contains(arrayList.get(i)) ? 0.4f : 1f);
        // The image loader loads the file asynchronously into the reused view.
        ImageLoader.getInstance().displayImage("file:///" + arrayList.get(i), image);
        return image;
    }
}
