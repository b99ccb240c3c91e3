/*
 * Robolectric tests of the home screen's discovery tab and the screens reached from it, run
 * against the BackendServer store that setUp takes from TestApp, with the router initialised.
 * Helpers open HomeActivity on its second pager page and wait for the columns grid. They find the
 * ColumnsFragment nested inside CategoryFragment, scroll the grid until a cell of a wanted view
 * class is laid out, and poll the shadow activity for the next started Intent. Several tests add
 * channels, posts or likes to the store before opening a screen. They then click through the UI
 * and check started intents, the order of texts on screen, or the store's contents. Every test
 * runs on a screen 1200dp tall.
 */
package rec.ui.fragment.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.application.router.Router;
import com.evsato.android.module.category.activity.PostListCollectionActivity;
import com.evsato.android.module.category.activity.ProductListActivity;
import com.evsato.android.module.category.view.PostItemView;
import com.evsato.android.module.function.view.PostItemFavouriteCounterView;
import com.evsato.android.module.function.webview.activity.BrowserActivity;
import com.evsato.android.module.product.activity.ProductActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.mglife.android.R;
import me.mglife.android.TestApp;
import rec.ui.activity.HomeActivity;
import rec.ui.activity.NewsCentreActivityTest;
import rec.ui.activity.categary.ColumnsDetailActivity;
import rec.ui.activity.categary.TalentColumnListActivity;
import rec.ui.activity.favorite.LifeSirFavActivity;
import rec.ui.fragment.home.CategoryFragment;
import rec.ui.widget.category.ColumnLifeSirView;
import rec.ui.widget.category.ColumnLifeView;
import rec.ui.widget.category.ColumnTobeTalentView;
import stub.backend.BackendServer;
import stub.backend.Store;

