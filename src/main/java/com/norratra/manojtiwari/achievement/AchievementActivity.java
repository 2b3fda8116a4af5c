/*
 * Shows a screen built entirely from the activity_achievement layout, with no further setup in
 * code.
 */
package com.norratra.manojtiwari.achievement;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norratra.manojtiwari.R;

public class AchievementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);
    }
}
