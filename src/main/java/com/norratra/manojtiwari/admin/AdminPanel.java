/*
 * Builds a dashboard of cards, each of which opens another screen when tapped, and most of which
 * first check for a network connection and show a toast when offline. onCreate wires every click
 * handler, then reads the stored "Admin" flag from the "appprefs" preferences. It copies that flag
 * into the static field on MainActivity and uses it to choose which cards are visible. The mail
 * card opens a dialog that collects a subject and hands off to an email-app chooser. That dialog
 * is kept in a field so onStop can dismiss it.
 */
package com.norratra.manojtiwari.admin;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norratra.manojtiwari.MainActivity;
import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.achievement.AchievementActivity;
import com.norratra.manojtiwari.achievement.GallaryActivity;
import com.norratra.manojtiwari.admin.message.MessageNotification;
import com.norratra.manojtiwari.admin.post.AdminPost;
import com.norratra.manojtiwari.admin.post.LeaderPost;
import com.norratra.manojtiwari.checkandvalidation.Validation;
import com.norratra.manojtiwari.messagehistory.MessageActivity;
import com.norratra.manojtiwari.messagehistory.ViewAdminReplyMessage;
import com.norratra.manojtiwari.register.Profile;
import com.norratra.manojtiwari.sms.SMSActivity;
import com.norratra.manojtiwari.survey.Survey;
import com.norratra.manojtiwari.survey.SurveyList;
import com.norratra.manojtiwari.utility.ConnectionCheck;

/**
 * Menu screen whose cards are shown or hidden by the stored admin flag; the flag is read once per
 * onCreate.
 */
