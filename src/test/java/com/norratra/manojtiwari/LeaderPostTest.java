/*
 * Robolectric tests of the leader-post screen: liking, commenting, sharing and expanding a post,
 * plus the comment panel reached from a post. Started intents are not launched by Robolectric, so
 * the tests build the next screen themselves from the intent that a click queued.
 */
package com.norratra.manojtiwari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norratra.manojtiwari.admin.post.LeaderPost;
import com.norratra.manojtiwari.comment.CommentPanel;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LeaderPostTest extends AppHost {
    /**
     * Waits for three rows, then returns the one asked for; positions above 2 would give null.
     */
    private View post(LeaderPost screen, int position) throws Exception {
        ViewGroup list = (ViewGroup) screen.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 3);
        return list.getChildAt(position);
    }

    /**
     * Registers a user, clicks Comment on the first post, and sets up CommentPanel from the very
     * intent that click started. The panel therefore gets the same extras the post screen sends.
     */
    private CommentPanel comments() throws Exception {
        register("Ravi Kumar", "9810000002", "0", "2");
        LeaderPost screen = start(LeaderPost.class);
        post(screen, 0).findViewById(R.id.btnComment).performClick();
        return Robolectric.buildActivity(CommentPanel.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    @Test
    public void leaderPostsCanBeLikedCommentedSharedAndReadInFull() throws Exception {
        register("Ravi Kumar", "9810000002", "0", "2");
        // With the clock set to the afternoon, the hour read from the like's date_time must be
        // above 12, e.g. 15 rather than 3. This shows the time is stamped in 24-hour form.
        afternoon();
        LeaderPost screen = start(LeaderPost.class);
        View post = post(screen, 1);
        TextView like = (TextView) post.findViewById(R.id.btnlike);
        assertEquals(string(R.string.like), like.getText().toString());
        like.performClick();
        // After the click the label turns from the "like" word into the count. Backend refuses a
        // second like from the same user on the same post, so the count can only reach 1 here.
        await(() -> like.getText().toString().equals("1"));
        assertTrue(stored("like").contains("post_id=2") && stored("like").contains("user_id=2"));
        assertTrue(stored("like"), hour(stored("like"), "date_time") > 12);

        post(screen, 0).findViewById(R.id.btnComment).performClick();
        Intent comment = shadowOf(screen).getNextStartedActivity();
        // The three extras are joined into one string so a single assertion checks post id,
        // subject and like count together.
        assertEquals("1 Community centre opened 1", comment.getStringExtra("post_id") + " " + comment.getStringExtra("subject")
                + " " + comment.getStringExtra("total_likes"));

        post(screen, 2).findViewById(R.id.btnshare).performClick();
        // The share click starts a chooser, which wraps the actual send intent in EXTRA_INTENT.
        // The attached stream must be a content URI under the app's provider authority.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.norratra.manojtiwari.provider/"));

        TextView message = (TextView) post(screen, 0).findViewById(R.id.tv_description);
        // A long description is cut short and ends with "... View More ". Clicking it opens a
        // dialog, whose view tree is searched for a sentence from the full text.
        assertTrue(message.getText().toString().endsWith("... View More "));
        message.performClick();
        ArrayList<View> full = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(full, "Everyone is welcome.", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, full.size());
    }

    @Test
    public void commentsOfThePostAreShownAndANewOneGoesOnTop() throws Exception {
        CommentPanel panel = comments();
        ViewGroup list = (ViewGroup) panel.findViewById(R.id.recyclerView);
        // Waiting for at least two rows covers the comments already stored.
        // Backend.get_comment_record inserts each match at index 0, newest first, so the new
        // comment must appear as row 0.
        await(() -> list.getChildCount() >= 2);
        assertEquals("Community centre opened", text(panel, R.id.tv_subject));
        // The '&' checks that the message survives being sent as a request field.
        type(panel, R.id.edtMessage, "Well done & thanks");
        panel.findViewById(R.id.imgSendMessage).performClick();
        await(() -> ((TextView) list.getChildAt(0).findViewById(R.id.txt_description)).getText().toString().equals("Well done & thanks"));
        assertEquals("Ravi Kumar", ((TextView) list.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        assertTrue(stored("comment").contains("user_id=2"));
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        CommentPanel panel = comments();
        panel.findViewById(R.id.imgSendMessage).performClick();
        // An empty message must be refused with the blink_message toast before any sending. Only
        // after text is typed is the no-network case tried.
        assertEquals(string(R.string.blink_message), toast());
        type(panel, R.id.edtMessage, "Good");
        offline(panel, R.id.imgSendMessage, R.string.network_issue);
    }
}
