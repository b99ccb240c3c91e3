/*
 * Robolectric tests of a post's comment screen against the backend store, plus static helpers that
 * FavCommentListActivityTest reuses. openComments launches the screen the way Navigator does and
 * records its controller in opened; closeAll, run after each test, destroys those screens and
 * empties the list. The tests send, reply, delete and report through the editor and bottom sheets,
 * page through a long list, check that sending while signed out opens sign-in, and open the screen
 * from a routed URI.
 */
package rec.ui.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evsato.android.app.ConfigStore;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import me.mglife.android.R;
import me.mglife.android.TestApp;
import rec.helper.login.Navigator;
import rec.ui.activity.account.LoginActivity;
import stub.backend.Store;

/** Comments on a post: list, post, reply, delete my own, report another's, paging; signed out. */
@RunWith(RobolectricTestRunner.class)
public class PostCommentListActivityTest {

    private Store store;

    @Before
    public void setUp() {
        store = TestApp.backend().store;
    }

    /** The comment screens a test opened; destroyed after it, so they leave the EventBus. */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens the comments the way the post and list pages do (Navigator). */
    @SuppressWarnings("unchecked")
    static Activity openComments(boolean fav, String id) {
        // A plain activity serves as the launch source; Navigator's start is recorded by the
        // shadow instead of running.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        if (fav) {
            Navigator.openFavComments(from, id);
        } else {
            Navigator.openPostComments(from, id);
        }
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        try {
            // The screen is rebuilt from the recorded intent, so its extras such as the id reach
            // it, and the unchecked cast is needed because Class.forName returns a Class of
            // unknown type.
            ActivityController<?> controller = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            // Recording the controller lets closeAll destroy the screen even when the test fails.
            opened.add(controller);
            return (Activity) controller.get();
        } catch (ClassNotFoundException e) {
            // A component class missing at runtime becomes an unchecked failure, so callers need
            // no throws clause.
            throw new IllegalStateException(e);
        }
    }

    @After
    public void tearDown() {
        closeAll();
    }

    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            // pause, stop and destroy run in lifecycle order; destroy is what takes the screen out
            // of the EventBus.
            controller.pause().stop().destroy();
        }
        // Cleared so a later call never destroys the same screens twice.
        opened.clear();
    }

    static String comment(Store store, String target, String id, String content) {
        // Linear scan that returns the id of the first comment matching target type, target id and
        // content, or null; with duplicate contents, map order decides which one wins, hence the
        // tests' unique texts.
        for (JsonObject c : store.comments.values()) {
            if (target.equals(c.get("target_type").getAsString()) && id.equals(c.get("target_id").getAsString())
                    && content.equals(c.get("content").getAsString())) {
                return c.get("id").getAsString();
            }
        }
        return null;
    }

    /** Whether the comment list shows this text (not the editor, which holds what is being sent). */
    static boolean shows(Activity activity, String text) {
        return TestApp.find(activity.findViewById(R.id.comment_list_rv), text) != null;
    }

    /** The row of the comment list that shows this content. */
    static View row(Activity activity, String content) {
        TextView text = TestApp.find(activity.findViewById(R.id.comment_list_rv), content);
        assertNotNull("row " + content, text);
        // The row is taken to be the text view's direct parent, which holds only if the content
        // text sits directly in the row layout.
        return (View) text.getParent();
    }

    static void send(Activity activity, String text) {
        EditText editor = (EditText) activity.findViewById(R.id.comment_list_editor_edt);
        // Appends instead of replacing, so a reply prefix put there by tapping a row stays in
        // front of the typed text.
        editor.setText(editor.getText() + text);
        activity.findViewById(R.id.comment_list_editor_send_txt).performClick();
    }

    /** Taps an entry of the bottom sheet the list shows under this tag. */
    static void pick(FragmentActivity activity, String tag, String entry) {
        // Polls until the fragment with this tag exists, has a dialog, and that dialog shows the
        // entry; a tap on an earlier entry may open the next sheet asynchronously.
        TestApp.waitFor("sheet " + entry, () -> {
            DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            return sheet != null && sheet.getDialog() != null
                    && TestApp.find(sheet.getDialog().getWindow().getDecorView(), entry) != null;
        });
        // Looked up again because the lambda's local cannot be read outside it.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ((View) TestApp.find(sheet.getDialog().getWindow().getDecorView(), entry).getParent()).performClick();
        // Runs the click's posted work, such as opening the next sheet or sending a request.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void postsRepliesDeletesAndReports() {
        // Sending, deleting and reporting need a signed-in user; the signed-out case is tested
        // separately below.
        TestApp.signIn("13800000001", "secret1");
        FragmentActivity activity = (FragmentActivity) openComments(false, "201");
        // the seeded comments of post 201, the reply with its prefix
        TestApp.waitFor("the comments", () -> shows(activity, "回复 Bob：Glad it helps."));

        // a new comment: stored, shown at the top
        String text = "Steep it shorter " + System.nanoTime();
        send(activity, text);
        TestApp.waitFor("comment stored", () -> comment(store, "post", "201", text) != null);
        TestApp.waitFor("comment shown", () -> shows(activity, text));

        // reply to Bob's comment: a tap puts "回复 Bob：" in the editor, sending stores a reply
        View bobs = row(activity, "Great tip, thanks!");
        bobs.performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("回复 Bob：", ((EditText) activity.findViewById(R.id.comment_list_editor_edt)).getText().toString());
        String reply = "Thanks " + System.nanoTime();
        send(activity, reply);
        // Only the typed text is expected as the stored content; the list below shows it with the
        // prefix in front.
        TestApp.waitFor("reply stored", () -> comment(store, "post", "201", reply) != null);
        JsonObject stored = store.comments.get(comment(store, "post", "201", reply));
        // The reply must point at the tapped comment's id.
        assertEquals(bobsId(), stored.get("reply_to_id").getAsString());
        TestApp.waitFor("reply shown", () -> shows(activity, "回复 Bob：" + reply));

        // delete my own: long press, 删除, 确定删除
        String mine = comment(store, "post", "201", text);
        // Long press needs the row on screen, so the test waits for it before looking it up.
        TestApp.waitFor("own row", () -> shows(activity, text));
        row(activity, text).performLongClick();
        pick(activity, "comment_post_list_bottom_sheet", "删除");
        pick(activity, "comment_post_list_bottom_sheet", "确定删除");
        TestApp.waitFor("deleted", () -> !store.comments.containsKey(mine));
        TestApp.waitFor("row gone", () -> !shows(activity, text));

        // report Bob's comment: long press, 举报, a reason
        int reports = store.reports.size();
        row(activity, "Great tip, thanks!").performLongClick();
        pick(activity, "comment_post_list_bottom_sheet", "举报");
        pick(activity, "comment_post_list_bottom_sheet", "人身攻击");
        // Waits for exactly one new report compared with the count taken before the long press.
        TestApp.waitFor("report stored", () -> store.reports.size() == reports + 1);
        JsonObject report = store.reports.get(store.reports.size() - 1);
        assertEquals(bobsId(), report.get("target_id").getAsString());
        // The test expects reason_type "3" for the reason entry chosen at the last sheet step.
        assertEquals("3", report.get("reason_type").getAsString());
    }

    private String bobsId() {
        // The seeded id of the tapped comment, shared by the reply and report assertions.
        return "701";
    }

    /** The first page holds 20 comments; scrolling to its end appends the next page. */
    @Test
    public void pagesThroughComments() {
        // Adds 25 comments to post 203, with ids from the store and created_at values one apart.
        for (int i = 0; i < 25; i++) {
            JsonObject c = new JsonObject();
            String id = store.newId();
            c.addProperty("id", id);
            c.addProperty("target_type", "post");
            c.addProperty("target_id", "203");
            c.addProperty("user_id", "2");
            c.addProperty("content", "paged " + id);
            c.addProperty("created_at", 1700040000L + i);
            store.comments.put(id, c);
        }
        // Comments already seeded for post 203 are counted too, so the expected total does not
        // assume the post started empty.
        int total = 0;
        for (JsonObject c : store.comments.values()) {
            if ("post".equals(c.get("target_type").getAsString()) && "203".equals(c.get("target_id").getAsString())) {
                total++;
            }
        }
        Activity activity = openComments(false, "203");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.comment_list_rv);
        // The first load shows exactly 20 items, whatever the total.
        TestApp.waitFor("first page", () -> list.getAdapter().getItemCount() == 20);
        // Scrolling to index 19, the first page's last row, is what triggers the next page.
        list.scrollToPosition(19);
        final int all = total;
        // One scroll is expected to bring in everything, e.g. 20 then 25 with no seeded comments;
        // this holds only while the rest fits in one more page.
        TestApp.waitFor("second page", () -> list.getAdapter().getItemCount() == all);
    }

    @Test
    public void signedOutSendOpensSignIn() {
        Activity activity = openComments(false, "201");
        int before = store.comments.size();
        // No signIn call precedes this, so the send starts the sign-in screen instead of posting.
        send(activity, "anonymous");
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // An unchanged count shows that nothing was stored.
        assertEquals(before, store.comments.size());
    }

    /** The page route of the module twin opens this screen, with the post id from the URI. */
    @Test
    public void thePageRouteOpensThePostsComments() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        com.evsato.android.application.router.Router.init();
        // The URI carries the page type and the post id, and the router turns them into an intent
        // for the comment screen.
        com.evsato.android.application.router.Router.route(from, "mglife:/page?type=PostCommentList&id=201");
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(PostCommentListActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the routed intent, so the id from the URI is what the screen loads, shown by
        // the seeded comment appearing.
        ActivityController<PostCommentListActivity> controller = Robolectric.buildActivity(PostCommentListActivity.class, intent).setup();
        opened.add(controller);
        TestApp.waitFor("the comments", () -> shows(controller.get(), "Great tip, thanks!"));
    }
}
