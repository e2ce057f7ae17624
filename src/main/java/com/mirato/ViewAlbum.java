/*
 * Shows one stored album as a photo grid and imports picked images into it. onCreate loads every
 * album from MyApplication and keeps the whole list, so the one at Constants.AlbumNumber can be
 * changed and written back. A grid tap opens ShowImage at that photo. Import starts
 * AlbumSelectActivity, and onActivityResult copies each returned image into the .content folder,
 * appends it to the album, saves all albums and rebuilds the grid.
 */
package com.mirato;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.mirato.Constant.Constants;
import com.mirato.adapter.PhotoAdapter;
import com.mirato.application.MyApplication;
import com.mirato.model.Image;
import com.mirato.wrapper.AlbumWrapper;
import com.mirato.wrapper.ImageWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the photos of the album at Constants.AlbumNumber and imports new ones into the hidden
 * .content folder.
 */
public class ViewAlbum extends BaseActivity {
    /**
     * Tags the picker request so onActivityResult handles only that result.
     */
    private static final int IMPORT_REQUEST_CODE = 100;
    /**
     * The full album list is kept because writeAlbum saves the whole list back, not just one
     * album.
     */
    ArrayList<AlbumWrapper> albums;
    AlbumWrapper album;
    GridView grid;
    TextView back, importPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_album);
        setHeaderColor(findViewById(R.id.header));
        back = (TextView) findViewById(R.id.back);
        importPhotos = (TextView) findViewById(R.id.import_photos);
        grid = (GridView) findViewById(R.id.grid);
        setTouchNClick(back);
        setTouchNClick(importPhotos);

        albums = MyApplication.readAlbum();
        // Constants.AlbumNumber must be a valid index into the list just read, or this throws.
        album = albums.get(Constants.AlbumNumber);
        ((TextView) findViewById(R.id.header_text)).setText(album.getAlbumName());
        showPhotos();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The album's own ImageWrapper list goes as a Serializable extra, and the tapped
                // grid index becomes the start page.
                startActivity(new Intent(ViewAlbum.this, ShowImage.class)
                        .putExtra("image", album.getImagesData()).putExtra("pos", i));
            }
        });
    }

    /**
     * Builds a new adapter from the album's current paths. It runs after imports, so the grid
     * shows the grown list.
     */
    private void showPhotos() {
        ArrayList<String> paths = new ArrayList<String>();
        for (ImageWrapper image : album.getImagesData()) {
            paths.add(image.getNewPath());
        }
        // An empty selection list means no cell is dimmed.
        grid.setAdapter(new PhotoAdapter(this, paths, Collections.<String>emptyList()));
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            finish();
        } else if (v == importPhotos) {
            startActivityForResult(new Intent(this, AlbumSelectActivity.class), IMPORT_REQUEST_CODE);
        }
        super.onClick(v);
    }

    /**
     * Copies each picked image into .content and adds it to the album; with "remove after import"
     * on, the original is deleted once copied.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an unrelated request code leaves the album untouched.
        if (requestCode != IMPORT_REQUEST_CODE || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<Image> images = data.getParcelableArrayListExtra("images");
        for (Image image : images) {
            File source = new File(image.path);
            // The copy keeps the source's file name inside the hidden .content folder.
            File copy = new File(Constants.getHomePath() + "/.content", source.getName());
            if (copy.exists()) {
                // On a name clash the current millisecond time is prefixed, so IMG.jpg becomes
                // <millis>_IMG.jpg.
                copy = new File(copy.getParent(), System.currentTimeMillis() + "_" + source.getName());
            }
            // Try-with-resources closes both streams even when the copy fails partway.
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of file. With an 8192-byte buffer it only returns 0 at
                // that end, so the loop stops there.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy skips this image entirely: it is not added to the album and its
                // original is never deleted.
                continue;
            }
            // The import time saved here is what Sort_Album's date order compares.
            album.getImagesData().add(new ImageWrapper(copy.getAbsolutePath(), System.currentTimeMillis()));
            // The original is deleted only after a copy that finished without an exception.
            if (MyApplication.getStatus("REMOVEIMPORT")) {
                source.delete();
            }
        }
        // All albums are saved once, after the whole batch, and the grid is then rebuilt from the
        // updated album.
        MyApplication.writeAlbum(albums);
        showPhotos();
    }
}
