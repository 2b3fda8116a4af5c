/*
 * Plays a bundled splash video and, once it finishes, waits two seconds before opening either the
 * registration screen or the main screen. The choice rests on the "appprefs" preferences file: if
 * it is missing it is created with empty defaults and registration follows, otherwise an empty
 * "Name" means registration and anything else means the main screen. Because onStop finishes the
 * activity, leaving before the delay runs makes both isFinishing checks skip navigation.
 */
package com.norratra.manojtiwari.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import com.norratra.manojtiwari.MainActivity;
import com.norratra.manojtiwari.R;

import java.io.File;

public class Splash extends AppCompatActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        videoView = (VideoView) findViewById(R.id.videoView);
        // The android.resource URI points at the raw resource inside this app's own package, so
        // the video is read from the installed app rather than from storage.
        Uri uri = Uri.parse("android.resource://" + getPackageName()
                + "/" + R.raw.splash);
        videoView.setVideoURI(uri);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                startNextActivity();
            }
        });
        videoView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop keeps the splash out of the back stack once another screen covers it,
        // and makes isFinishing true for any pending navigation.
        finish();
    }
    private void startNextActivity() {
        if (isFinishing())
            return;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again after the 2000 ms delay, since the user may have left in between
                // and onStop will already have called finish.
                if (isFinishing())
                    return;
                // The file's existence marks a first launch; getSharedPreferences("appprefs")
                // stores its data at this path under the app's data directory.
                File file = new File(getApplicationInfo().dataDir + "/shared_prefs/appprefs.xml");
                if (file.exists()) {
                    SharedPreferences pref = Splash.this.getSharedPreferences("appprefs",MODE_PRIVATE);
                    String name = pref.getString("Name", "");
                    // A stored empty name and a missing key both give "" here, so either one sends
                    // the user to registration.
                    if(name.equals("")){
                        Intent intent = new Intent(Splash.this, AppRegister.class);
                        Splash.this.startActivity(intent);}
                    else{
                        Intent intent = new Intent(Splash.this, MainActivity.class);
                        Splash.this.startActivity(intent);
                    }

                } else {
                    // On first launch all five keys are seeded, with Admin as "0", and commit
                    // writes them synchronously, so the next launch takes the file-exists branch.
                    SharedPreferences.Editor editor = Splash.this
                            .getSharedPreferences("appprefs",
                                    MODE_PRIVATE).edit();
                    editor.putString("Name", "");
                    editor.putString("Number","");
                    editor.putString("Admin","0");
                    editor.putString("user_id","");
                    editor.putString("profile_image","");
                    editor.commit();
                    Intent intent = new Intent(Splash.this, AppRegister.class);
                    startActivity(intent);
                }
            }

        }, 2000);
    }

    private void StartAnimations() {
    }
}
