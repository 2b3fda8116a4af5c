/*
 * Robolectric tests of app start-up and sign-up: where the splash screen leads, what registration
 * stores in "appprefs", how registration reports bad fields and an unreachable server, and how
 * ConnectionCheck formats date-time strings.
 */
package com.norratra.manojtiwari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.VideoView;

import com.norratra.manojtiwari.register.AppRegister;
import com.norratra.manojtiwari.register.Splash;
import com.norratra.manojtiwari.utility.ConnectionCheck;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

public class StartTest extends AppHost {
    /**
     * Robolectric plays no video, so the completion listener is called by hand. Two seconds on the
     * main looper then let the delayed start run, and the intent the splash screen started is
     * returned.
     */
    private Intent afterVideo() {
        Splash splash = start(Splash.class);
        shadowOf((VideoView) splash.findViewById(R.id.videoView)).getOnCompletionListener().onCompletion(null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newUserIsSentToRegistration() {
        assertEquals(AppRegister.class.getName(), afterVideo().getComponent().getClassName());
        // With no registration, the Admin preference is still set, to "0".
        assertEquals("0", app().getSharedPreferences("appprefs", Context.MODE_PRIVATE).getString("Admin", null));
    }

    @Test
    public void registeredUserGoesHomeAndKeepsTheirData() {
        register("Ravi Kumar", "9810000002", "0", "2");
        assertEquals(MainActivity.class.getName(), afterVideo().getComponent().getClassName());
        assertEquals("Ravi Kumar", app().getSharedPreferences("appprefs", Context.MODE_PRIVATE).getString("Name", ""));
    }

    @Test
    public void registrationFillsTheUsersDataAndOpensHome() throws Exception {
        List<String> sent = requestsSent();
        AppRegister screen = start(AppRegister.class);
        type(screen, R.id.edtName, "Asha Singh");
        type(screen, R.id.edtNumber, "9810000011");
        screen.findViewById(R.id.btnRegister).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with getNextStartedActivity.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences prefs = app().getSharedPreferences("appprefs", Context.MODE_PRIVATE);
        // Backend answers admin "0" when the number is not in its admin table, so a new citizen is
        // stored as a non-admin.
        assertEquals("Asha Singh 9810000011 0", prefs.getString("Name", "") + " " + prefs.getString("Number", "") + " " + prefs.getString("Admin", ""));
        // The greedy ".*" makes the regex keep the digits after the last "id=" in the stored line.
        // For example, "...profile_image=, id=7}" gives "7", which must equal the saved user_id.
        assertEquals(stored("user").replaceAll(".*id=(\\d+).*", "$1"), prefs.getString("user_id", ""));
        assertAllHttps(sent);
    }

    @Test
    public void registrationNamesTheWrongField() {
        AppRegister screen = start(AppRegister.class);
        // edtNumber appears twice: empty it should give enterMobile, and with the nine-digit
        // "981000001" enterMobileValid, until the ten-digit number is typed.
        eachFieldIsChecked(screen, R.id.btnRegister, R.id.edtName, "Asha Singh", string(R.string.entername),
                R.id.edtNumber, "981000001", string(R.string.enterMobile), R.id.edtNumber, "9810000011", string(R.string.enterMobileValid));
        offline(screen, R.id.btnRegister, R.string.connect_to_internet);
    }

    @Test
    public void unreachableBackEndIsReported() throws Exception {
        // Port 1 on the loopback address refuses connections, so registration must toast
        // network_issue and start no activity.
        backendAt("http://127.0.0.1:1");
        AppRegister screen = start(AppRegister.class);
        type(screen, R.id.edtName, "Asha Singh");
        type(screen, R.id.edtNumber, "9810000011");
        screen.findViewById(R.id.btnRegister).performClick();
        await(() -> string(R.string.network_issue).equals(toast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void datesOfTheAppAndOfTheServicesReadAlike() {
        // Both "yyyy-MM-dd HH:mm:ss" and "dd-MM-yyyy HH:mm:ss" input give "dd MMM yyyy, hh:mm a"
        // output, e.g. 21:05 becomes 09:05 PM.
        assertEquals("01 Dec 2026, 09:05 PM", ConnectionCheck.getFormatedDateTime("2026-12-01 21:05:00"));
        assertEquals("01 Dec 2026, 09:05 AM", ConnectionCheck.getFormatedDateTime("01-12-2026 09:05:00"));
        // Text that matches neither input form comes back unchanged.
        assertEquals("soon", ConnectionCheck.getFormatedDateTime("soon"));
        // The app's own time stamp must be in a form the formatter rewrites, so the two strings
        // differ.
        assertNotEquals(ConnectionCheck.getDateTime(), ConnectionCheck.getFormatedDateTime(ConnectionCheck.getDateTime()));
    }
}
