/*
 * Shows a screen of three social-network image buttons that each open a web page. onCreate
 * inflates the layout, finds the three ImageViews and gives each a click listener; the listener
 * reads its URL from string resources and hands it to openBrowser, which starts an ACTION_VIEW
 * intent.
 */
package com.norratra.manojtiwari.socialinformation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.norratra.manojtiwari.R;

public class SocialInformation extends AppCompatActivity {
    private ImageView btnFacebook;
    private ImageView btnTwitter;
    private ImageView btnInstagram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null and
        // setting listeners throws.
        setContentView(R.layout.social_layout);
        btnFacebook = (ImageView) findViewById(R.id.facebook);
        btnTwitter = (ImageView) findViewById(R.id.twitter);
        btnInstagram = (ImageView) findViewById(R.id.instagram);
        btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBrowser(getResources().getString(R.string.facebook_url));
            }
        });
        btnTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBrowser(getResources().getString(R.string.twitter_url));
            }
        });
        btnInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBrowser(getResources().getString(R.string.instagram_url));
            }
        });
    }

    private void openBrowser(String url) {
        // Any exception from starting the activity, such as ActivityNotFoundException when no app
        // handles the URI, is only printed, so the tap silently does nothing.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
