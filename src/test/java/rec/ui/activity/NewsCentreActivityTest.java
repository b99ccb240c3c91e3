package rec.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evsato.android.application.router.Router;
import com.evsato.android.application.router.RouterTable;
import com.evsato.android.module.favourite.activity.FavItemListEditActivity;
import com.evsato.android.module.function.network.bean.FavoriteList;
import com.evsato.android.module.post.activity.PostActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import me.mglife.android.R;
import me.mglife.android.TestApp;
import rec.ui.activity.account.LoginActivity;
import rec.ui.fragment.news.NewsCentreCommentFragment;
import rec.ui.fragment.news.NewsCentreSystemMsgFragment;
import stub.backend.Store;

/** The news centre: comment notifications (list, reply, open), system messages, read marks and counts. */
@RunWith(RobolectricTestRunner.class)
public class NewsCentreActivityTest {

    private Application app;
    private Store store;

    @Before
    public void setUp() {
        store = TestApp.backend().store;
        app = RuntimeEnvironment.getApplication();
        Router.init();
    }

    private NewsCentreActivity open() {
        return Robolectric.buildActivity(NewsCentreActivity.class).setup().get();
    }

    /** The list row (item_news_centre_comment) that shows the text. */
    private View row(NewsCentreActivity activity, String text) {
        TestApp.waitFor("the row " + text, () -> TestApp.find(activity.getWindow().getDecorView(), text) != null);
        return (View) TestApp.find(activity.getWindow().getDecorView(), text).getParent().getParent();
    }

    @Test
    public void theNotificationPageRouteOpensTheNewsCentre() {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        assertTrue(Router.page(from, RouterTable.PAGE_NOTIFICATION));
        assertEquals(NewsCentreActivity.class.getName(), Shadows.shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsCommentNotificationsAndRepliesInline() {
        TestApp.signIn("13800000002", "secret2");
        NewsCentreActivity activity = open();
        // Alice's reply (702) to Bob's comment on post 201; the top of its row opens the reply dialog
        row(activity, Store.str(store.comments.get("702"), "content")).findViewById(R.id.news_centre_comment_top_rl).performClick();
        TestApp.waitFor("the reply dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("replay_comment_dialog") != null);
        View dialog = ((android.support.v4.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("replay_comment_dialog")).getDialog().getWindow().getDecorView();
        String text = "Thanks Alice " + System.nanoTime();
        ((EditText) dialog.findViewById(R.id.dialog_replay_comment_editor)).setText(text);
        dialog.findViewById(R.id.dialog_replay_comment_send_txt).performClick();

        TestApp.waitFor("the reply shown as sent",
                () -> app.getString(R.string.comment_list_replay_success).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject reply = store.comments.values().stream().filter(c -> text.equals(Store.str(c, "content"))).findFirst().get();
        assertEquals("post", Store.str(reply, "target_type"));
        assertEquals("201", Store.str(reply, "target_id"));
        assertEquals("702", Store.str(reply, "reply_to_id"));
        assertEquals("2", Store.str(reply, "user_id"));
    }

    @Test
    public void opensWhatTheNotificationIsAbout() {
        // a reply on a post opens the post
        TestApp.signIn("13800000002", "secret2");
        NewsCentreActivity bob = open();
        row(bob, Store.str(store.comments.get("702"), "content")).findViewById(R.id.news_centre_comment_bottom_rl).performClick();
        Intent post = Shadows.shadowOf(bob).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("201", post.getStringExtra("post_id"));

        // a comment on the signed-in user's own list opens that list as its owner
        TestApp.signIn("13800000001", "secret1");
        NewsCentreActivity alice = open();
        row(alice, Store.str(store.comments.get("704"), "content")).findViewById(R.id.news_centre_comment_bottom_rl).performClick();
        TestApp.waitFor("the list", () -> {
            Intent next = Shadows.shadowOf(alice).getNextStartedActivity();
            return next != null && FavItemListEditActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("401", ((FavoriteList) Router.getCache("fav_item")).getId());
        assertEquals(true, Router.getCache("fav_self"));
    }

    @Test
    public void systemMessagesAreListedAndReadMarksLowerTheCounts() throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("id", store.newId());
        message.addProperty("message", "Spring sale " + System.nanoTime());
        message.addProperty("created_at", System.currentTimeMillis() / 1000);
        store.systemMessages.put(Store.str(message, "id"), message);
        TestApp.signIn("13800000002", "secret2");
        NewsCentreActivity activity = open();
        TestApp.waitFor("the unread system count", () -> activity.tabLayout.getTabAt(1).getText().toString().startsWith("通知("));

        activity.viewPager.setCurrentItem(1);
        TestApp.waitFor("the new message", () -> TestApp.screen(activity).contains(Store.str(message, "message")));
        TestApp.waitFor("the system messages marked read", () -> Store.of(store.systemRead, "2").contains(Store.str(message, "id")));
        TestApp.waitFor("the comments marked read",
                () -> store.notifications.values().stream().noneMatch(n -> "2".equals(Store.str(n, "user_id")) && !n.get("read").getAsBoolean()));

        // pulling the comment list down reloads it and the counts in the tab titles
        pull(activity, NewsCentreCommentFragment.class);
        TestApp.waitFor("counts without unread", () -> "评论".contentEquals(activity.tabLayout.getTabAt(0).getText())
                && "通知".contentEquals(activity.tabLayout.getTabAt(1).getText()));
        assertTrue(TestApp.screen(activity).contains(Store.str(message, "message")));

        // pulling the system list down replaces its rows with the server's list
        JsonObject later = new JsonObject();
        later.addProperty("id", store.newId());
        later.addProperty("message", "Summer sale " + System.nanoTime());
        later.addProperty("created_at", System.currentTimeMillis() / 1000 + 1);
        store.systemMessages.put(Store.str(later, "id"), later);
        SwipeRefreshLayout systemList = pull(activity, NewsCentreSystemMsgFragment.class);
        TestApp.waitFor("the later message", () -> TestApp.screen(activity).contains(Store.str(later, "message")));
        for (int i = 0; i < systemList.getChildCount(); i++) {
            if (systemList.getChildAt(i) instanceof RecyclerView) {
                assertEquals(store.systemMessages.size(), ((RecyclerView) systemList.getChildAt(i)).getAdapter().getItemCount());
            }
        }
    }

    /** Pulls the tab's list down, as the user's swipe does. */
    private static SwipeRefreshLayout pull(NewsCentreActivity activity, Class<?> tab) throws Exception {
        SwipeRefreshLayout pull = (SwipeRefreshLayout) activity.getSupportFragmentManager().getFragments().stream()
                .filter(tab::isInstance).findFirst().get().getView();
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        return pull;
    }
}
