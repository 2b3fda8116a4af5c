/*
 * Tests the admin dashboard's screens. Each test stores an admin registration, starts AdminPanel,
 * opens a screen by clicking its card, and pumps the main looper until the back end's answers
 * arrive. The tests cover the public post list, sending a notification and keeping it in the local
 * message database, the message history with and without records, and the replies listed for the
 * registered number.
 */
package com.norratra.manojtiwari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norratra.manojtiwari.admin.AdminPanel;
import com.norratra.manojtiwari.admin.message.MessageNotification;
import com.norratra.manojtiwari.database.MessageDatabase;
import com.norratra.manojtiwari.messagehistory.Message;
import com.norratra.manojtiwari.messagehistory.MessageActivity;
import com.norratra.manojtiwari.messagehistory.ViewAdminReplyMessage;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdminTest extends AppHost {
    /**
     * The registration is written before the activity starts, so the panel finds the number and an
     * admin flag of "1" during setup.
     */
    private AdminPanel dashboard(String number) {
        register("Manoj Tiwari", number, "1", "1");
        return start(AdminPanel.class);
    }

    /**
     * Reads a TextView inside a laid-out row of a list; row 0 is the first child shown.
     */
    private static String rowText(ViewGroup list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void adminSeesAllThePublicPosts() throws Exception {
        ViewGroup list = (ViewGroup) open(dashboard("9000000001"), R.id.postLayout).findViewById(R.id.recyclerView);
        // The list fills only after the posts answer arrives, so the test waits for all twelve
        // rows.
        await(() -> list.getChildCount() == 12);
        assertEquals("Water supply", rowText(list, 0, R.id.txtSubject));
    }

    @Test
    public void notificationIsSentThenKeptInTheHistory() throws Exception {
        MessageNotification screen = open(dashboard("9000000001"), R.id.messageLayout);
        // The first submit, made with the field still empty, must show the enter-message toast.
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals(string(R.string.enterMessage), toast());
        type(screen, R.id.edt_message, "Water supply restored in Block C");
        screen.findViewById(R.id.btnSubmit).performClick();
        await(() -> string(R.string.successfully).equals(toast()));
        // The sent message has to show up three ways: in the back end's stored record, as the
        // first row of the local database, and by the input field being cleared.
        assertTrue(stored("notification").contains("message=Water supply restored in Block C"));
        assertEquals("Water supply restored in Block C", new MessageDatabase(app()).getAllContacts().get(0).getMessage());
        assertEquals("", text(screen, R.id.edt_message));
        type(screen, R.id.edt_message, "Second notice");
        offline(screen, R.id.btnSubmit, R.string.connect_to_internet);
    }

    @Test
    public void historyListsTheStoredMessagesNewestFirst() throws Exception {
        // The records go straight into the database, so the history screen needs no network; only
        // the main looper has to run.
        new MessageDatabase(app()).addMessage(new Message("First notice", "2026-12-01 09:00:00"));
        new MessageDatabase(app()).addMessage(new Message("Second notice", "2026-12-02 09:00:00"));
        ViewGroup list = (ViewGroup) open(dashboard("9000000001"), R.id.messageHistoryLayout).findViewById(R.id.recycler_view);
        idle();
        assertEquals(2, list.getChildCount());
        // The message with the later timestamp comes first. Its year-first timestamp is shown with
        // a month abbreviation and 12-hour time.
        assertEquals("Second notice 02 Dec 2026, 09:00 AM", rowText(list, 0, R.id.txtContent) + " " + rowText(list, 0, R.id.txtDate));
    }

    @Test
    public void emptyHistorySaysSoAndCloses() throws Exception {
        MessageActivity history = open(dashboard("9000000001"), R.id.messageHistoryLayout);
        assertEquals("No record exist...", toast());
        assertTrue(history.isFinishing());
    }

    @Test
    public void repliesToTheUsersNumberAreListedAndOpen() throws Exception {
        // The listener is registered before the screen opens, so every request the screen finishes
        // is recorded for the HTTPS check at the end.
        List<String> sent = requestsSent();
        ViewGroup list = (ViewGroup) open(dashboard("9810000002"), R.id.messageReplyLayout).findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 2);
        assertEquals("Road repair", rowText(list, 0, R.id.txtSubject));
        list.getChildAt(0).findViewById(R.id.btnViewMessage).performClick();
        // The reply text contains a bare percent sign, which has to reach the dialog unchanged.
        assertEquals("Repair work starts on Monday, 100% of the road will be done",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtContent)).getText().toString());
        assertAllHttps(sent);
    }

    @Test
    public void numberWithoutRepliesShowsTheNotExistView() throws Exception {
        ViewAdminReplyMessage replies = open(dashboard("9000000001"), R.id.messageReplyLayout);
        // The number "9000000001" has no replies, so the screen must reveal its not-exist layout
        // once the answer arrives.
        await(() -> replies.findViewById(R.id.layoutNotExist).getVisibility() == View.VISIBLE);
    }
}
