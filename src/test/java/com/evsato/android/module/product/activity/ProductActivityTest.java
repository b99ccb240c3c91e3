/*
 * Robolectric tests that drive the product screen against the in-process stub backend, checking
 * both what the screen shows and what lands in the backend's Store. Each test opens the screen
 * through open, clicks views, then polls with TestApp.waitFor until the view tree or the Store
 * reaches the expected state before asserting. Tests that need an account call TestApp.signIn
 * before opening, and taps that follow another go through pause because the screen drops a tap
 * within 500 ms of the last. Text a test creates carries a nanoTime suffix, so it is found among
 * records earlier tests left in the shared Store.
 */
package com.evsato.android.module.product.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import me.mglife.android.R;
import me.mglife.android.ShadowInstantScroller;
import me.mglife.android.TestApp;
import rec.ui.activity.account.LoginActivity;
import rec.ui.activity.favorite.NewFavoriteActivity;
import rec.ui.activity.web.TaobaoProductActivity;
import rec.ui.fragment.home.UserListsTest;
import stub.backend.Store;

/**
 * Every test here runs with ShadowInstantScroller installed as a shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInstantScroller.class)
public class ProductActivityTest {

    /**
     * The stub backend's data, read to check what the app sent and written to seed comments before
     * a screen opens.
     */
    private Store store;

    @Before
    public void setUp() {
        store = TestApp.backend().store;
    }

    /**
     * Passes the id in the "item_id" extra and returns only once R.id.action_market exists, since
     * the product arrives asynchronously and several tests click that view first.
     */
    private ProductActivity open(String itemId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("item_id", itemId);
        ProductActivity activity = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
        TestApp.waitFor("the product", () -> activity.findViewById(R.id.action_market) != null);
        return activity;
    }

    @Test
    public void showsTheProductItsPostsListsAndComments() {
        // Item 103 carries a related post, list membership and a comment; waiting for the comment
        // text first lets one screen dump serve every assertion below.
        ProductActivity activity = open("103");
        TestApp.waitFor("the comments", () -> TestApp.screen(activity).contains("Heavy but worth it."));
        String screen = TestApp.screen(activity);
        assertTrue(screen, screen.contains("\"Cast iron pan\"") && screen.contains("\"¥129.00\""));
        assertTrue(screen, screen.contains("Why cast iron"));          // related post
        assertTrue(screen, screen.contains("个清单收录"));               // lists that hold it
        assertTrue(screen, screen.contains("\"Heavy but worth it.\"")); // comments tab
    }

    @Test
    public void buyOpensTheTaobaoPage() {
        // The buy button must start the web product page with the item's shop link in its "URL"
        // extra; TestApp.next yields the activity the click started.
        ProductActivity activity = open("101");
        activity.findViewById(R.id.action_market).performClick();
        Activity next = TestApp.next(activity);
        assertTrue(next instanceof TaobaoProductActivity);
        assertEquals("https://item.taobao.com/item.htm?id=5101", next.getIntent().getStringExtra("URL"));
    }

    @Test
    public void signedOutAddToListOpensSignIn() {
        // No sign-in happens in this test, so adding to a list must lead to the login screen
        // instead of the list popup.
        ProductActivity activity = open("102");
        activity.findViewById(R.id.action_favourite).performClick();
        assertTrue(TestApp.next(activity) instanceof LoginActivity);
    }

    @Test
    public void addsToAListAndRemovesFromIt() {
        // User 1's default list (id 401) appears in the popup; the first tap on its row adds item
        // 105 and the second removes it, each checked in the Store and in the count label.
        TestApp.signIn("13800000001", "secret1");
        ProductActivity activity = open("105");
        TextView count = (TextView) activity.findViewById(R.id.tv_favourite);
        // Pauses before the first tap as well, since the throttle measures from the last tap it
        // saw.
        pause();
        activity.findViewById(R.id.action_favourite).performClick();
        // The popup fills from a backend call, so the wait checks both that it exists and that the
        // default list's row is in it.
        TestApp.waitFor("my lists", () -> TestApp.popup() != null && TestApp.find(TestApp.popup(), "Tea corner(默认)") != null);

        // clickRow pauses on its own, so the add and remove taps are more than 500 ms apart and
        // neither is dropped.
        clickRow("Tea corner(默认)");
        TestApp.waitFor("added", () -> TestApp.listHolds("401", "105"));
        // The label is polled on its own rather than assumed to change together with the Store.
        TestApp.waitFor("count", () -> "(1)".contentEquals(count.getText()));

        clickRow("Tea corner(默认)");
        TestApp.waitFor("removed", () -> !TestApp.listHolds("401", "105"));
        TestApp.waitFor("count", () -> "(0)".contentEquals(count.getText()));
    }

    @Test
    public void newListFromTheAddToListPopupIsStored() {
        TestApp.signIn("13800000001", "secret1");
        ProductActivity activity = open("104");
        pause();
        activity.findViewById(R.id.action_favourite).performClick();
        TestApp.waitFor("my lists", () -> TestApp.popup() != null && TestApp.find(TestApp.popup(), "Tea corner(默认)") != null);
        TestApp.popup().findViewById(R.id.add_new_list).performClick();
        Activity create = TestApp.next(activity);
        assertTrue(create instanceof NewFavoriteActivity);

        // The nanoTime remainder keeps the name short but varied: a nanoTime ending in 12345 gives
        // "Desk 12345", so the Store search below can tell this run's list from older ones.
        String name = "Desk " + System.nanoTime() % 100000;
        ((EditText) create.findViewById(R.id.edt_title)).setText(name);
        ((EditText) create.findViewById(R.id.edt_content)).setText("Things for the desk");
        create.findViewById(R.id.tv_menu).performClick();
        // The screen finishing is what the test waits for before searching favLists.
        TestApp.waitFor("the list created", create::isFinishing);
        assertTrue(store.favLists.values().stream().anyMatch(f -> name.equals(Store.str(f, "name"))
                && "Things for the desk".equals(Store.str(f, "description")) && "1".equals(Store.str(f, "user_id"))));
    }

    /**
     * The matched text is a child of the row, so the walk climbs parents until one carries a click
     * listener and taps that ancestor after a pause.
     */
    private void clickRow(String name) {
        View row = (View) TestApp.find(TestApp.popup(), name).getParent();
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        pause();
        row.performClick();
    }

    /** ClickThrottle drops a tap within 500 ms (of real time) of the last one, as a user's pace avoids. */
    static void pause() {
        TestApp.userPause();
    }

    @Test
    public void postsACommentAndRefusesAnEmptyOne() {
        TestApp.signIn("13800000002", "secret2");
        ProductActivity activity = open("104");
        // the comments page's first load over (item 104 has no comments but this test's): a refresh
        // asked for while the pull-to-refresh frame still shows the last one is dropped
        String none = activity.getString(R.string.comments_no_content);
        // Waits for the empty-comments text and for no PtrFrameLayout under the decor view to be
        // refreshing, for the reason given above.
        TestApp.waitFor("the empty comments page", () -> TestApp.screen(activity).contains(none)
                && !refreshing(activity.getWindow().getDecorView()));
        activity.findViewById(R.id.product_action_comment).performClick();
        View editor = TestApp.popup();
        EditText text = (EditText) editor.findViewById(R.id.edit_comment_content);
        // Sending with no text must raise the empty-comment toast.
        editor.findViewById(R.id.send_comment).performClick();
        assertEquals(activity.getString(R.string.error_empty_comment), ShadowToast.getTextOfLatestToast());

        // The nanoTime suffix makes the content unique, so both the screen check and the Store
        // scan match this test's comment only.
        text.setText("Great for tea parties " + System.nanoTime());
        String content = text.getText().toString();
        editor.findViewById(R.id.send_comment).performClick();
        TestApp.waitFor("the comment in the list", () -> TestApp.screen(activity).contains(content));
        // The loop ORs every comment's match into stored instead of returning early; the result is
        // true when any stored comment has exactly this content.
        boolean stored = false;
        for (com.google.gson.JsonObject c : store.comments.values()) {
            stored |= content.equals(c.get("content").getAsString());
        }
        assertTrue(stored);
    }

    /**
     * Depth-first search of the view tree that answers true as soon as any PtrFrameLayout reports
     * a refresh in progress, and false for a leaf or a tree without one.
     */
    private static boolean refreshing(View view) {
        if (view instanceof in.srain.cube.views.ptr.PtrFrameLayout && ((in.srain.cube.views.ptr.PtrFrameLayout) view).isRefreshing()) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (refreshing(((android.view.ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A comment of this user on the item, put straight into the store (newest first in the list). */
    private String seedComment(String userId, String itemId, String content) {
        com.google.gson.JsonObject c = new com.google.gson.JsonObject();
        // The comment gets a fresh Store id, targets the item through target_type "item" and
        // target_id, and is stamped with Store.now() as created_at.
        String id = store.newId();
        c.addProperty("id", id);
        c.addProperty("target_type", "item");
        c.addProperty("target_id", itemId);
        c.addProperty("user_id", userId);
        c.addProperty("content", content);
        c.addProperty("created_at", Store.now());
        // Written straight into the map, so seeding has to happen before open for the screen's
        // first load to include it.
        store.comments.put(id, c);
        return id;
    }

    /**
     * Linear scan by exact content returning the first match's id, or null when none matches,
     * which lets callers poll it until the app's write arrives.
     */
    private String storedComment(String content) {
        for (com.google.gson.JsonObject c : store.comments.values()) {
            if (content.equals(c.get("content").getAsString())) {
                return c.get("id").getAsString();
            }
        }
        return null;
    }

    /** The row of the comments tab (PostCommentItemView's R.id.container) that shows this text. */
    private static View commentRow(Activity activity, String text) {
        // The text may appear only after the comments load, so it is awaited before the climb to
        // the row container; the climb expects such an ancestor to exist.
        TestApp.waitFor("the comment " + text, () -> TestApp.find(activity.getWindow().getDecorView(), text) != null);
        View v = TestApp.find(activity.getWindow().getDecorView(), text);
        while (v.getId() != R.id.container) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps an entry of the comment action sheet. */
    private static void pick(String entry) {
        // Each sheet replaces the last as the latest dialog, so waiting for the entry in the
        // latest showing dialog also waits for a follow-up sheet opened by the previous pick.
        TestApp.waitFor("sheet " + entry, () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && TestApp.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry) != null);
        // The click goes to the text's parent, the entry's row, and the main looper is idled so
        // work posted by the click runs before the next pick.
        View text = TestApp.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
        ((View) text.getParent()).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void repliesToAComment() {
        // A comment by user 2 on item 107 is seeded before opening, then user 1 replies to it; the
        // editor must be prefilled with a reply prefix naming user 2, and the reply must be stored
        // with reply_to_id set to the seeded id.
        String bobs = "Does it rust? " + System.nanoTime();
        String bobsId = seedComment("2", "107", bobs);
        TestApp.signIn("13800000001", "secret1");
        ProductActivity activity = open("107");
        commentRow(activity, bobs).findViewById(R.id.container_content).performClick();
        EditText text = (EditText) TestApp.popup().findViewById(R.id.edit_comment_content);
        assertEquals("回复 Bob：", text.getText().toString());
        String reply = "Only if left wet " + System.nanoTime();
        // append keeps the prefix in place, so the list later shows prefix and reply as one text.
        text.append(reply);
        TestApp.popup().findViewById(R.id.send_comment).performClick();
        TestApp.waitFor("the reply stored", () -> storedComment(reply) != null);
        assertEquals(bobsId, store.comments.get(storedComment(reply)).get("reply_to_id").getAsString());
        TestApp.waitFor("the reply shown", () -> TestApp.find(activity.getWindow().getDecorView(), "回复 Bob：" + reply) != null);
    }

    @Test
    public void deletesMyCommentAndReportsAnothers() {
        String mine = "Mine to delete " + System.nanoTime();
        String bobs = "Bob's to report " + System.nanoTime();
        String mineId = seedComment("1", "108", mine);
        String bobsId = seedComment("2", "108", bobs);
        TestApp.signIn("13800000001", "secret1");
        ProductActivity activity = open("108");

        commentRow(activity, mine).performLongClick();
        pick("删除");
        pick("确定删除");
        TestApp.waitFor("deleted", () -> !store.comments.containsKey(mineId));
        TestApp.waitFor("row gone", () -> TestApp.find(activity.getWindow().getDecorView(), mine) == null);

        // The report count before the action doubles as the index of the new report: with 3
        // reports stored, the new one is read at index 3.
        int reports = store.reports.size();
        commentRow(activity, bobs).performLongClick();
        pick("举报");
        pick("人身攻击");
        TestApp.waitFor("report stored", () -> store.reports.size() == reports + 1);
        com.google.gson.JsonObject report = store.reports.get(reports);
        assertEquals(bobsId, report.get("target_id").getAsString());
        // The reason picked on the sheet is stored as reason_type "3", and reporting leaves the
        // comment in place.
        assertEquals("3", report.get("reason_type").getAsString());
        assertTrue(store.comments.containsKey(bobsId));
    }

    @Test
    public void showsThePublicListsThatHoldTheProduct() {
        String shown = "Tea set ideas " + System.nanoTime();
        String hidden = "Private tea " + System.nanoTime();
        UserListsTest.addList(store, "2", shown, true, "102");
        UserListsTest.addList(store, "2", hidden, false, "102");
        ProductActivity activity = open("102");
        // The count text is read from the product screen before leaving it, and the lists screen
        // must show that same text in quotes.
        String count = ((TextView) activity.findViewById(R.id.tv_fav_count)).getText().toString();
        activity.findViewById(R.id.rl_fav).performClick();
        Activity lists = TestApp.next(activity);
        assertTrue(lists instanceof rec.ui.activity.favorite.FavoriteAroundListActivity);
        TestApp.waitFor("the lists", () -> rows(lists).contains(shown));
        String screen = rows(lists);
        assertTrue(screen, screen.contains("\"" + count + "\"") && screen.contains("Tea corner"));
        assertTrue(screen, !screen.contains(hidden));
    }

    /** What the screen shows while its list is scrolled through, row by row (earlier tests' lists come first). */
    private static String rows(Activity activity) {
        // Starts from the visible screen, then scrolls to each adapter position, idles so the rows
        // bind, and appends each screen; overlapping dumps do no harm since callers only use
        // contains, and without a RecyclerView only the first dump is returned.
        StringBuilder sb = new StringBuilder(TestApp.screen(activity));
        android.support.v7.widget.RecyclerView rv = recycler(activity.getWindow().getDecorView());
        for (int i = 0; rv != null && i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            sb.append(TestApp.screen(activity));
        }
        return sb.toString();
    }

    /**
     * Depth-first search returning the first RecyclerView in the tree, or null when there is none.
     */
    private static android.support.v7.widget.RecyclerView recycler(View v) {
        if (v instanceof android.support.v7.widget.RecyclerView) {
            return (android.support.v7.widget.RecyclerView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.support.v7.widget.RecyclerView found = recycler(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void sharingReportsTheShareCount() {
        ProductActivity activity = open("106");
        // A missing shares_count counts as 0, so an item with none must reach 1 after the share,
        // and one at 4 must reach 5.
        double before = store.items.get("106").has("shares_count") ? store.items.get("106").get("shares_count").getAsDouble() : 0;
        activity.findViewById(R.id.title_bar_right_image).performClick();
        TestApp.waitFor("the share dialog", () -> TestApp.popup() != null && TestApp.popup().findViewById(R.id.action_share_tencent_qq) != null);
        TestApp.popup().findViewById(R.id.action_share_tencent_qq).performClick();
        TestApp.waitFor("the count", () -> store.items.get("106").has("shares_count")
                && store.items.get("106").get("shares_count").getAsDouble() == before + 1);
        // The success toast is polled too rather than read once.
        TestApp.waitFor("the toast", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
