/*
 * Screen for creating a new album or editing a stored one. The "function" extra picks the mode:
 * "add" starts a blank AlbumWrapper, and "edit" takes the entry at the "position" extra from the
 * list that MyApplication.readAlbum returns. A cover is chosen in two steps, an image picker and
 * then a crop screen. The cropped bitmap passes between screens through the static
 * Constants.croppedImage. On Done the name is checked for emptiness and duplicates, any pending
 * cover is saved to a file, and the whole album list is written back.
 */
package com.mirato.events;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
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

public class AddAlbum extends BaseActivity {

	TextView cancel, done, addcover, security, sorting;
	ImageView cover_img;
	EditText album_name;
	RelativeLayout cover;
	ArrayList<Image> images;
	/**
	 * Public static, so other screens can reach the album being built. In edit mode it is the same
	 * object as the list entry, so changes made through it show up in albumWrappers.
	 */
	public static AlbumWrapper album;
	ArrayList<AlbumWrapper> albumWrappers = new ArrayList<AlbumWrapper>();
	RelativeLayout liner_main;
	TextView txtHeader;
	LinearLayout headerView;

	public static int AlbumbPosition;
	String isSecure = "0";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_album);
		setBannerAd((AdView) findViewById(R.id.adView));
		cancel = (TextView) findViewById(R.id.cancel);
		done = (TextView) findViewById(R.id.done);
		addcover = (TextView) findViewById(R.id.addcover);
		security = (TextView) findViewById(R.id.security);
		sorting = (TextView) findViewById(R.id.sorting);
		cover_img = (ImageView) findViewById(R.id.cover_img);
		album_name = (EditText) findViewById(R.id.album_name);
		cover  = (RelativeLayout) findViewById(R.id.cover);
		liner_main  = (RelativeLayout) findViewById(R.id.liner_main);
		txtHeader  = (TextView) findViewById(R.id.header_text);
		headerView  = (LinearLayout) findViewById(R.id.ll_header_add_album);

		setClick(liner_main);

		// The whole stored list is loaded here. Done appends to it or replaces one slot, then
		// writes all of it back.
		albumWrappers = MyApplication.readAlbum();
		// Clears any bitmap left by an earlier screen, so that Done does not save a stale cover
		// for this album.
		Constants.croppedImage = null;

		setTouchNClick(cancel);
		setTouchNClick(done);
		setTouchNClick(cover);
		setTouchNClick(security);
		setTouchNClick(sorting);
		setColorTheme();

		// The caller must supply the "function" extra. Any value other than "add" or "edit" leaves
		// album as whatever the static field already held, and leaves the header unset.
		if (getIntent().getStringExtra("function").equals("add")) {
			album			= new AlbumWrapper();
			txtHeader.setText("New Album");
		}
		else if(getIntent().getStringExtra("function").equals("edit")){
			// If the "position" extra is missing it defaults to index 0.
			album  = albumWrappers.get(getIntent().getIntExtra("position", 0));
			isSecure = album.getIsSecure();
			txtHeader.setText("Edit Album");
			setUpData();
		}
	}

	/**
	 * Fills in the name and puts the cursor after it. If loading the cover throws, the camera icon
	 * is shown instead and CropImagePath is left unchanged.
	 */
	private void setUpData()
	{

		album_name.setText(album.getAlbumName());
		album_name.setSelection(album_name.getText().length());
		try {
			cover_img.setImageBitmap(Constants.getimagebitmap(album.getCoverPath()));
			Constants.CropImagePath = album.getCoverPath();
		} catch (Exception e) {
			cover_img.setImageResource(R.drawable.ic_menu_camera);
		}
	}

	/**
	 * Matches the saved theme name against the five theme titles and tints the header with that
	 * theme's primary colour. If nothing matches, the header keeps colorPrimaryMain. For example,
	 * the third title gives colorPrimaryTheme3.
	 */
	public void setColorTheme(){
		String selectedTheme = MyApplication.getSharedPrefString(Constants.THEME);

		int selectedThemeColor = R.color.colorPrimaryMain;
		if(selectedTheme.equals(getResources().getString(R.string.ThemeTheme1Title)))
		{
			selectedThemeColor = R.color.colorPrimaryMain;
		}else if(selectedTheme.equals(getResources().getString(R.string.ThemeTheme2Title)))
		{
			selectedThemeColor = R.color.colorPrimaryTheme2;
		}else if(selectedTheme.equals(getResources().getString(R.string.ThemeTheme3Title)))
		{
			selectedThemeColor = R.color.colorPrimaryTheme3;
		}else if(selectedTheme.equals(getResources().getString(R.string.ThemeTheme4Title)))
		{
			selectedThemeColor = R.color.colorPrimaryTheme4;
		}else if(selectedTheme.equals(getResources().getString(R.string.ThemeTheme5Title)))
		{
			selectedThemeColor = R.color.colorPrimaryTheme5;
		}

		headerView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),selectedThemeColor));
	}

	@Override
	public void onClick(View v) {
		// Only cover and done share an else-if chain; the other checks are separate ifs. Each
		// click matches a single view, so only one branch runs.
		if(v == cover)
		{
			// Set before the picker opens; onResume sets it back to false when this screen
			// returns.
			Constants.hideSelect = true;
			Intent intent = new Intent(AddAlbum.this, AlbumSelectActivity.class);
			intent.putExtra("choose_cover", true);
			// 2000: cover image picker
			startActivityForResult(intent, 2000);
		}else if(v == done)
		{
			// Length is tested without trimming, so a name of only spaces passes. In add mode any
			// exact match blocks saving. In edit mode the lookup runs only when the trimmed name
			// differs from the album's current name, so an album can keep its own name; the lookup
			// itself uses the untrimmed text.
			if(album_name.getText().length() < 1)
			{
				Toast.makeText(AddAlbum.this, "Enter album name", Toast.LENGTH_SHORT).show();
			}else if(getIntent().getStringExtra("function").equals("add") && isDuplicate(album_name.getText().toString()))
			{
				Toast.makeText(AddAlbum.this, "Album name already exist.", Toast.LENGTH_SHORT).show();
			}
			else if(getIntent().getStringExtra("function").equals("edit") && (!album_name.getText().toString().trim().equals(album.getAlbumName())) && isDuplicate(album_name.getText().toString()))
			{
				Toast.makeText(AddAlbum.this, "Album name already exist.", Toast.LENGTH_SHORT).show();
			}

			else
			{
				album.setAlbumName(album_name.getText().toString());
				// The sort value is reset to "1" on every save.
				album.setSort("1");
				if(Constants.croppedImage != null)
				{
					// The path that saveBitmap returns becomes the cover path. The shared bitmap
					// is then cleared so no later screen reuses it.
					album.setCoverPath(Constants.saveBitmap(Constants.croppedImage, album_name.getText().toString()));
					Constants.croppedImage = null;
				}
				if(getIntent().getStringExtra("function").equals("add")) {
					albumWrappers.add(album);
				}
				else if(getIntent().getStringExtra("function").equals("edit")) {
					albumWrappers.set(getIntent().getIntExtra("position", 0),album);
				}
				// Saves the full list, then closes the screen.
				MyApplication.writeAlbum(albumWrappers);
				finish();
			}

		}
		if(v == sorting)
		{
			Intent intent = new Intent(AddAlbum.this, Sort_Album.class);
			startActivity(intent);
		}
		if(v == cancel)
		{
			finish();
		}

		if(v == security)
		{
			// Security reads the static isEdit flag, so it must be set before the screen starts.
			if(getIntent().getStringExtra("function").equals("add")) {
				Security.isEdit = false;
			}
			if(getIntent().getStringExtra("function").equals("edit")) {
				Security.isEdit = true;
			}

			startActivity(new Intent(AddAlbum.this, Security.class));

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
				// Only the first selected image is used. The picker result must hold at least one
				// image, or get(0) throws.
				images = data.getParcelableArrayListExtra("images");
				Intent intent = new Intent(AddAlbum.this, CropImage.class);
				intent.putExtra("path", images.get(0).path);
				// 22: crop of the chosen cover
				startActivityForResult(intent, 22);
			}
			if(requestCode == 22)
			{
				// The crop result is read from Constants.croppedImage, not from the result Intent.
				// It is only previewed here and is written to disk when Done is pressed.
				cover_img.setImageBitmap(Constants.croppedImage);
			}
		}
	}



	/**
	 * Linear scan with exact, case-sensitive equals that stops at the first match. An empty list
	 * gives false.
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
		// Closes without writing the list. Edits made through album in edit mode stay in memory
		// only.
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
