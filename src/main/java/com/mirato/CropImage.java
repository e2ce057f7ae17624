/*
 * Takes the largest centred square from the image at "path" and shrinks it to at most COVER_SIZE
 * pixels a side. Crop hands the bitmap over through Constants.croppedImage, which the caller reads
 * on RESULT_OK.
 */
package com.mirato;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirato.Constant.Constants;

/**
 * Crops the image at "path" to the square of an album cover and leaves it in
 * Constants.croppedImage.
 */
public class CropImage extends BaseActivity {
    /**
     * Largest edge in pixels of a saved cover.
     */
    private static final int COVER_SIZE = 512;
    TextView cancel, crop;
    Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        setHeaderColor(findViewById(R.id.header));
        cancel = (TextView) findViewById(R.id.cancel);
        crop = (TextView) findViewById(R.id.crop);
        setTouchNClick(cancel);
        setTouchNClick(crop);

        Bitmap source = Constants.getimagebitmap(getIntent().getStringExtra("path"));
        // If the file can't be decoded, the screen closes without setting a result, so the caller
        // sees RESULT_CANCELED.
        if (source == null) {
            finish();
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        // The offsets centre the square. A 4000x3000 image gives a side of 3000, x = 500 and y =
        // 0.
        cropped = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side);
        // Squares already 512 or smaller keep their own size and are never scaled up.
        if (side > COVER_SIZE) {
            cropped = Bitmap.createScaledBitmap(cropped, COVER_SIZE, COVER_SIZE, true);
        }
        ((ImageView) findViewById(R.id.crop_preview)).setImageBitmap(cropped);
    }

    @Override
    public void onClick(View v) {
        if (v == crop) {
            // The bitmap goes through a static field rather than the result intent, which is left
            // empty.
            Constants.croppedImage = cropped;
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (v == cancel) {
            finish();
        }
        super.onClick(v);
    }
}
