/*
 * Robolectric test of the comment screen for a favourite list, reusing the static helpers of
 * PostCommentListActivityTest. It signs in the seeded user, opens list 401's comments through
 * Navigator, then sends a comment, replies, deletes its own comment and reports another, checking
 * each step in the backend store and in the on-screen list. tearDown closes every screen the
 * helpers opened.
 */
package rec.ui.activity.comment;

import static org.junit.Assert.assertEquals;
import static rec.ui.activity.comment.PostCommentListActivityTest.comment;
import static rec.ui.activity.comment.PostCommentListActivityTest.openComments;
import static rec.ui.activity.comment.PostCommentListActivityTest.pick;
import static rec.ui.activity.comment.PostCommentListActivityTest.row;
import static rec.ui.activity.comment.PostCommentListActivityTest.send;
import static rec.ui.activity.comment.PostCommentListActivityTest.shows;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import me.mglife.android.R;
import me.mglife.android.TestApp;
import stub.backend.Store;

/** Comments on a favourite list (/fav_list/{id}/*): list, post, reply, delete my own, report. */
@RunWith(RobolectricTestRunner.class)
public class FavCommentListActivityTest {

    private Store store;

    @Before
    public void setUp() {
        store = TestApp.backend().store;
    }

    @After
    public void tearDown() {
        // Destroys the screens openComments recorded and empties that shared list, so the next
        // test starts with none.
        PostCommentListActivityTest.closeAll();
    }

    @Test
    public void postsRepliesDeletesAndReportsOnAList() {
        TestApp.signIn("13800000001", "secret1");
        // true selects Navigator.openFavComments instead of the post route.
        FragmentActivity activity = (FragmentActivity) openComments(true, "401");
        TestApp.waitFor("the comments", () -> shows(activity, "Nice tea corner!"));

        // The nanoTime suffix makes the text unique, so comment() finds this comment and not an
        // earlier one with the same wording.
        String text = "More oolong please " + System.nanoTime();
        send(activity, text);
        TestApp.waitFor("comment stored", () -> comment(store, "fav_list", "401", text) != null);
        TestApp.waitFor("comment shown", () -> shows(activity, text));

        row(activity, "Nice tea corner!").performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The tap puts the reply prefix for the tapped comment's author into the editor, and send
        // appends after it.
        assertEquals("回复 Bob：", ((EditText) activity.findViewById(R.id.comment_list_editor_edt)).getText().toString());
        String reply = "Thank you " + System.nanoTime();
        send(activity, reply);
        TestApp.waitFor("reply stored", () -> comment(store, "fav_list", "401", reply) != null);
        // The reply must point at the tapped seeded comment, 704, the same id the report below
        // expects for that row.
        assertEquals("704", store.comments.get(comment(store, "fav_list", "401", reply)).get("reply_to_id").getAsString());
        TestApp.waitFor("reply shown", () -> shows(activity, "回复 Bob：" + reply));

        // The id is taken before deleting, so the wait below can check that key vanished from the
        // store.
        String mine = comment(store, "fav_list", "401", text);
        row(activity, text).performLongClick();
        pick(activity, "comment_fav_list_bottom_sheet", "删除");
        pick(activity, "comment_fav_list_bottom_sheet", "确定删除");
        TestApp.waitFor("deleted", () -> !store.comments.containsKey(mine));
        TestApp.waitFor("row gone", () -> !shows(activity, text));

        int reports = store.reports.size();
        row(activity, "Nice tea corner!").performLongClick();
        pick(activity, "comment_fav_list_bottom_sheet", "举报");
        pick(activity, "comment_fav_list_bottom_sheet", "广告垃圾");
        TestApp.waitFor("report stored", () -> store.reports.size() == reports + 1);
        // The newest report is taken as the last element of the list.
        JsonObject report = store.reports.get(store.reports.size() - 1);
        // The server is expected to record target_type "4", target_id "704" and reason_type "1"
        // for this report.
        assertEquals("4", report.get("target_type").getAsString());
        assertEquals("704", report.get("target_id").getAsString());
        assertEquals("1", report.get("reason_type").getAsString());
    }
}
