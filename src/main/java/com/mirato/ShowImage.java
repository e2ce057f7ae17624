/*
 * Full-screen pager over the ImageWrapper list that ViewAlbum puts in the "image" extra. The
 * anonymous adapter creates one ImageView per page as the pager asks for it and lets the image
 * loader fill it from the wrapper's path. It removes the view again when the page is dropped. The
 * pager then opens at "pos".
 */
package com.mirato;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirato.wrapper.ImageWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Shows the photos of the "image" list full screen, from "pos", a swipe paging through them.
 */
public class ShowImage extends BaseActivity {
    ViewPager pager;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        // The list arrives as a Serializable extra, so the cast is unchecked.
        final ArrayList<ImageWrapper> images = (ArrayList<ImageWrapper>) getIntent().getSerializableExtra("image");
        pager = (ViewPager) findViewById(R.id.pager);
        // The adapter holds the final images list, so the page count stays fixed while the screen
        // lives.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, so the page and its key are matched
                // by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ShowImage.this);
                // The image loader decodes the file asynchronously, so the page can show empty
                // until the bitmap arrives.
                ImageLoader.getInstance().displayImage("file:///" + images.get(position).getNewPath(), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager drops from its kept range are removed here and rebuilt by
                // instantiateItem when they come back.
                container.removeView((View) object);
            }
        });
        // The position is set after the adapter, because the pager can only move to pages its
        // adapter reports. Without "pos" the pager opens at the first photo.
        pager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }
}
