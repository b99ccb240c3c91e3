/*
 * Robolectric tests of PostActivity against the stub backend. They cover the post's HTML, the like
 * counter with and without a signed-in user, sharing through the popup panel, recreation, and the
 * comment action. open builds the activity from a post_id extra and waits until its WebView has
 * received HTML. It keeps the controller in a field so tearDown can pause, stop and destroy the
 * activity after each test. Results are checked both on screen, through counter views' counts and
 * selection, and in the backend store. The server updates the store later, so store checks use
 * waitFor polls.
 */
package com.evsato.android.module.post.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.evsato.android.module.post.view.ArticleActionCompactCounterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import me.mglife.android.R;
import me.mglife.android.TestApp;
import rec.ui.activity.account.LoginActivity;
import rec.ui.activity.comment.PostCommentListActivity;
import stub.backend.Store;

/** A post's HTML, like/unlike with its count, share with the count on the server, its comments. */
@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {

    private Store store;
    /**
     * Null until open runs; tearDown skips the lifecycle calls when no activity was built.
     */
    private ActivityController<PostActivity> controller;

    @Before
    public void setUp() {
        store = TestApp.backend().store;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the post as Navigator.openPost does and waits for it to load. */
    private PostActivity open(String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("post_id", postId);
        controller = Robolectric.buildActivity(PostActivity.class, intent).setup();
        PostActivity activity = controller.get();
        // The WebView may appear only after the post is fetched, so the wait requires both the
        // view and a recorded loadDataWithBaseURL call.
        TestApp.waitFor("the post", () -> activity.findViewById(R.id.web) != null
                && Shadows.shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadDataWithBaseURL() != null);
        return activity;
    }

    private static ArticleActionCompactCounterView counter(PostActivity activity, int id) {
        // The like, share and comment actions are all counter views, found by id and cast.
        return (ArticleActionCompactCounterView) activity.findViewById(id);
    }

    /** ClickThrottle drops a tap within 500 ms (of real time) of the last one. */
    private static void tap(View view) {
        // userPause lets real time pass so the throttle accepts the tap.
        TestApp.userPause();
        view.performClick();
    }

    @Test
    public void showsThePostAndLikesItAfterSigningIn() {
        // Removes post 204 from user 1's likes, so the test starts unliked whatever earlier tests
        // did.
        Store.of(store.postLikes, "1").remove("204");
        PostActivity activity = open("204");
        String html = Shadows.shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>Hone the edge before every use.</p>"));
        ArticleActionCompactCounterView fav = counter(activity, R.id.article_action_fav);
        // Baseline count; later checks compare against it instead of a fixed number, so if it
        // reads 5 the like must show 6 and the unlike 5 again.
        int likes = fav.getCount();

        // signed out: the like asks to sign in and sends nothing
        tap(fav);
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The count stays unchanged while signed out.
        assertEquals(likes, fav.getCount());

        TestApp.signIn("13800000001", "secret1");
        tap(fav);
        // Selection and count change as soon as the tap happens, while the store change is awaited
        // afterwards.
        assertTrue(fav.isSelected());
        assertEquals(likes + 1, fav.getCount());
        TestApp.waitFor("the like stored", () -> Store.of(store.postLikes, "1").contains("204"));

        // A second tap undoes the like: selection clears, the count returns to the baseline, and
        // the id leaves the store.
        tap(fav);
        assertFalse(fav.isSelected());
        assertEquals(likes, fav.getCount());
        TestApp.waitFor("the like removed", () -> !Store.of(store.postLikes, "1").contains("204"));
    }

    @Test
    public void sharingCountsTheShareOnTheServer() {
        PostActivity activity = open("205");
        // A post without shares_count counts as zero; with 3.0 stored, the wait below expects 4.0.
        double before = store.posts.get("205").has("shares_count") ? store.posts.get("205").get("shares_count").getAsDouble() : 0;
        activity.findViewById(R.id.article_action_share).performClick();
        TestApp.waitFor("the share dialog", () -> popup() != null && popup().findViewById(R.id.action_share_tencent_qq) != null);
        popup().findViewById(R.id.action_share_tencent_qq).performClick();
        // The store keeps the count as a JSON number, so it is compared as a double.
        TestApp.waitFor("the count", () -> store.posts.get("205").has("shares_count")
                && store.posts.get("205").get("shares_count").getAsDouble() == before + 1);
        // The toast text must match exactly, not merely contain the phrase.
        TestApp.waitFor("the toast", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // the post is reloaded and shows the new count
        TestApp.waitFor("the shown count", () -> counter(activity, R.id.article_action_share).getCount() == (int) before + 1);
    }

    @Test
    public void aRotationShowsTheSamePostAgain() {
        open("204");
        // recreate destroys the activity and builds a new one from the same intent, as a rotation
        // does, so the post must be loaded again.
        controller.recreate();
        // controller.get() now returns the rebuilt instance, not the one open returned.
        PostActivity activity = controller.get();
        TestApp.waitFor("the post again", () -> activity.findViewById(R.id.web) != null
                && Shadows.shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadDataWithBaseURL() != null);
        assertTrue(Shadows.shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data
                .contains("<p>Hone the edge before every use.</p>"));
    }

    @Test
    public void commentActionOpensThePostsComments() {
        PostActivity activity = open("206");
        activity.findViewById(R.id.article_action_comment).performClick();
        // The comment list is started with the post id in the "id" extra.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PostCommentListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("206", next.getStringExtra("id"));
    }

    private static View popup() {
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null when no popup exists or the latest one was dismissed, so the waits keep polling
        // until a panel is showing.
        return window == null || !window.isShowing() ? null : window.getContentView();
    }
}
