/*
 * Robolectric tests of two screens reached from the admin dashboard, the SMS sender and the
 * profile editor, run as a registered user whose admin flag is "1". Both tests check what the back
 * end stored and that every request went over HTTPS.
 */
package com.norratra.manojtiwari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.norratra.manojtiwari.admin.AdminPanel;
import com.norratra.manojtiwari.register.Profile;
import com.norratra.manojtiwari.sms.SMSActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.Test;

public class SmsAndProfileTest extends AppHost {
    @Test
    public void smsIsCountedSentAndTheFieldsCleared() throws Exception {
        register("Manoj Tiwari", "9000000001", "1", "1");
        // The request record is taken before any screen starts, so assertAllHttps at the end sees
        // every request the test caused.
        List<String> sent = requestsSent();
        SMSActivity screen = open(start(AdminPanel.class), R.id.ourActivitytLayout);
        eachFieldIsChecked(screen, R.id.btnSubmit, R.id.edt_message, "Meeting at 5", string(R.string.enterMessage),
                R.id.edt_number, "98100", string(R.string.enterMobile), R.id.edt_number, "9810000002", string(R.string.enterMobileValid));
        // "Meeting at 5" is 12 characters, so the counter reads 12/160. After a successful send it
        // goes back to 0/160.
        assertEquals("12/160", text(screen, R.id.txtCount));
        screen.findViewById(R.id.btnSubmit).performClick();
        await(() -> string(R.string.successfully).equals(toast()));
        String sms = stored("sms");
        // userNumber is the registered sender's number; number is the recipient typed on the
        // screen.
        assertTrue(sms, sms.contains("userNumber=9000000001") && sms.contains("number=9810000002") && sms.contains("message=Meeting at 5"));
        assertEquals("0/160", text(screen, R.id.txtCount));
        assertAllHttps(sent);
    }

    @Test
    public void profileChangeIsSavedToTheBackEndAndTheApp() throws Exception {
        register("Manoj Tiwari", "9000000001", "1", "1");
        List<String> sent = requestsSent();
        Profile profile = open(start(AdminPanel.class), R.id.profileLayout);
        // Name and number start out filled from the registration.
        assertEquals("Manoj Tiwari 9000000001", text(profile, R.id.edtName) + " " + text(profile, R.id.txtNumber));
        type(profile, R.id.edtName, "Manoj Kumar Tiwari");
        profile.findViewById(R.id.btnAttache).performClick();
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, pickedPicture());
        profile.findViewById(R.id.btnSubmit).performClick();
        await(() -> string(R.string.successfully).equals(toast()));
        SharedPreferences prefs = app().getSharedPreferences("appprefs", Context.MODE_PRIVATE);
        assertEquals("Manoj Kumar Tiwari", prefs.getString("Name", ""));
        // profile_image in "appprefs" must hold the address of the uploaded picture. Backend
        // answers /uploads/ paths with the stored bytes, so reading at least one byte shows the
        // address works.
        try (InputStream picture = new URL(prefs.getString("profile_image", "")).openStream()) {
            assertTrue(picture.readAllBytes().length > 0);
        }
        assertAllHttps(sent);
    }
}
