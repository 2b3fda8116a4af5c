/*
 * Robolectric tests of the home screen: the picture slider, the forum list that loads in pages,
 * the buttons that open other screens, and the dialogs that a forum row opens. Each test starts
 * MainActivity through the shared AppHost helpers and then waits on what the screen shows.
 */
package com.norratra.manojtiwari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratra.manojtiwari.admin.AdminPanel;
import com.norratra.manojtiwari.publicforum.FeedbackPanel;
import com.norratra.manojtiwari.socialinformation.SocialInformation;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppHost {
    /**
     * Blocks until the forum list holds twelve rows, so callers can index rows 0 to 11.
     * Backend.page serves ten records a page, so twelve rows mean a second page was also fetched.
     */
    private ViewGroup forum(MainActivity home) throws Exception {
        ViewGroup list = (ViewGroup) home.findViewById(R.id.loadmore_recycler_view);
        await(() -> list.getChildCount() == 12);
        return list;
    }

    @Test
    public void homeShowsTheSliderFillsTheForumPageByPageAndOpensTheOtherScreens() throws Exception {
        register("Ravi Kumar", "9810000002", "0", "2");
        MainActivity home = start(MainActivity.class);
        ViewPager slider = (ViewPager) home.findViewById(R.id.viewPager);
        assertNotNull(((ViewGroup) slider.getChildAt(0)).findViewById(R.id.imageView));
        // Moving the main looper's clock three seconds ahead must have turned the slider once,
        // from item 0 to item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, slider.getCurrentItem());
        ViewGroup list = forum(home);
        assertEquals("Water supply", ((TextView) list.getChildAt(0).findViewById(R.id.txtSubject)).getText().toString());
        assertEquals("Ration cards are delayed", ((TextView) list.getChildAt(11).findViewById(R.id.txtContent)).getText().toString());
        // Each pair is a button id and the activity class that its click must start.
        // getNextStartedActivity takes started intents off the queue one at a time, so each click
        // is checked against its own intent only.
        for (Object[] button : new Object[][]{{R.id.btnDashboard, AdminPanel.class}, {R.id.btnFeedback, FeedbackPanel.class},
                {R.id.btnSocial, SocialInformation.class}}) {
            home.findViewById((Integer) button[0]).performClick();
            assertEquals(((Class<?>) button[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // The invitation form opens inside the home screen rather than as a new activity. idle
        // lets the posted work run before edt_subject is looked up.
        home.findViewById(R.id.btnInvitation).performClick();
        idle();
        assertNotNull(home.findViewById(R.id.edt_subject));
    }

    @Test
    public void unreadableForumAnswerLeavesTheHomeScreenFree() throws Exception {
        // The back end answers with HTML instead of JSON. The test passes only once the latest
        // dialog is no longer showing, so a failed parse must still dismiss it.
        backendAnswering("<html>Service unavailable</html>");
        start(MainActivity.class);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void forumRowsShowTheirMessageAndPictures() throws Exception {
        // Clicks on the body, the profile picture and the problem picture each open a dialog, so
        // the latest dialog is read again after every click.
        View row = forum(start(MainActivity.class)).getChildAt(0);
        row.findViewById(R.id.recycler_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No water supply in Block C for three days", ((TextView) dialog.findViewById(R.id.txtContent)).getText().toString());
        row.findViewById(R.id.imageProfile).performClick();
        assertEquals("Ravi Kumar", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.profileName)).getText().toString());
        row.findViewById(R.id.imageProblem).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.imageProblem) instanceof ImageView);
    }
}
