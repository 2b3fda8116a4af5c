/*
 * Robolectric tests of the public forms: the invitation form inside the home screen, the feedback
 * screen and the social links. They cover a successful send, an unreachable server and the check
 * on each required field.
 */
package com.norratra.manojtiwari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.norratra.manojtiwari.publicforum.FeedbackPanel;
import com.norratra.manojtiwari.socialinformation.SocialInformation;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PublicForumTest extends AppHost {
    /**
     * Registers a user, opens the invitation form on the home screen and idles so its fields exist
     * before callers type into them.
     */
    private MainActivity invitationForm() {
        register("Ravi Kumar", "9810000002", "0", "2");
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.btnInvitation).performClick();
        idle();
        return home;
    }

    /**
     * Fills every invitation field, confirms the date and time pickers, attaches a picture and
     * submits. It does not wait for the answer, so callers await the toast themselves.
     */
    private MainActivity invitationSent() throws Exception {
        MainActivity home = invitationForm();
        type(home, R.id.edt_subject, "Opening of the school");
        type(home, R.id.edtDescription, "Please inaugurate our new school");
        type(home, R.id.edtVenue, "Sector 4");
        // Each picker opens a dialog, and its OK button accepts the value already set in the
        // picker.
        for (int field : new int[]{R.id.txtDate, R.id.txtTime}) {
            home.findViewById(field).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        }
        home.findViewById(R.id.btnAttache).performClick();
        // receiveResult hands pickedPicture back as if the activity started by the attach button
        // had returned RESULT_OK.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, pickedPicture());
        home.findViewById(R.id.btnSubmit).performClick();
        return home;
    }

    @Test
    public void invitationWithPictureIsUploadedAndTheFormCleared() throws Exception {
        MainActivity home = invitationSent();
        await(() -> "Successfully submitted....".equals(toast()));
        String invitation = stored("invitation");
        // Spaces in the subject are expected as '+'. The name field carries the registered number,
        // not the person's name. An image_path starting with http shows the picture was uploaded
        // and its address stored.
        assertTrue(invitation, invitation.contains("subject=Opening+of+the+school") && invitation.contains("name=9810000002")
                && invitation.contains("venue_date=") && invitation.contains("image_path=http"));
        assertEquals("", text(home, R.id.edt_subject));
        // After success the subject is emptied and the date label goes back to its R.string.date
        // placeholder.
        assertEquals(string(R.string.date), text(home, R.id.txtDate));
    }

    @Test
    public void invitationThatCannotBeSentIsReportedAndKept() throws Exception {
        // Nothing listens on port 1 of the loopback address, so the connection is refused and the
        // failure path runs.
        backendAt("http://127.0.0.1:1");
        MainActivity home = invitationSent();
        await(() -> "Failed to connect server".equals(toast()));
        assertEquals("Opening of the school", text(home, R.id.edt_subject));
    }

    @Test
    public void invitationNamesTheMissingField() {
        MainActivity home = invitationForm();
        // Arguments after the submit button come in threes: a field, a value for it, and the
        // message expected while that field still lacks the value. For example, an empty date
        // gives "Please enter date" until "12-12-2026" is typed.
        eachFieldIsChecked(home, R.id.btnSubmit, R.id.edt_subject, "Meeting", string(R.string.subject_enter_proble_message),
                R.id.edtDescription, "Residents' meeting", string(R.string.subject_enter_proble_description),
                R.id.txtDate, "12-12-2026", "Please enter date", R.id.txtTime, "18:30", "Please enter time",
                R.id.edtVenue, "Sector 4", "Please enter venue details");
        offline(home, R.id.btnSubmit, R.string.connect_to_internet);
    }

    @Test
    public void feedbackIsStoredAndTheFieldsCleared() throws Exception {
        register("Ravi Kumar", "9810000002", "0", "2");
        FeedbackPanel screen = start(FeedbackPanel.class);
        type(screen, R.id.feedbackname, "Ravi Kumar");
        type(screen, R.id.feedbackmobile, "9810000002");
        type(screen, R.id.feedbacksubject, "Park");
        type(screen, R.id.feedbackmessage, "Thanks for the new park");
        screen.findViewById(R.id.submitfeedback).performClick();
        await(() -> string(R.string.successfully).equals(toast()));
        String feedback = stored("feedback");
        // The stored feedback must carry the number and the message, with '+' for each space.
        assertTrue(feedback, feedback.contains("number=9810000002") && feedback.contains("feedback=Thanks+for+the+new+park"));
        assertEquals("", text(screen, R.id.feedbackmessage));
    }

    @Test
    public void feedbackRefusesAMissingOrBadField() {
        FeedbackPanel screen = start(FeedbackPanel.class);
        // "ravi@mail" has no dot after the '@', so the email stays invalid until the last triple
        // gives it a full address. That is why enterEmailValid is the final message expected.
        type(screen, R.id.feedbackemail, "ravi@mail");
        eachFieldIsChecked(screen, R.id.submitfeedback, R.id.feedbackname, "Ravi Kumar", string(R.string.entername),
                R.id.feedbackmobile, "98100", string(R.string.enterMobile), R.id.feedbackmobile, "9810000002", string(R.string.enterMobileValid),
                R.id.feedbackemail, "ravi@mail.example", string(R.string.enterEmailValid));
        offline(screen, R.id.submitfeedback, R.string.network_issue);
    }

    @Test
    public void socialIconsOpenTheirPages() {
        SocialInformation screen = start(SocialInformation.class);
        // Each icon id is paired with the string resource holding its page address. The click must
        // start ACTION_VIEW on exactly that address.
        int[][] links = {{R.id.facebook, R.string.facebook_url}, {R.id.twitter, R.string.twitter_url}, {R.id.instagram, R.string.instagram_url}};
        for (int[] link : links) {
            screen.findViewById(link[0]).performClick();
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " " + string(link[1]), intent.getAction() + " " + intent.getDataString());
        }
    }
}
