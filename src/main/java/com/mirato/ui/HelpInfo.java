/*
 * Help screen that shows the app's version name and three rows: one opens FAQActivity, and the
 * other two each offer a chooser to send a support mail with a fixed recipient and subject.
 * setUpUi must run before the version is set, as that is where mTvVersion is looked up.
 */
package com.mirato.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirato.FAQActivity;
import com.mirato.R;
import com.mirato.custom.CustomFragment;
import com.mirato.custom.LatoTextView;

public class HelpInfo extends CustomFragment {
    TextView mTvVersion;
    private Context ctx;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fre_help_info, null);
        this.ctx = getActivity();
        setUpUi(v);
        // Read from the PackageManager entry for this app's own package. If the lookup throws
        // NameNotFoundException, the trace is printed and versionName stays null, which the
        // TextView shows as empty text.
        String versionName = null;
        try {
            versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mTvVersion.setText(versionName);

        return v;
    }

    private LatoTextView faqCell, contactCell, suggestionCell;

    private void setUpUi(View v) {
        mTvVersion = (TextView) v.findViewById(R.id.tv_version);
        faqCell = (LatoTextView) v.findViewById(R.id.faqCell);
        contactCell = (LatoTextView) v.findViewById(R.id.contactCell);
        suggestionCell = (LatoTextView) v.findViewById(R.id.suggestionCell);
        faqCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), FAQActivity.class));
            }
        });
        contactCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with the text/html type can go to any app that accepts it;
                // createChooser asks the user to pick one each time instead of using a default
                // app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                String[] recipients = {"support@mailhost.example"};
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Contact support");
                intent.setType("text/html");
                startActivity(Intent.createChooser(intent, "Send mail"));
            }
        });
        // Builds the same mail as contactCell, with the same recipient and subject.
        suggestionCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                String[] recipients = {"support@mailhost.example"};
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Contact support");
                intent.setType("text/html");
                startActivity(Intent.createChooser(intent, "Send mail"));
            }
        });
    }

}
