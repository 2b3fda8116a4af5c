/*
 * Tests the dashboard as an admin and as a plain user, plus a few standalone screens. Most card
 * clicks are checked only through the intent the panel starts; where the test uses open(), it also
 * starts the screen to check its content. Other tests cover the offline messages, the mail subject
 * dialog, the department mail test, the test-message screen's answers and the checkout layout.
 */
package com.norratra.manojtiwari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import com.norratra.manojtiwari.achievement.AchievementActivity;
import com.norratra.manojtiwari.achievement.GallaryActivity;
import com.norratra.manojtiwari.admin.AdminPanel;
import com.norratra.manojtiwari.admin.MailTest;
import com.norratra.manojtiwari.admin.message.MessageNotification;
import com.norratra.manojtiwari.admin.post.AdminPost;
import com.norratra.manojtiwari.admin.post.LeaderPost;
import com.norratra.manojtiwari.checkout.Checkout;
import com.norratra.manojtiwari.messagehistory.MessageActivity;
import com.norratra.manojtiwari.messagehistory.ViewAdminReplyMessage;
import com.norratra.manojtiwari.register.Profile;
import com.norratra.manojtiwari.register.TestActivity;
import com.norratra.manojtiwari.sms.SMSActivity;
import com.norratra.manojtiwari.survey.Survey;
import com.norratra.manojtiwari.survey.SurveyList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DashboardTest extends AppHost {
    /**
     * These six cards are the ones that are visible only when the stored admin flag is "1".
     */
    private static final int[] ADMIN_CARDS = {R.id.postLayout, R.id.messageLayout, R.id.surveyLayout, R.id.mailLayout,
            R.id.leaderPostLayout, R.id.ourActivitytLayout};

    /**
     * The registration is the same every time except for the admin flag.
     */
    private AdminPanel dashboard(String admin) {
        register("Manoj Tiwari", "9000000001", admin, "1");
        return start(AdminPanel.class);
    }

    @Test
    public void adminSeesTheAdminCardsAndEachCardOpensItsScreen() {
        AdminPanel panel = dashboard("1");
        for (int card : ADMIN_CARDS)
            assertEquals(View.VISIBLE, panel.findViewById(card).getVisibility());
        // Pairs each card with the activity its click must start; the gallery and video cards both
        // lead to the gallery screen.
        Object[][] cards = {{R.id.postLayout, AdminPost.class}, {R.id.leaderPostLayout, LeaderPost.class},
                {R.id.messageLayout, MessageNotification.class}, {R.id.messageReplyLayout, ViewAdminReplyMessage.class},
                {R.id.surveyLayout, Survey.class}, {R.id.surveyListLayout, SurveyList.class}, {R.id.messageHistoryLayout, MessageActivity.class},
                {R.id.achievementLayout, AchievementActivity.class}, {R.id.gallerytLayout, GallaryActivity.class},
                {R.id.ourActivitytLayout, SMSActivity.class}, {R.id.videoLayout, GallaryActivity.class}, {R.id.profileLayout, Profile.class}};
        for (Object[] card : cards) {
            panel.findViewById((Integer) card[0]).performClick();
            // Each click queues one intent and getNextStartedActivity takes the oldest unread one,
            // so each card is checked against its own intent.
            assertEquals(((Class<?>) card[1]).getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
        }
        panel.findViewById(R.id.rateUsLayout).performClick();
        // Rate us has no activity class to compare, so the data of its intent must be the market
        // details URI for this app's package.
        assertEquals("market://details?id=com.norratra.manojtiwari", shadowOf(panel).getNextStartedActivity().getDataString());
    }

    @Test
    public void userDoesNotSeeTheAdminCards() {
        AdminPanel panel = dashboard("0");
        for (int card : ADMIN_CARDS)
            assertEquals(View.GONE, panel.findViewById(card).getVisibility());
        // The message history card stays visible for a plain user.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.messageHistoryLayout).getVisibility());
    }

    @Test
    public void offlineCardsSayWhyTheyDoNotOpen() {
        AdminPanel panel = dashboard("1");
        // offline() clears the active network and leaves it cleared, so the gallery click that
        // follows also runs offline. That click must show the network-issue message instead.
        offline(panel, R.id.postLayout, R.string.connect_to_internet);
        panel.findViewById(R.id.gallerytLayout).performClick();
        assertEquals(string(R.string.network_issue), toast());
        // Null means neither click started a screen, since any intent they queued would be
        // returned here.
        assertEquals(null, shadowOf(panel).getNextStartedActivity());
    }

    @Test
    public void mailCardAsksForASubjectThenOffersTheMailApps() {
        AdminPanel panel = dashboard("1");
        panel.findViewById(R.id.mailLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Continue with an empty subject must warn before a subject is typed.
        dialog.findViewById(R.id.btn_Continue).performClick();
        assertEquals("Please enter subject", toast());
        ((android.widget.EditText) dialog.findViewById(R.id.value)).setText("Meeting");
        dialog.findViewById(R.id.btn_Continue).performClick();
        // The started intent is a chooser. The mail intent itself travels in its EXTRA_INTENT and
        // must carry ACTION_SENDTO and the typed subject.
        Intent mail = shadowOf(panel).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO + " Meeting", mail.getAction() + " " + mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void galleryCardLoadsItsPage() throws Exception {
        GallaryActivity gallery = open(dashboard("1"), R.id.gallerytLayout);
        assertEquals(string(R.string.gallery), text(gallery, R.id.title));
        // The page is checked through the WebView's last loaded URL, so nothing has to be fetched.
        assertEquals("http://leader-portal.example/gallary/", shadowOf((WebView) gallery.findViewById(R.id.link)).getLastLoadedUrl());
    }

    @Test
    public void achievementCardOpensItsScreen() throws Exception {
        Activity achievements = open(dashboard("0"), R.id.achievementLayout);
        // A plain user's click opens this screen too, and the screen must not close itself during
        // setup.
        assertFalse(achievements.isFinishing());
    }

    @Test
    public void mailTestSendsToTheDepartmentPicked() {
        MailTest screen = start(MailTest.class);
        screen.findViewById(R.id.btnTest).performClick();
        assertEquals("Please select department to send mail", toast());
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(2);
        // idle() lets the spinner deliver the selection before the second click.
        idle();
        screen.findViewById(R.id.btnTest).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The first recipient must be the address for the department at position 2.
        assertEquals("prosecution.office1@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void testMessageIsAnsweredWithTheServiceStatus() throws Exception {
        TestActivity screen = start(TestActivity.class);
        screen.findViewById(R.id.submit).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        // An empty submit still shows the wait dialog. Once it closes, no toast may have been
        // shown.
        await(() -> !waiting.isShowing());
        assertEquals(null, toast());
        type(screen, R.id.test, "hello");
        screen.findViewById(R.id.submit).performClick();
        // With text typed, the answer's message must be the user-credential string, and the back
        // end must have stored the typed text.
        await(() -> string(R.string.user_credential).equals(toast()));
        assertTrue(stored("test").contains("message=hello"));
    }

    @Test
    public void checkoutShowsItsPart() {
        // The included checkout part must be visible as soon as the screen is set up.
        assertEquals(View.VISIBLE, start(Checkout.class).findViewById(R.id.includeCheckout).getVisibility());
    }
}
