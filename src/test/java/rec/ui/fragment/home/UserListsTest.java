/*
 * Robolectric tests of the list pages nested in ProfileFragment and of the new-list screen,
 * checked against the shared Store the backend serves from. Tests seed likes and lists straight
 * into the Store's maps, sign in, build HomeActivity and wait for rows to appear. page() polls the
 * ProfileFragment's child fragments until one of the requested class has a view. row() walks that
 * page's RecyclerView position by position until a row shows the text. Clicks on row containers
 * are then checked by the activity they start or by the change they leave in the Store. The
 * new-list screen's length rule and the hidden-list dialog after an activity recreate are also
 * covered.
 */
package rec.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.evsato.android.application.router.Router;
import com.evsato.android.module.favourite.activity.FavItemListEditActivity;
import com.evsato.android.module.function.network.bean.FavoriteList;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.mglife.android.R;
import me.mglife.android.TestApp;
import rec.ui.activity.HomeActivity;
import rec.ui.activity.favorite.NewFavoriteActivity;
import stub.backend.Store;

/**
 * The profile's three list pages and creating a list: my lists with "new list",
 * the lists I liked (unlike a hidden one), the posts I liked; the name-length rule of a new list.
 */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

    /**
     * Fetched again in each setUp. Tests add to and read its favLists, listLikes, postLikes, posts
     * and users maps directly.
     */
    private Store store;

    @Before
    public void setUp() {
        store = TestApp.backend().store;
        Router.init();
    }

    /** A list of this user made straight in the store, so a test does not depend on the others. */
    public static String addList(Store store, String userId, String name, boolean isPublic, String... itemIds) {
        // Builds the record with a fresh id from store.newId(), never as the default list, with
        // item_ids in the order given. No itemIds gives an empty array.
        JsonObject f = new JsonObject();
        f.addProperty("id", store.newId());
        f.addProperty("user_id", userId);
        f.addProperty("name", name);
        f.addProperty("description", "");
        f.addProperty("is_public", isPublic);
        f.addProperty("default_favorite_list", false);
        f.addProperty("created_at", Store.now());
        JsonArray ids = new JsonArray();
        for (String id : itemIds) {
            ids.add(id);
        }
        f.add("item_ids", ids);
        // The record is keyed by its own id, and that same id is returned so callers can find or
        // like the list.
        store.favLists.put(Store.str(f, "id"), f);
        return Store.str(f, "id");
    }

    /** The home screen of a signed-in user, and the profile page of the given class. */
    private static Fragment page(HomeActivity home, Class<? extends Fragment> type) {
        // A one-element array lets the lambda store its result, since a local it captures must be
        // effectively final.
        Fragment[] found = new Fragment[1];
        TestApp.waitFor("the profile page " + type.getSimpleName(), () -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof ProfileFragment) {
                    for (Fragment child : f.getChildFragmentManager().getFragments()) {
                        // A child counts only once its view exists. With several matches the last
                        // one found wins.
                        if (type.isInstance(child) && child.getView() != null) {
                            found[0] = child;
                        }
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Whether the page's list holds a row with this text, scrolling through it as a user would. */
    private static boolean shows(Fragment page, String text) {
        // Each call scrolls through the whole list, so a waitFor on shows() rescans every row on
        // every check.
        return row(page, text) != null;
    }

    /** The text view of the page's list that shows this text, or null. */
    private static android.widget.TextView row(Fragment page, String text) {
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) page.getView().findViewById(R.id.base_recyclerview);
        // RecyclerView binds views only near the visible positions, so each position is scrolled
        // to in turn. Idling the main looper lets the layout pass bind that row before the search.
        // An empty adapter gives null without scrolling, and a hit leaves the list scrolled to it.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            if (TestApp.find(rv, text) != null) {
                return TestApp.find(rv, text);
            }
        }
        return null;
    }

    @Test
    public void myListsShowOnTheProfileAndNewListCreatesOne() {
        TestApp.signIn("13800000001", "secret1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment lists = page(home, UserListFragment.class);
        // my own lists, the private one included
        TestApp.waitFor("my lists", () -> shows(lists, "Tea corner") && shows(lists, "Secret wishes"));
        // A list that belongs to another user must not appear among my lists. The liked-lists test
        // shows this one as someone else's.
        assertFalse(shows(lists, "Camping kit"));

        // "+ 新建清单" opens the new-list screen
        ((View) row(lists, "+ 新建清单").getParent()).performClick();
        // The cast fails if the click started any activity other than the new-list screen.
        NewFavoriteActivity create = (NewFavoriteActivity) TestApp.next(home);
        // A suffix from 0 to 99999, for example "Picnic 4217", makes it likely that this name
        // matches only the list created here when the Store is scanned below.
        String name = "Picnic " + System.nanoTime() % 100000;
        ((EditText) create.findViewById(R.id.edt_title)).setText(name);
        ((EditText) create.findViewById(R.id.edt_content)).setText("For sunny days");
        ((SwitchButton) create.findViewById(R.id.switch_permission)).setChecked(true);
        // tv_menu is the save action. The wait ends only once the screen finishes after the server
        // has accepted the list.
        create.findViewById(R.id.tv_menu).performClick();
        TestApp.waitFor("the list created", create::isFinishing);

        JsonObject stored = null;
        // Scans every stored list by name; if several match, the last one is kept.
        for (JsonObject f : store.favLists.values()) {
            if (name.equals(Store.str(f, "name"))) {
                stored = f;
            }
        }
        assertNotNull(stored);
        // "1" is the id of the user signed in above.
        assertEquals("1", Store.str(stored, "user_id"));
        assertEquals("For sunny days", Store.str(stored, "description"));
        assertFalse("switched on = private", Store.bool(stored, "is_public"));
        // my lists reload and show it
        TestApp.waitFor("the new list shown", () -> shows(lists, name));

        // a row opens the list page as its owner
        ((View) row(lists, "Tea corner").getParent()).performClick();
        Activity detail = TestApp.next(home);
        // The class is compared exactly, so a subclass of FavItemListEditActivity would fail here.
        assertEquals(FavItemListEditActivity.class, detail.getClass());
    }

    @Test
    public void aNewListNeedsANameOfAtMost40Bytes() {
        TestApp.signIn("13800000001", "secret1");
        // The new-list screen is built on its own, without the home screen, and the list count is
        // recorded first to compare with later.
        NewFavoriteActivity create = Robolectric.buildActivity(NewFavoriteActivity.class).setup().get();
        int lists = store.favLists.size();
        // 21 Chinese characters = 42 bytes: refused
        ((EditText) create.findViewById(R.id.edt_title)).setText("一二三四五六七八九十一二三四五六七八九十一");
        create.findViewById(R.id.tv_menu).performClick();
        // Only the latest toast is read, so each refusal must raise its own toast.
        assertEquals(create.getString(R.string.error_product_collection_title_length_limit_reached), ShadowToast.getTextOfLatestToast());
        // no name: refused
        ((EditText) create.findViewById(R.id.edt_title)).setText("");
        TestApp.waitFor("the next frame", () -> true);
        create.findViewById(R.id.tv_menu).performClick();
        assertEquals(create.getString(R.string.error_product_collection_title_required), ShadowToast.getTextOfLatestToast());
        // Together the next two checks show that neither refused save added a list or closed the
        // screen.
        TestApp.waitFor("any request", () -> true);
        assertEquals(lists, store.favLists.size());
        assertFalse(create.isFinishing());

        // 20 Chinese characters = 40 bytes: created
        ((EditText) create.findViewById(R.id.edt_title)).setText("一二三四五六七八九十一二三四五六七八九十");
        TestApp.waitFor("the next frame", () -> true);
        create.findViewById(R.id.tv_menu).performClick();
        TestApp.waitFor("created", create::isFinishing);
        // Exactly one list is added, with a 40-byte name, the largest that passes.
        assertEquals(lists + 1, store.favLists.size());
    }

    @Test
    public void listsILikedShowAndAHiddenOneCanBeUnliked() {
        // Bob's hidden list, liked by Alice before he hid it
        String hidden = addList(store, "2", "Bob hidden " + System.nanoTime() % 100000, false, "101");
        Store.of(store.listLikes, "1").add(hidden);
        Store.of(store.listLikes, "1").add("403");
        TestApp.signIn("13800000001", "secret1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // UserFavCollectFragment is the page of liked lists.
        Fragment liked = page(home, UserFavCollectFragment.class);
        String hiddenName = Store.str(store.favLists.get(hidden), "name");
        TestApp.waitFor("liked lists", () -> shows(liked, "Camping kit") && shows(liked, hiddenName));

        // the hidden one: asked, then unliked on the server and gone from the page
        ((View) row(liked, hiddenName).getParent().getParent()).performClick();
        // Here a click on a hidden list opens a dialog instead of starting an activity.
        TestApp.waitFor("the prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The like is first checked as removed from the Store, then the row as gone from the page
        // after it reloads.
        TestApp.waitFor("unliked", () -> !Store.of(store.listLikes, "1").contains(hidden));
        TestApp.waitFor("row gone", () -> !shows(liked, hiddenName));

        // a public one opens as someone else's list
        ((View) row(liked, "Camping kit").getParent().getParent()).performClick();
        Activity detail = TestApp.next(home);
        assertEquals(FavItemListEditActivity.class, detail.getClass());
    }

    @Test
    public void theHiddenListPromptKeepsItsTextOverARotation() {
        String hidden = addList(store, "2", "Bob hidden " + System.nanoTime() % 100000, false, "101");
        Store.of(store.listLikes, "1").add(hidden);
        TestApp.signIn("13800000001", "secret1");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Fragment liked = page(controller.get(), UserFavCollectFragment.class);
        String hiddenName = Store.str(store.favLists.get(hidden), "name");
        TestApp.waitFor("liked lists", () -> shows(liked, hiddenName));
        ((View) row(liked, hiddenName).getParent().getParent()).performClick();
        TestApp.waitFor("the prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // recreate() destroys the activity and builds a new one as a configuration change does.
        // From here on the test reads only the dialog, not the old liked fragment.
        controller.recreate();
        // Passes only if a dialog is showing again and still holds the hidden-list message text.
        TestApp.waitFor("the prompt again", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "此清单已被对方设为隐藏无法阅览，\n是否需要删除？") != null);
        TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        TestApp.waitFor("closed", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void postsILikedShow() {
        // Post "203" is liked by user "2" before signing in, and its title is read from the Store
        // rather than written into the test.
        Store.of(store.postLikes, "2").add("203");
        TestApp.signIn("13800000002", "secret2");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment posts = page(home, UserStrategyFragment.class);
        String title = Store.str(store.posts.get("203"), "title");
        TestApp.waitFor("liked posts", () -> shows(posts, title));
        ((View) row(posts, title).getParent()).performClick();
        Activity post = TestApp.next(home);
        // A row of liked posts must open PostActivity exactly.
        assertEquals(com.evsato.android.module.post.activity.PostActivity.class, post.getClass());
    }
}
