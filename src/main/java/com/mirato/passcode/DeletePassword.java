/*
 * Asks for an existing passcode and, once four matching digits are entered, does one of three
 * things chosen by intent extras. It either removes the current album's passcode, deletes the
 * current album with its photo files, or clears the app passcode. "album" is tested before
 * "forDelete", so with both true only the album passcode is removed. A wrong entry shows the
 * keypad error and a retry prompt; a correct one sets a result and finishes the activity.
 */
package com.mirato.passcode;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.mirato.BaseActivity;
import com.mirato.R;
import com.mirato.application.MyApplication;
import com.mirato.events.AddAlbum;
import com.mirato.wrapper.AlbumWrapper;
import com.mirato.wrapper.ImageWrapper;

import in.arjsna.passcodeview.PassCodeView;

import java.io.File;
import java.util.ArrayList;

public class DeletePassword extends BaseActivity {

	private PassCodeView passCodeView;
	TextView promptView1;
	boolean albumPass = false;
	String	 pass="";
	private boolean forDelete=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passcode);

		albumPass = getIntent().getBooleanExtra("album", false);
		forDelete = getIntent().getBooleanExtra("forDelete", false);

		passCodeView = (PassCodeView) findViewById(R.id.pass_code_view);
		promptView1 = (TextView) findViewById(R.id.promptview1);

		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/Font-Regular.ttf");
		passCodeView.setTypeFace(typeFace);
		passCodeView.setKeyTextColor(R.color.dark_grey);

		passCodeView.setOnTextChangeListener(new PassCodeView.TextChangeListener() {

			@Override
			public void onTextChanged(String text) {
				TextView promptView = (TextView) findViewById(R.id.promptview);

				if (passCodeView.getPassCodeText().length() == 4) {
					if (albumPass) {
						
						if (AddAlbum.album.getPassword()
								.equalsIgnoreCase(text)) {
							
							// Clears the password and marks the album not secure ("0") together;
							// the caller gets result "0" here, unlike the "1" of the other two
							// modes.
							AddAlbum.album.setPassword("");
							AddAlbum.album.setIsSecure("0");
							Intent returnIntent = new Intent();
							returnIntent.putExtra("result", "0");
							setResult(RESULT_OK, returnIntent);
							finish();
							Toast.makeText(DeletePassword.this, "Passcode deleted successfully", Toast.LENGTH_SHORT).show();
						} else {
							passCodeView.setError(true);
							promptView1
									.setText("Enter correct passcode to proceed");
						}

					}else if(forDelete){
						if (AddAlbum.album.getPassword()
								.equalsIgnoreCase(text)) {
							
							try {
								// The saved album list is read, the entry at
								// AddAlbum.AlbumbPosition is removed and the list is written back,
								// so that position must index this freshly read list.
								ArrayList<AlbumWrapper> albums = MyApplication.readAlbum();
								ArrayList<ImageWrapper> images = AddAlbum.album.getImagesData();
								// delete every photo file of the album, emptying its list
								while (!images.isEmpty()) {
									// A failure on one file is caught by itself and the entry is
									// still removed from the list, so the loop ends and the
									// remaining files are still tried.
									try {
										File photo = new File(images.get(0).getNewPath());
										photo.delete();
									} catch (Exception w) {
										w.printStackTrace();
									}
									images.remove(0);
								}
								
								// The photo files are deleted before the album is dropped from the
								// saved list.
								albums.remove(AddAlbum.AlbumbPosition);
								MyApplication.writeAlbum(albums);
								
								Intent returnIntent = new Intent();
								returnIntent.putExtra("result", "1");
								setResult(RESULT_OK, returnIntent);
								finish();
							} catch (ArrayIndexOutOfBoundsException e) {
								
							}
						} else {
							passCodeView.setError(true);
							promptView1
									.setText("Enter correct passcode to proceed");
						}
					}else {
						
						// The stored "pass" is replaced with an empty string rather than removed;
						// ChangePassword treats an empty value as having no old passcode to check.
						if (MyApplication.getSharedPrefString("pass")
								.equalsIgnoreCase(text)) {
							
							MyApplication.setStatus("delete", true);
							MyApplication.setSharedPrefString("pass","");
							Intent returnIntent = new Intent();
							returnIntent.putExtra("result", "1");
							setResult(RESULT_OK, returnIntent);
							finish();
							Toast.makeText(DeletePassword.this, "Passcode deleted successfully", Toast.LENGTH_SHORT).show();
						} else {
							passCodeView.setError(true);
							promptView1
									.setText("Enter correct passcode to proceed");
						}
					}
				}

			}
		});

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onPause() {

		super.onPause();

	}

}
