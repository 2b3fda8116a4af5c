/*
 * Home screen: an image slider that moves on by itself every three seconds while the activity is
 * in the foreground, a fragment container that starts with PostByPublic, and four buttons. The
 * invitation button swaps the fragment in the container, and the dashboard, feedback and social
 * buttons each start a separate activity.
 */
package com.norratra.manojtiwari;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.norratra.manojtiwari.adapter.CustomPagerAdapter;
import com.norratra.manojtiwari.admin.AdminPanel;
import com.norratra.manojtiwari.post.PostByPublic;
import com.norratra.manojtiwari.publicforum.FeedbackPanel;
import com.norratra.manojtiwari.publicforum.InvitationLetter;
import com.norratra.manojtiwari.socialinformation.SocialInformation;

public class MainActivity extends AppCompatActivity {
    public static String adminUserCredential = "";
    private int[] mResources = {R.drawable.slider_one, R.drawable.slider_two, R.drawable.slider_three};
    private ViewPager viewPager;
    private Handler handler = new Handler();
    /**
     * Moves to the next slide and posts itself again, so one post keeps the slider cycling. With
     * three images, page 2 goes to (2 + 1) % 3 = 0, which is back to the first.
     */
    private Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % mResources.length);
            handler.postDelayed(this, 3000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new CustomPagerAdapter(this, mResources));
        // On recreation the fragment manager restores the fragment already in the container.
        // Adding only when there is no saved state keeps a second copy from stacking on top.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().add(R.id.container, new PostByPublic()).commit();

        findViewById(R.id.btnInvitation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the fragment instead of adding one and records a back-stack entry, so
                // Back brings the previous fragment back into the container.
                getFragmentManager().beginTransaction().replace(R.id.container, InvitationLetter.newInstance("", ""))
                        .addToBackStack(null).commit();
            }
        });
        findViewById(R.id.btnDashboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AdminPanel.class));
            }
        });
        findViewById(R.id.btnFeedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, FeedbackPanel.class));
            }
        });
        findViewById(R.id.btnSocial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SocialInformation.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the cycle, and onPause removes it. No slide changes run while the screen is
        // hidden, and each resume starts just one chain.
        handler.postDelayed(nextSlide, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(nextSlide);
    }
}
