/*
 * Robolectric tests of the home tab, whose pager tabs and cells come from the BackendServer store
 * taken in setUp. home() opens HomeActivity and waits until the first tab shows a known title.
 * cell scrolls the shown tab's RecyclerView until a view of the wanted class is attached. started
 * and assertOpens poll the shadow activity for the next started Intent and check its target class
 * and one string extra. Tests click banners, cards, icons and strips and assert where they lead;
 * the paging and like tests also edit or read the store and compare it with the list.
 */
package rec.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.application.router.Router;
import com.evsato.android.module.favourite.activity.FavItemListEditActivity;
import com.evsato.android.module.function.network.bean.FavoriteList;
import com.evsato.android.module.function.network.bean.User;
import com.evsato.android.module.function.webview.activity.BrowserActivity;
import com.evsato.android.module.post.activity.PostActivity;
import com.evsato.android.module.product.activity.ProductActivity;
import com.evsato.android.module.category.activity.PostListCollectionActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import me.mglife.android.R;
import me.mglife.android.TestApp;
import rec.ui.activity.HomeActivity;
import rec.ui.activity.NewsCentreActivityTest;
import rec.ui.activity.SearchActivity;
import rec.ui.activity.account.LoginActivity;
import rec.ui.activity.categary.ColumnsDetailActivity;
import rec.ui.widget.home.HomeFavItemProductView;
import rec.ui.widget.home.HomeItemBannerView;
import rec.ui.widget.home.HomeItemFavView;
import rec.ui.widget.home.HomeItemFocusProductView;
import rec.ui.widget.home.HomeItemPostView;
import rec.ui.widget.home.HomeItemTomorrowView;
import stub.backend.BackendServer;