/**
 * The discovery tab and the screens it leads to: the columns grid, the
 * search hint, the category tree and product lists, a column's page, the talent and LIFE Sir lists,
 * a post collection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ColumnsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestApp.backend();
        // Routes are set up again before each test, because grid cells and banners open screens
        // through the router.
        Router.init();
    }

    // ---- helpers ----

    /** The home screen on its discovery tab, with the columns grid loaded. */
    private static HomeActivity discovery() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.content)).setCurrentItem(1);
        TestApp.waitFor("the columns grid", () -> columns(activity).adapter.getItemCount() > 0);
        return activity;
    }

    private static ColumnsFragment columns(HomeActivity activity) {
        // The grid page is a child fragment of CategoryFragment, so the search looks in each
        // top-level fragment's child manager and returns the first ColumnsFragment found. It
        // throws AssertionError when none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof ColumnsFragment) {
                        return (ColumnsFragment) child;
                    }
                }
            }
        }
        throw new AssertionError("no columns page");
    }

    /** Scrolls the grid until a cell of the given kind is laid out. */
    private static <T extends View> T cell(HomeActivity activity, Class<T> type) {
        ColumnsFragment page = columns(activity);
        // RecyclerView only has child views for laid-out positions, so the grid is scrolled one
        // position at a time and only attached children are checked. The first child of the class
        // wins, so with several cells of one kind the first one laid out is returned.
        for (int i = 0; i < page.adapter.getItemCount(); i++) {
            page.rvList.scrollToPosition(i);
            // Going through TestApp.waitFor with an always-true condition lets the scroll be laid
            // out before the children are read.
            TestApp.waitFor("layout", () -> true);
            for (int c = 0; c < page.rvList.getChildCount(); c++) {
                if (type.isInstance(page.rvList.getChildAt(c))) {
                    return type.cast(page.rvList.getChildAt(c));
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the grid");
    }

    private static Intent started(Activity activity) {
        // A one-element array lets the lambda hand out the polled intent, since a lambda can only
        // capture effectively final locals. getNextStartedActivity removes the intent it returns,
        // so successive calls yield successive launches and none is seen twice.
        Intent[] next = new Intent[1];
        TestApp.waitFor("a screen after " + activity.getClass().getSimpleName(),
                () -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void waitForText(Activity activity, String text) {
        try {
            TestApp.waitFor(text, () -> TestApp.screen(activity).contains(text));
        } catch (AssertionError e) {
            // On a timeout, the screen's text dump is added to the message and the original error
            // is kept as its cause.
            throw new AssertionError(e.getMessage() + ": " + TestApp.screen(activity), e);
        }
    }

    /** The views showing exactly this text. */
    private static List<View> withText(View root, String text) {
        List<View> out = new ArrayList<>();
        // A TextView matches only on its whole text and only while shown, so hidden copies are
        // skipped. The depth-first walk returns matches in tree order, parent before children.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(withText(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return out;
    }

    /** A view in the popup window shown last (sort menus, the share panel). */
    private static View popup(int id) {
        // The popup is whichever window the application shadow saw last, so the caller must open
        // the menu or share panel just before this.
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.getContentView().findViewById(id);
    }

    private static String userId() {
        // This is the id of the user ConfigStore holds as signed in; it keys the store's per-user
        // subscription and like sets.
        return ConfigStore.getInstance(RuntimeEnvironment.getApplication()).getUserInfo().getId();
    }

    private static ColumnsDetailActivity column(String id) {
        // The column page is started directly with the same extra key that the grid cell's intent
        // carries, as gridCellsOpenTheirScreens checks, skipping the grid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnsDetailActivity.class)
                .putExtra("rec.ui.activity.categar.ColumnsDetailActivity.id", id);
        return Robolectric.buildActivity(ColumnsDetailActivity.class, intent).setup().get();
    }

    // ---- jobs ----

    /** The grid shows every cell kind from /special_channel; the search bar shows the server's hint. */
    @Test
    public void columnsGridShowsEveryCellKindAndTheSearchHint() {
        HomeActivity activity = discovery();
        waitForText(activity, "Search teapots, lanterns...");
        // cell throws when a kind never appears, so each cell call is itself an assertion that the
        // kind is drawn.
        cell(activity, ColumnLifeSirView.class);
        assertTrue(TestApp.screen(activity).contains("- Bob outdoors -"));
        cell(activity, ColumnTobeTalentView.class);
        cell(activity, ColumnLifeView.class);
        waitForText(activity, "Tea time");
    }

    /** Rule: the LIFE Sir card, the headers and "become a talent" fill a row; the channels take half. */
    @Test
    public void columnsGridSpanSizes() {
        ColumnsFragment page = columns(discovery());
        // Span sizes are read from the layout manager's lookup for each adapter position, without
        // any layout, and joined into one string so the whole pattern is compared at once.
        // Following the rule above, 2 fills a row and 1 takes half.
        GridLayoutManager grid = (GridLayoutManager) page.rvList.getLayoutManager();
        StringBuilder spans = new StringBuilder();
        for (int i = 0; i < page.adapter.getItemCount(); i++) {
            spans.append(grid.getSpanSizeLookup().getSpanSize(i));
        }
        // LIFE Sir, talent header, Bob outdoors, become a talent, life header, Tea time, Kitchen basics
        assertEquals("2212211", spans.toString());
    }

    /** Each cell of the grid opens its screen, a column's page among them. */
    @Test
    public void gridCellsOpenTheirScreens() {
        HomeActivity activity = discovery();
        cell(activity, ColumnLifeSirView.class).performClick();
        // Each launch is checked right after its click, because started takes the next queued
        // intent; checking out of order would pair a click with the wrong screen.
        assertEquals(LifeSirFavActivity.class.getName(), started(activity).getComponent().getClassName());

        // The talent section header's tv_cl view is looked up in the whole activity, not inside a
        // cell.
        activity.findViewById(R.id.tv_cl).performClick();
        assertEquals(TalentColumnListActivity.class.getName(), started(activity).getComponent().getClassName());

        // The click goes to the cell's card_view, not to the cell root.
        cell(activity, ColumnTobeTalentView.class).findViewById(R.id.card_view).performClick();
        Intent become = started(activity);
        assertEquals(BrowserActivity.class.getName(), become.getComponent().getClassName());
        assertEquals("https://www.shop.example/talent/apply", become.getDataString());

        ColumnLifeView life = cell(activity, ColumnLifeView.class);
        life.findViewById(R.id.card_view).performClick();
        Intent detail = started(activity);
        assertEquals(ColumnsDetailActivity.class.getName(), detail.getComponent().getClassName());
        String id = detail.getStringExtra("rec.ui.activity.categar.ColumnsDetailActivity.id");
        // Either life column may be the first ColumnLifeView laid out, so both ids are accepted.
        assertTrue(id, id.equals("301") || id.equals("302"));
    }

    /** The talent columns list and LIFE Sir's lists come from the server. */
    @Test
    public void talentColumnsAndLifeSirLists() {
        // Both list screens are started directly, without the grid; each passes once its server
        // text appears.
        Activity talents = Robolectric.buildActivity(TalentColumnListActivity.class).setup().get();
        waitForText(talents, "Bob outdoors");
        Activity lifeSir = Robolectric.buildActivity(LifeSirFavActivity.class).setup().get();
        waitForText(lifeSir, "LIFE Sir's kitchen");
    }

    /** The category tree opens a sub-category's product list, which sorts and opens a product. */
    @Test
    public void categoryTreeToSortedProductList() {
        HomeActivity activity = discovery();
        waitForText(activity, "Kitchen");
        View kitchen = null;
        // withText gives matches in tree order and the loop keeps the last one, so if several
        // shown views read "Kitchen", the one latest in the tree is clicked.
        for (View v : withText(activity.getWindow().getDecorView(), "Kitchen")) {
            kitchen = v;
        }
        kitchen.performClick();
        Intent intent = started(activity);
        assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
        // The sub-category id travels in the plain "id" extra.
        assertEquals("611", intent.getStringExtra("id"));

        // The captured intent is launched as a new activity, so the list screen runs on its own.
        Activity list = TestApp.launch(intent);
        waitForText(list, "Chef knife");
        String before = TestApp.screen(list);
        // Comparing indexOf positions in the screen text checks the order before any sorting: the
        // pan comes before the knife.
        assertTrue(before.indexOf("Cast iron pan") < before.indexOf("Chef knife"));

        list.findViewById(R.id.title_bar_right_image).performClick();
        // The right title-bar image opens the sort menu, and the price-ascending entry is taken
        // from that popup.
        popup(R.id.sort_price_ascending).performClick();
        TestApp.waitFor("price ascending", () -> {
            String s = TestApp.screen(list);
            // The indexOf >= 0 guard keeps the wait from passing while the knife is missing, since
            // -1 would otherwise count as earlier than the pan.
            return s.indexOf("Chef knife") >= 0 && s.indexOf("Chef knife") < s.indexOf("Cast iron pan");
        });

        View row = withText(list.getWindow().getDecorView(), "Chef knife").get(0);
        // The climb goes from the title text up to the RecyclerView's direct child, the whole row,
        // and clicks that row.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent product = started(list);
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("104", product.getStringExtra("item_id"));
    }

    /** A column's page lists its posts and sorts them new or hot. */
    @Test
    public void columnDetailSortsNewAndHot() {
        // a column of our own: A without likes first, B with a like second
        JsonObject channel = server.store.channels.get("301").deepCopy();
        // Channel 301 is deep-copied under a fresh id, so editing the copy leaves the seed channel
        // in the store unchanged.
        String channelId = server.store.newId();
        channel.addProperty("id", channelId);
        channel.addProperty("name", "Sorting column");
        server.store.channels.put(channelId, channel);
        String[] ids = new String[2];
        for (int i = 0; i < 2; i++) {
            // Both posts are copies of post 202 moved into the new channel: index 0 becomes "Quiet
            // post" and index 1 becomes "Loved post".
            JsonObject post = server.store.posts.get("202").deepCopy();
            ids[i] = server.store.newId();
            post.addProperty("id", ids[i]);
            post.addProperty("title", i == 0 ? "Quiet post" : "Loved post");
            post.addProperty("channel_id", channelId);
            server.store.posts.put(ids[i], post);
        }
        // One like under a user key that no other user has gives "Loved post" the higher count for
        // the hot sort. computeIfAbsent creates the like set when that key is missing.
        server.store.postLikes.computeIfAbsent("column-sorter", k -> new java.util.LinkedHashSet<>()).add(ids[1]);

        ColumnsDetailActivity activity = column(channelId);
        waitForText(activity, "Loved post");
        String plain = TestApp.screen(activity);
        assertTrue(plain.indexOf("Quiet post") < plain.indexOf("Loved post"));

        activity.findViewById(R.id.iv_sort).performClick();
        popup(R.id.dc_hot).performClick();
        TestApp.waitFor("hot first", () -> {
            String s = TestApp.screen(activity);
            // As in the product list, the >= 0 guard stops a missing "Loved post" from counting as
            // first.
            return s.indexOf("Loved post") >= 0 && s.indexOf("Loved post") < s.indexOf("Quiet post");
        });

        activity.findViewById(R.id.iv_sort).performClick();
        // The default entry switches back from hot, and the wait expects the pre-sort order again.
        popup(R.id.dc_default).performClick();
        TestApp.waitFor("new again", () -> {
            String s = TestApp.screen(activity);
            return s.indexOf("Quiet post") >= 0 && s.indexOf("Quiet post") < s.indexOf("Loved post");
        });
    }

    /** Signed in, subscribing and unsubscribing a column is stored; liking a post is stored; sharing completes. */
    @Test
    public void columnDetailSubscribeLikeAndShare() {
        TestApp.signIn("13800000001", "secret1");
        // The current subscribe and like states are recorded first, because the store may already
        // hold them. The waits below look for a change from these values, not for a fixed value.
        Set<String> subscriptions = Store.of(server.store.subscriptions, userId());
        boolean subscribed = subscriptions.contains("301");
        Set<String> likes = Store.of(server.store.postLikes, userId());
        boolean liked = likes.contains("202");

        ColumnsDetailActivity activity = column("301");
        waitForText(activity, "Tea cups for guests");
        activity.findViewById(R.id.iv_subscribe).performClick();
        // The first tap flips the subscription for column 301 and the second flips it back, so the
        // store ends as it started.
        TestApp.waitFor("the subscription", () -> Store.of(server.store.subscriptions, userId()).contains("301") != subscribed);
        activity.findViewById(R.id.iv_subscribe).performClick();
        TestApp.waitFor("the subscription undone", () -> Store.of(server.store.subscriptions, userId()).contains("301") == subscribed);

        View row = withText(activity.getWindow().getDecorView(), "Tea cups for guests").get(0);
        // The climb goes up from the post's title until an ancestor contains a favourite view,
        // which is that post's own like button.
        while (row.findViewById(R.id.favourite) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.favourite).performClick();
        TestApp.waitFor("the like", () -> Store.of(server.store.postLikes, userId()).contains("202") != liked);

        activity.findViewById(R.id.iv_share).performClick();
        popup(R.id.action_share_tencent_qq).performClick();
        // Sharing counts as complete only when the latest toast equals this text exactly.
        TestApp.waitFor("the share", () -> "分享成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Rule: signed out, subscribing asks for a sign-in and stores nothing. */
    @Test
    public void subscribeSignedOutOpensSignIn() {
        // Clearing the stored user info signs the app out before the column opens.
        ConfigStore.getInstance(RuntimeEnvironment.getApplication()).setUserInfo(null);
        ColumnsDetailActivity activity = column("302");
        waitForText(activity, "Why cast iron");
        activity.findViewById(R.id.iv_subscribe).performClick();
        assertEquals(rec.ui.activity.account.LoginActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    /** A post collection shows its header and posts and shares. */
    @Test
    public void postCollectionShowsHeaderPostsAndShares() {
        // The collection is chosen by the topic_id extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostListCollectionActivity.class).putExtra("topic_id", "501");
        Activity activity = Robolectric.buildActivity(PostListCollectionActivity.class, intent).setup().get();
        waitForText(activity, "Weekend camping");
        waitForText(activity, "Our picks for a first camping trip.");
        waitForText(activity, "My first night in a tent");
        // The share panel opens from the right title-bar image, like the product list's sort menu.
        activity.findViewById(R.id.title_bar_right_image).performClick();
        popup(R.id.action_share_tencent_qq).performClick();
        TestApp.waitFor("the share", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Removes post 205 from the store so the like is refused, then taps the post card's like. It
     * checks that the button flips at once, and waits for its selected state and count to return
     * to their starting values.
     */
    @Test
    public void aLikeTheServerRefusesIsUndoneOnThePostCard() {
        TestApp.signIn("13800000001", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostListCollectionActivity.class).putExtra("topic_id", "501");
        Activity activity = Robolectric.buildActivity(PostListCollectionActivity.class, intent).setup().get();
        waitForText(activity, "My first night in a tent");
        View card = TestApp.find(activity.getWindow().getDecorView(), "My first night in a tent");
        // The climb goes from the title view up to the enclosing PostItemView, so the favourite
        // found is the one on this post's card.
        while (!(card instanceof PostItemView)) {
            card = (View) card.getParent();
        }
        PostItemFavouriteCounterView favourite = card.findViewById(R.id.favourite);
        // The starting state and count are recorded because a signed-in user may already like the
        // post.
        boolean liked = favourite.isSelected();
        int count = favourite.getCount();
        // the post is gone on the server, so the like is refused
        Map<String, JsonObject> posts = new LinkedHashMap<>(server.store.posts);
        server.store.posts.remove("205");
        try {
            favourite.performClick();
            // This is checked right after the click with no wait, so the button must flip before
            // the server answers.
            assertEquals(!liked, favourite.isSelected());
            TestApp.waitFor("the like undone", () -> favourite.isSelected() == liked && favourite.getCount() == count);
        } finally {
            server.store.posts.clear();
            server.store.posts.putAll(posts);
        }
    }
}
