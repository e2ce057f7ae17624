/*
 * Screen for editing the stored album at the static index AlbumbPosition, using the same layout as
 * the add screen. It loads the full album list, points both its own and AddAlbum's static album at
 * that entry, and caches the entry's secure flag and password. A cover is chosen through a picker
 * (request 2000) and then a crop screen (request 22), and the cropped bitmap passes between them
 * through Constants.croppedImage. Done rejects an empty name, saves any pending cover, and writes
 * the whole list back.
 */
package com.mirato.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirato.AlbumSelectActivity;
import com.mirato.BaseActivity;
import com.mirato.Constant.Constants;
import com.mirato.CropImage;
import com.mirato.R;
import com.mirato.Security;
import com.mirato.Sort_Album;
import com.mirato.application.MyApplication;
import com.mirato.model.Image;
import com.mirato.wrapper.AlbumWrapper;

import java.util.ArrayList;

public class EditAlumb extends BaseActivity {

	TextView cancel,done,addcover,security,sorting;
	ImageView cover_img;
	EditText album_name;
	RelativeLayout cover;
	ArrayList<Image> images;
	/**
	 * Same object as the list entry at AlbumbPosition once onCreate runs.
	 */
	public static AlbumWrapper album;
	ArrayList<AlbumWrapper> albumWrappers = new ArrayList<AlbumWrapper>();
	RelativeLayout liner_main;
	/**
	 * Must be set by the caller before this screen starts; it indexes the list that readAlbum
	 * returns.
	 */
	public static int AlbumbPosition;
	/**
	 * Static copy of the album's password, filled in by onCreate.
	 */
	public static String passCode = "";
	String isSecure = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_album);
		cancel = (TextView) findViewById(R.id.cancel);
		done = (TextView) findViewById(R.id.done);
		addcover = (TextView) findViewById(R.id.addcover);
		security = (TextView) findViewById(R.id.security);
		sorting = (TextView) findViewById(R.id.sorting);
		cover_img = (ImageView) findViewById(R.id.cover_img);
		album_name = (EditText) findViewById(R.id.album_name);
		cover  = (RelativeLayout) findViewById(R.id.cover);
		// The full list is loaded; Done replaces one slot and writes all of it back.
		albumWrappers = MyApplication.readAlbum();
		liner_main  = (RelativeLayout) findViewById(R.id.liner_main);

		setClick(liner_main);
		setTouchNClick(cancel);
		setTouchNClick(done);
		setTouchNClick(cover);
		setTouchNClick(security);
		setTouchNClick(sorting);
		
		// album is the list entry itself, so the passcode screens change albumWrappers before
		// Done is pressed.
		album  = albumWrappers.get(AlbumbPosition);
		// Security and the passcode screens work on AddAlbum.album.
		AddAlbum.album = album;
		isSecure = album.getIsSecure();
		passCode = album.getPassword();
		setUpData();
	}
	
	/**
	 * Shows the stored name and cover. If loading the cover throws, the camera icon is shown and
	 * CropImagePath is left unchanged.
	 */
	private void setUpData()
	{
		
		album_name.setText(album.getAlbumName());
		try {
			cover_img.setImageBitmap(Constants.getimagebitmap(album.getCoverPath()));
			Constants.CropImagePath = album.getCoverPath();
		} catch (Exception e) {
			cover_img.setImageResource(R.drawable.ic_menu_camera);
		}
	}

	@Override
	public void onClick(View v) {
		if(v == cover)
		{
			Constants.hideSelect = true;
        	Intent intent = new Intent(EditAlumb.this, AlbumSelectActivity.class);
        	// Asks the picker for a single image; onActivityResult uses only the first image
        	// returned.
        	intent.putExtra("limit", 1);
        	// 2000: cover image picker
        	startActivityForResult(intent, 2000);
		}else if(v == done)
		{
			// Only an empty name is rejected here. Length is checked untrimmed, and no
			// duplicate-name check runs on this screen.
			if(album_name.getText().length() < 1)
			{
				Toast.makeText(EditAlumb.this, "Enter album name", Toast.LENGTH_SHORT).show();
			}
			else
			{
				album.setAlbumName(album_name.getText().toString());
				album.setSort("1");
				if(Constants.croppedImage != null)
				{
					// Saves the cropped bitmap under the album name and clears the shared bitmap
					// so no later screen reuses it.
					album.setCoverPath(Constants.saveBitmap(Constants.croppedImage, album_name.getText().toString()));
					Constants.croppedImage = null;
				}				
				// Writes the edited entry back into its original slot before saving the list.
				albumWrappers.set(AlbumbPosition, album);
				MyApplication.writeAlbum(albumWrappers);
				finish();
			}
			
		}
		if(v == sorting)
		{
			Intent intent = new Intent(EditAlumb.this, Sort_Album.class);
			// onActivityResult handles only 2000 and 22, so the result of request 500 is ignored.
			startActivityForResult(intent, 500);
		}
		if(v == cancel)
		{
			finish();
		}
		if(v == security)
		{
			// This screen always edits an existing album, so the flag is always true.
			Security.isEdit = true;
			startActivity(new Intent(EditAlumb.this, Security.class));
		}
		if(v == liner_main)
		{
			MyApplication.hideSoftKeyboard(this);
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK && data != null)
		{
			if(requestCode == 2000)
			{
				// The picker result must hold at least one image, or get(0) throws.
				images = data.getParcelableArrayListExtra("images");
	        	Intent intent = new Intent(EditAlumb.this, CropImage.class);
				intent.putExtra("path", images.get(0).path);
				// 22: crop of the chosen cover
				startActivityForResult(intent, 22);
			}
			if(requestCode == 22)
			{
				// Preview only; the bitmap is written to disk when Done is pressed.
				cover_img.setImageBitmap(Constants.croppedImage);
			}
		}
	}


	
	/**
	 * Exact, case-sensitive linear scan that stops at the first match; an empty list gives false.
	 */
	private boolean isDuplicate(String name)
	{
		boolean item = false;
		for(int i= 0;i< albumWrappers.size();i++)
		{
			if(albumWrappers.get(i).getAlbumName().equals(name)) 
			{
				item = true;
				break;
			}
		}
		return item;
	}

	@Override
	protected void onResume() {
		// Resets the flag set before the cover picker started.
		Constants.hideSelect = false;
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Closes without writing the list; changes made through album stay in memory only.
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
}