/**
 * The home tab: the time-axis tabs, each tab's cells from the server, and
 * where a tap on each cell leads.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTimelineTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestApp.backend();
        Router.init();
    }

    // ---- helpers ----

    private static HomeActivity home() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        try {
            // The first tab counts as loaded once "Glass teapot" is on screen. On a timeout the
            // screen's text dump is added to the message.
            TestApp.waitFor("the first home tab", () -> TestApp.screen(activity).contains("Glass teapot"));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ": " + TestApp.screen(activity), e);
        }
        return activity;
    }

    /** Signs in through the login screen (the shared helper) and returns the signed-in user. */
    static User signIn(String mobile, String password) {
        TestApp.signIn(mobile, password);
        // The user is read back from ConfigStore, so callers get the id the app itself stored
        // after sign-in.
        return ConfigStore.getInstance(RuntimeEnvironment.getApplication()).getUserInfo();
    }

    /** The list of the home tab shown. */
    private static RecyclerView list(Activity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // The fragment comes from the pager adapter's getItem for the current position; its
        // rv_list is the list searched by cell.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return (RecyclerView) page.getView().findViewById(R.id.rv_list);
    }

    /** Scrolls the home list until a cell of the given kind is laid out, and returns it. */
    private static <T extends View> T cell(Activity activity, Class<T> type) {
        RecyclerView rv = list(activity);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            TestApp.waitFor("layout", () -> true);
            // Unlike the grid helper in ColumnsTest, this searches every descendant of the list,
            // so a matching view nested inside a row also counts. The first one in tree order is
            // returned.
            List<T> found = all(rv, type);
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the home list");
    }

    @SuppressWarnings("unchecked")
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        // The root itself is included. The unchecked cast is backed by the isInstance test, and
        // with View.class the result is every view in the subtree.
        if (type.isInstance(root)) {
            out.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** Lets the app's threads and main looper work for a second. */
    static void settle() {
        long end = System.currentTimeMillis() + 1000;
        // The wait polls until a wall-clock second has passed. Each poll goes through
        // TestApp.waitFor rather than sleeping, so the app's pending work gets to run.
        TestApp.waitFor("a second", () -> System.currentTimeMillis() > end);
    }

    static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        TestApp.waitFor("a screen after " + activity.getClass().getSimpleName(),
                () -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void assertOpens(Activity from, Class<?> screen, String key, String id) {
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // A null key checks only the target screen.
        if (key != null) {
            assertEquals(id, intent.getStringExtra(key));
        }
    }

    // ---- jobs ----

    /** The tabs come from /time_axis and each tab draws its own cells of every kind. */
    @Test
    public void timelineShowsTabsAndEveryCellKind() {
        HomeActivity activity = home();
        String screen = TestApp.screen(activity);
        assertTrue(screen, screen.contains("\"Today\"") && screen.contains("\"Yesterday\""));
        assertNotNull(cell(activity, HomeItemBannerView.class));
        cell(activity, HomeItemPostView.class);
        assertTrue(TestApp.screen(activity).contains("How to brew green tea"));
        cell(activity, HomeItemFavView.class);
        assertTrue(TestApp.screen(activity).contains("Camping kit"));
        cell(activity, HomeItemTomorrowView.class);
        assertTrue(TestApp.screen(activity).contains("- Kitchen basics -"));

        // the second tab shows yesterday's cells
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Index 1 is the second tab, filled with yesterday's cells.
        pager.setCurrentItem(1);
        TestApp.waitFor("yesterday's cells", () -> TestApp.screen(activity).contains("Why cast iron"));
    }

    /** Paging: a tab longer than a page loads the next items on scrolling, each once, and stops at the end. */
    @Test
    public void pagingLoadsTheNextItemsAndStopsAtTheEnd() {
        // a tab of its own with 25 posts (a page is 20)
        JsonObject tab = new JsonObject();
        tab.addProperty("name", "Paging");
        JsonArray cells = new JsonArray();
        // Each of the 25 cells points at its own copy of post 201 with a fresh id and a numbered
        // title, so every loaded item can be told apart by title.
        for (int i = 0; i < 25; i++) {
            JsonObject post = server.store.posts.get("201").deepCopy();
            String id = server.store.newId();
            post.addProperty("id", id);
            post.addProperty("title", "Paged post " + i);
            server.store.posts.put(id, post);
            JsonObject cell = new JsonObject();
            cell.addProperty("cell_type", "post");
            cell.addProperty("post_id", id);
            cells.add(cell);
        }
        tab.add("cells", cells);
        server.store.timeAxis.add(tab);
        // The new tab is the last in the time axis, so its pager index is the list size minus one.
        int index = server.store.timeAxis.size() - 1;
        try {
            HomeActivity activity = home();
            ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
            // The wait passes once the pager has one page per time-axis entry, that is, once the
            // new tab is present.
            TestApp.waitFor("the paging tab", () -> pager.getAdapter().getCount() == index + 1);
            pager.setCurrentItem(index);
            TestApp.waitFor("the first page", () -> TestApp.screen(activity).contains("Paged post 0"));
            RecyclerView rv = list(activity);
            // The same list object is read again after scrolling, so the waits below see items the
            // adapter adds to it.
            List<Object> items = ((HomePagerFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index)).adapter.getItems();
            assertEquals(20, items.size());
            // Scrolling to the last item asks for the next page.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            TestApp.waitFor("the second page", () -> items.size() > 20);
            // past the last page: scrolling to the end again loads nothing more
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            // A second scroll to the end and a second of settling give any extra load time to
            // arrive before the counts are checked.
            settle();
            java.util.Set<String> titles = new java.util.HashSet<>();
            for (Object item : items) {
                titles.add(((rec.model.bean.home.HomeItem) item).getPost().getTitle());
            }
            // Both checks together show each post loaded once. If the second page were fetched
            // twice, items would be 30 instead of 25. If pages overlapped, titles would hold fewer
            // than 25 distinct entries.
            assertEquals(25, items.size());
            assertEquals(25, titles.size());
        } finally {
            // The tab is removed in finally so the time axis ends as it started even when an
            // assertion fails.
            server.store.timeAxis.remove(index);
        }
    }

    /** Each banner kind opens its screen: a post, a collection, a web page. */
    @Test
    public void bannersOpenTheirTargets() {
        HomeActivity activity = home();
        HomeItemBannerView banner = cell(activity, HomeItemBannerView.class);
        List<View> pages = new ArrayList<>();
        for (View v : all(banner, View.class)) {
            // Banner pages are recognised by a Banner object set as their tag, which also gives
            // each page's kind.
            if (v.getTag() instanceof rec.model.bean.home.Banner) {
                pages.add(v);
            }
        }
        for (View page : pages) {
            rec.model.bean.home.Banner b = (rec.model.bean.home.Banner) page.getTag();
            page.performClick();
            // Each click is checked before the next one, since started takes intents off the queue
            // in launch order.
            switch (b.getType()) {
                case "post":
                    assertOpens(activity, PostActivity.class, "post_id", "201");
                    break;
                case "collection":
                    assertOpens(activity, PostListCollectionActivity.class, "topic_id", "501");
                    break;
                default:
                    Intent intent = started(activity);
                    assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
                    // Web banners are checked only for the page path inside the intent's URI.
                    assertTrue(intent.toUri(0).contains("events/spring"));
            }
        }
        // This is a lower bound, so extra page views carrying Banner tags do not fail it. With
        // fewer than three pages, at least one of the three kinds was never clicked.
        assertTrue("banner pages drawn: " + pages.size(), pages.size() >= 3);
    }

    /** The focus product opens its product through the deep link. */
    @Test
    public void focusProductOpensTheProduct() {
        HomeActivity activity = home();
        cell(activity, HomeItemFocusProductView.class).findViewById(R.id.iv_content).performClick();
        assertOpens(activity, ProductActivity.class, "item_id", "101");
    }

    /** A post card opens the post; its like needs a sign-in. */
    @Test
    public void postCardOpensThePostAndLikeAsksForSignIn() {
        // Clearing the user info signs the app out before home opens.
        ConfigStore.getInstance(RuntimeEnvironment.getApplication()).setUserInfo(null);
        HomeActivity activity = home();
        HomeItemPostView post = cell(activity, HomeItemPostView.class);
        post.findViewById(R.id.iv_content).performClick();
        assertOpens(activity, PostActivity.class, "post_id", "201");
        post.findViewById(R.id.favourite).performClick();
        // The like tap, made while signed out, must start the login screen.
        assertOpens(activity, LoginActivity.class, null, null);
    }

    /** Signed in, a like is stored on the server and the count moves; a second tap takes it back. */
    @Test
    public void signedInLikeTogglesOnTheServer() {
        User user = signIn("13800000002", "secret2");
        String userId = String.valueOf(user.getId());
        HomeActivity activity = home();
        HomeItemPostView post = cell(activity, HomeItemPostView.class);
        TextView count = (TextView) post.findViewById(R.id.favourite_count);
        // The starting like state and count are recorded, because this user may already like post
        // 201.
        boolean before = stub.backend.Store.of(server.store.postLikes, userId).contains("201");
        int shown = Integer.parseInt(count.getText().toString());
        post.findViewById(R.id.favourite).performClick();
        TestApp.waitFor("the like on the server",
                () -> stub.backend.Store.of(server.store.postLikes, userId).contains("201") != before);
        // The count moves against the starting state: if the count showed 5 and the post was not
        // liked, it must now read 6; if it was liked, 4.
        assertEquals(shown + (before ? -1 : 1), Integer.parseInt(count.getText().toString()));
        post.findViewById(R.id.favourite).performClick();
        TestApp.waitFor("the like taken back",
                () -> stub.backend.Store.of(server.store.postLikes, userId).contains("201") == before);
        // After the second tap the count must be back to its first reading.
        assertEquals(shown, Integer.parseInt(count.getText().toString()));
    }

    /** The favourite-list card opens the list page with that list; a product in its strip opens the product. */
    @Test
    public void favouriteListCardOpensTheList() {
        HomeActivity activity = home();
        HomeItemFavView fav = cell(activity, HomeItemFavView.class);
        fav.performClick();
        // The list page gets its list through the Router cache under "fav_item", which is read
        // here, not through an intent extra.
        assertOpens(activity, FavItemListEditActivity.class, null, null);
        assertEquals("403", ((FavoriteList) Router.getCache("fav_item")).getId());
        HomeFavItemProductView strip = all(fav, HomeFavItemProductView.class).get(0);
        // The strip is measured and laid out by hand at 1000 by 400 pixels so its RecyclerView has
        // a holder for position 0; before layout, findViewHolderForAdapterPosition returns null.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1000, 400);
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_cover).performClick();
        Intent intent = started(activity);
        assertEquals(ProductActivity.class.getName(), intent.getComponent().getClassName());
        // The product id is only checked to exist in the store, since the strip's first item
        // depends on the list's contents.
        assertNotNull(server.store.items.get(intent.getStringExtra("item_id")));
    }

    /** A tomorrow preview opens its column. */
    @Test
    public void tomorrowPreviewOpensTheColumn() {
        HomeActivity activity = home();
        HomeItemTomorrowView tomorrow = cell(activity, HomeItemTomorrowView.class);
        View card = null;
        for (View v : all(tomorrow, android.support.v7.widget.CardView.class)) {
            TextView title = (TextView) v.findViewById(R.id.tv_title);
            // The last CardView whose title is exactly "- Kitchen basics -" is kept; assertNotNull
            // fails when no card matches.
            if (title != null && "- Kitchen basics -".equals(title.getText().toString())) {
                card = v;
            }
        }
        assertNotNull(card);
        card.performClick();
        assertOpens(activity, ColumnsDetailActivity.class, "rec.ui.activity.categar.ColumnsDetailActivity.id", "302");
    }

    /** Check-in asks for a sign-in first, then opens the web page; search opens the search screen. */
    @Test
    public void checkInAndSearchIcons() {
        ConfigStore.getInstance(RuntimeEnvironment.getApplication()).setUserInfo(null);
        HomeActivity activity = home();
        activity.findViewById(R.id.tv_sign).performClick();
        // While signed out, the check-in icon starts the login screen instead of the check-in
        // page.
        assertOpens(activity, LoginActivity.class, null, null);
        activity.findViewById(R.id.iv_search).performClick();
        assertOpens(activity, SearchActivity.class, null, null);

        // Signing in through the helper keeps this activity, so the next tap on the same icon sees
        // the new state.
        signIn("13800000001", "secret1");
        activity.findViewById(R.id.tv_sign).performClick();
        Intent intent = started(activity);
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        // The check-in page's address travels in the url query parameter of the intent data.
        assertTrue(intent.getData().getQueryParameter("url").startsWith("http://www.shop.example/credit/sign_v2"));
    }
}