public class AdminPanel extends AppCompatActivity {
    /**
     * Card views looked up in onCreate. rateUsLayout, profileLayout, achievementLayout,
     * surveyListLayout and messageReplyLayout are never changed by the two visibility methods, so
     * they keep whatever visibility the layout gives them.
     */
    private CardView rateUsLayout, profileLayout, postLayout, messageHistoryLayout,
            achievementLayout, gallerytLayout, ourActivitytLayout, videoLayout, messageLayout, surveyLayout, leaderPostLayout, mailLayout,messageReplyLayout,surveyListLayout;
    /**
     * Null until the mail card is first tapped; each sendMail call replaces it with a new dialog,
     * and onStop relies on the null check.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call, or every lookup below returns
        // null.
        setContentView(R.layout.activity_admin_panel);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Each id must exist in activity_admin_panel, otherwise the matching setOnClickListener
        // call below throws a NullPointerException.
        rateUsLayout = (CardView) findViewById(R.id.rateUsLayout);
        profileLayout = (CardView) findViewById(R.id.profileLayout);
        postLayout = (CardView) findViewById(R.id.postLayout);
        leaderPostLayout = (CardView) findViewById(R.id.leaderPostLayout);
        messageLayout = (CardView) findViewById(R.id.messageLayout);
        surveyLayout = (CardView) findViewById(R.id.surveyLayout);
        surveyListLayout = (CardView) findViewById(R.id.surveyListLayout);
        mailLayout = (CardView) findViewById(R.id.mailLayout);
        messageHistoryLayout = (CardView) findViewById(R.id.messageHistoryLayout);
        achievementLayout = (CardView) findViewById(R.id.achievementLayout);
        gallerytLayout = (CardView) findViewById(R.id.gallerytLayout);
        ourActivitytLayout = (CardView) findViewById(R.id.ourActivitytLayout);
        videoLayout = (CardView) findViewById(R.id.videoLayout);
        messageReplyLayout = (CardView) findViewById(R.id.messageReplyLayout);

        // Connectivity is checked at click time rather than once at startup, so the same card can
        // work or show a toast depending on the current network state.
        postLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post, message, survey and history cards use the connect_to_internet text
                // when offline, while the gallery, activity, video, profile and rate cards use
                // network_issue.
                if (ConnectionCheck.isNetworkAvailable(AdminPanel.this))
                    startActivity(new Intent(AdminPanel.this, AdminPost.class));
                else
                    Validation.showToast(AdminPanel.this, getResources().getString(R.string.connect_to_internet));
            }
        });
        leaderPostLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionCheck.isNetworkAvailable(AdminPanel.this))
                    startActivity(new Intent(AdminPanel.this, LeaderPost.class));
                else
                    Validation.showToast(AdminPanel.this, getResources().getString(R.string.connect_to_internet));
            }
        });

        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionCheck.isNetworkAvailable(AdminPanel.this))
                    startActivity(new Intent(AdminPanel.this, MessageNotification.class));
                else
                    Validation.showToast(AdminPanel.this, getResources().getString(R.string.connect_to_internet));
            }
        });
        messageReplyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionCheck.isNetworkAvailable(AdminPanel.this))
                    startActivity(new Intent(AdminPanel.this, ViewAdminReplyMessage.class));
                else
                    Validation.showToast(AdminPanel.this, getResources().getString(R.string.connect_to_internet));
            }
        });

        surveyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (ConnectionCheck.isNetworkAvailable(AdminPanel.this))
                    startActivity(new Intent(AdminPanel.this, Survey.class));
                else
                    Validation.showToast(AdminPanel.this, getResources().getString(R.string.connect_to_internet));
            }
        });
        surveyListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionCheck.isNetworkAvailable(AdminPanel.this))
                    startActivity(new Intent(AdminPanel.this, SurveyList.class));
                else
                    Validation.showToast(AdminPanel.this, getResources().getString(R.string.connect_to_internet));
            }
        });
        // The mail card skips the network check, because it only opens a local dialog and the
        // chosen email app handles sending.
        mailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  sendMail();
            }
        });
        messageHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionCheck.isNetworkAvailable(AdminPanel.this))
                    startActivity(new Intent(AdminPanel.this, MessageActivity.class));
                else
                    Validation.showToast(AdminPanel.this, getResources().getString(R.string.connect_to_internet));

            }
        });
        // The achievement screen opens without any connectivity check.
        achievementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AdminPanel.this, AchievementActivity.class));
            }
        });
        gallerytLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Gallery and video share one activity class and differ only in the "title" and
                // "url" extras they pass.
                if (ConnectionCheck.isNetworkAvailable(AdminPanel.this)) {
                    Intent intent = new Intent(AdminPanel.this, GallaryActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.gallery));
                    intent.putExtra("url", "http://leader-portal.example/gallary/");
                    startActivity(intent);
                } else {
                    Validation.showToast(AdminPanel.this, getResources().getString(R.string.network_issue));
                }

            }
        });
        ourActivitytLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ConnectionCheck.isNetworkAvailable(AdminPanel.this)) {
                    // Despite the card's name, this opens SMSActivity and passes no extras.
                    Intent intent = new Intent(AdminPanel.this, SMSActivity.class);
                    startActivity(intent);
                } else {
                    Validation.showToast(AdminPanel.this, getResources().getString(R.string.network_issue));
                }

            }
        });
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ConnectionCheck.isNetworkAvailable(AdminPanel.this)) {
                    Intent intent = new Intent(AdminPanel.this, GallaryActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.video));
                    intent.putExtra("url", "http://leader-portal.example/video/");
                    startActivity(intent);
                } else {
                    Validation.showToast(AdminPanel.this, getResources().getString(R.string.network_issue));
                }

            }
        });
        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ConnectionCheck.isNetworkAvailable(AdminPanel.this)) {
                    Intent intent = new Intent(AdminPanel.this, Profile.class);
                    startActivity(intent);
                } else {
                    Validation.showToast(AdminPanel.this, getResources().getString(R.string.network_issue));
                }

            }
        });

        rateUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionCheck.isNetworkAvailable(AdminPanel.this)) {
                    // The app's own package id builds the store listing address, so renaming the
                    // package changes which listing opens.
                    final String appPackageName = getPackageName(); // package name of the app
                    try {
                        // The market scheme needs an installed store app; when none can handle it,
                        // ActivityNotFoundException is caught and the web address is opened
                        // instead. That fallback start is not itself guarded.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } else {
                    Validation.showToast(AdminPanel.this, getResources().getString(R.string.network_issue));
                }

            }
        });
        SharedPreferences loginFile;
        // Private preferences file shared by name with whatever code writes the "Admin" key.
        loginFile = getSharedPreferences("appprefs", Context.MODE_PRIVATE);
        // When the key is absent, the non-null default is used, so the equals call below cannot
        // hit a null. The static field is overwritten on every onCreate, so other screens see the
        // latest stored value.
        MainActivity.adminUserCredential = loginFile.getString("Admin", "");

        // Only the exact string "1" selects the admin layout; any other stored value, or a missing
        // key, falls to the user layout.
        if (MainActivity.adminUserCredential.equals("1"))
            setControlForAdmin();
        else
            setControlForUser();
    }

    /**
     * Shows the post, message, survey, mail, leader-post, history and activity cards, and hides
     * gallery and video.
     */
    private void setControlForAdmin() {
        postLayout.setVisibility(View.VISIBLE);
        messageLayout.setVisibility(View.VISIBLE);
        surveyLayout.setVisibility(View.VISIBLE);
        mailLayout.setVisibility(View.VISIBLE);
        leaderPostLayout.setVisibility(View.VISIBLE);

        messageHistoryLayout.setVisibility(View.VISIBLE);
        gallerytLayout.setVisibility(View.GONE);
        ourActivitytLayout.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.GONE);

    }

    /**
     * Leaves only message history visible among the cards this method touches; gallery and video
     * end up hidden in both branches.
     */
    private void setControlForUser() {
        postLayout.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        surveyLayout.setVisibility(View.GONE);
        mailLayout.setVisibility(View.GONE);
        leaderPostLayout.setVisibility(View.GONE);
        messageHistoryLayout.setVisibility(View.VISIBLE);
        gallerytLayout.setVisibility(View.GONE);
        ourActivitytLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh dialog on every call and stores it in the field so onStop can close it.
     */
    private void sendMail() {
        dialog = new Dialog(AdminPanel.this);
        dialog.setContentView(R.layout.dialog_mail);
        dialog.setCancelable(true);
        TextView title = (TextView) dialog.findViewById(R.id.txt_ProductId);
        // final so the click listener below can read the typed subject.
        final EditText value = (EditText) dialog.findViewById(R.id.value);
        Button btn_Continue = (Button) dialog.findViewById(R.id.btn_Continue);
        btn_Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming rejects whitespace-only input. For example, "   " trims to length 0,
                // shows the toast, and leaves the dialog open.
                if (value.getText().toString().trim().length() == 0)
                    Validation.showToast(AdminPanel.this, "Please enter subject");
                else {
                    // ACTION_SENDTO with a mailto scheme and an empty address limits the chooser
                    // to email apps and leaves the recipient for the user to fill in.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "", null));
                    // The subject is trimmed again here, so leading or trailing spaces never reach
                    // the email app.
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, value.getText().toString().trim());
                    // Pre-filled body: a greeting, blank lines where the user writes the message,
                    // then a fixed sign-off and the contact number from string resources.
                    emailIntent.putExtra(Intent.EXTRA_TEXT,"Dear Sir/Madam," + "\n\n\n" + "\n\n\n" + "\n\n\n" + "\n" + "Thanks & Regards," + "\n\n" + "Anil Verma(President, BJP Delhi)" +
                                    "\n" + getString(R.string.contact_number));
                    // Wrapping the intent in a chooser asks the user to pick an app every time
                    // instead of using a default.
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                    // The dialog closes only after the email intent has been started; the
                    // empty-subject branch keeps it open for another try.
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        // The size is set after show so the dialog spans the full screen width while its height
        // wraps its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onStop() {
        // Dismissing here keeps an open mail dialog from outliving the activity's window when the
        // screen goes to the background or is finished.
        super.onStop();
        if (dialog != null)
            dialog.dismiss();
    }
}
