/*
 * Row adapter for the album list. Each row shows the album's cover image, or a camera icon when
 * the cover can't be decoded, with the album name and its number of photos.
 */
package com.mirato.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirato.Constant.Constants;
import com.mirato.R;
import com.mirato.wrapper.AlbumWrapper;

import java.util.ArrayList;

/**
 * The album list's rows: cover, name and photo count.
 */
public class CustomListView extends CustomGenericAdapter<AlbumWrapper> {

    public CustomListView(Context context, ArrayList<AlbumWrapper> albums) {
        super(context, albums);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is. Every field is set below, so no value from an earlier
        // album remains.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.album_row, viewGroup, false);
        }
        AlbumWrapper album = arrayList.get(i);
        // The cover file is decoded again on every bind, on the thread that calls getView.
        Bitmap cover = Constants.getimagebitmap(album.getCoverPath());
        ImageView coverView = (ImageView) view.findViewById(R.id.row_cover);
        // A null bitmap means a missing or unreadable cover file, and the camera drawable stands
        // in.
        if (cover != null) {
            coverView.setImageBitmap(cover);
        } else {
            coverView.setImageResource(R.drawable.ic_menu_camera);
        }
        ((TextView) view.findViewById(R.id.row_name)).setText(album.getAlbumName());
        ((TextView) view.findViewById(R.id.row_count)).setText(String.valueOf(album.getImagesData().size()));
        return view;
    }
}
