/*
 * Home fragment with three text entries: change password opens ChangePassword, delete password
 * opens DeletePassword, and gallery does nothing. The entries are registered with setTouchNClick,
 * and the onClick override tells them apart by comparing the view reference with each field before
 * calling the CustomFragment handler.
 */
package com.mirato.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirato.R;
import com.mirato.custom.CustomFragment;
import com.mirato.passcode.ChangePassword;
import com.mirato.passcode.DeletePassword;

public class FreHome extends CustomFragment {
	private TextView txt_change,txt_delete,txt_gallery;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fre_home, null);
		setUpUi(v);
		return v;
	}



	private void setUpUi(View v) {
		
		txt_change=(TextView)v.findViewById(R.id.txt_change);
		txt_delete=(TextView)v.findViewById(R.id.txt_delete);
		txt_gallery=(TextView)v.findViewById(R.id.txt_gallery);
		
		setTouchNClick(txt_change);
		setTouchNClick(txt_delete);
		setTouchNClick(txt_gallery);
	}
	
	
	@Override
	public void onClick(View v) {
		if(v==txt_delete){
			getActivity().startActivity(new Intent(getActivity(),DeletePassword.class));
		}else if(v==txt_change){
			getActivity().startActivity(new Intent(getActivity(),ChangePassword.class));
		}else if(v==txt_gallery){
		
		}
		// Runs after this fragment's own handling, for every view, including ones that match none
		// of the three fields.
		super.onClick(v);
	}
	
}
