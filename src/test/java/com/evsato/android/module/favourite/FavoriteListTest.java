package com.evsato.android.module.favourite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evsato.android.application.router.Router;
import com.evsato.android.application.router.RouterTable;
import com.evsato.android.module.category.view.ChosenItemView;
import com.evsato.android.module.favourite.activity.FavItemListEditActivity;
import com.evsato.android.module.function.network.bean.FavoriteList;
import com.evsato.android.module.post.view.ArticleActionCompactCounterView;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.mglife.android.R;
import me.mglife.android.ShadowInstantScroller;
import me.mglife.android.TestApp;
import rec.ui.activity.comment.FavCommentListActivity;
import rec.ui.fragment.home.UserListsTest;
import stub.backend.Store;

/**
 * A favourite list's page (FavItemListEditActivity + FavoriteListDetailFragment): its items,
 * like, comment, share; the owner's edit (name, description, privacy), delete, and moving, copying and
 * deleting items between two lists; someone else's report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInstantScroller.class)
public class FavoriteListTest {

    private Store store;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        store = TestApp.backend().store;
        Router.init();
        TestApp.signIn("13800000001", "secret1");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /** Opens a list the way the profile and home rows do: the list and the owner flag in the Router cache. */
    private Activity open(String listId, boolean self) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FavoriteList list = new FavoriteList();
        list.setId(listId);
        Router.setCache("fav_item", list);
        Router.setCache("fav_self", self);
        Router.page(from, RouterTable.PAGE_FAV_ITEM_LIST_EDIT);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(FavItemListEditActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<FavItemListEditActivity> c = Robolectric.buildActivity(FavItemListEditActivity.class, intent).setup();
        opened.add(c);
        String name = Store.str(store.favLists.get(listId), "name");
        TestApp.waitFor("the list " + name, () -> TestApp.find(c.get().getWindow().getDecorView(), name) != null);
        return c.get();
    }

    /** Opens the title bar's option menu and returns it. */
    private static View options(Activity page) {
        page.findViewById(R.id.action_option).performClick();
        TestApp.waitFor("the options", () -> TestApp.popup() != null && TestApp.popup().findViewById(R.id.share) != null);
        return TestApp.popup();
    }

    private static boolean shows(View root, String text) {
        return root != null && TestApp.find(root, text) != null;
    }

    private static boolean shows(Activity page, String text) {
        return shows(page.getWindow().getDecorView(), text);
    }

    /** Taps the grid cell of the item with this name. */
    private static void tapItem(Activity page, String name) {
        View v = TestApp.find(page.findViewById(R.id.container), name);
        assertNotNull(name, v);
        while (!(v instanceof ChosenItemView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps a list of the list picker, after a user's pause. */
    private static void pickList(String name) {
        View v = inPicker(name);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        pause();
        v.performClick();
    }

    /** The row text of the list picker showing this name, scrolling its list as a user would; or null. */
    private static View inPicker(String name) {
        View root = TestApp.popup();
        if (root == null) {
            return null;
        }
        android.support.v7.widget.RecyclerView rv = first(root);
        for (int i = 0; rv != null && i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            if (TestApp.find(rv, name) != null) {
                return TestApp.find(rv, name);
            }
        }
        return TestApp.find(root, name);
    }

    private static android.support.v7.widget.RecyclerView first(View v) {
        if (v instanceof android.support.v7.widget.RecyclerView) {
            return (android.support.v7.widget.RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.support.v7.widget.RecyclerView found = first(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A user's pause between taps: the move/copy buttons and the picker share a half-second double-tap
     * guard (ClickThrottle), which reads the wall clock, not Robolectric's.
     */
    private static void pause() {
        TestApp.userPause();
    }

    /** The button of the latest dialog showing this text. */
    private static void tapDialog(String text) {
        TestApp.waitFor("a dialog with " + text, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), text);
        });
        TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        TestApp.waitFor("idle", () -> true);
    }

    @Test
    public void someoneElsesListCanBeLikedCommentedReportedAndShared() {
        Activity page = open("403", false);
        // the items and the owner
        TestApp.waitFor("the items", () -> shows(page, "Camping lantern"));
        assertTrue(TestApp.screen(page), shows(page, "Bob"));

        // like: stored for Alice, and again to take it back
        boolean before = Store.of(store.listLikes, "1").contains("403");
        page.findViewById(R.id.article_action_fav).performClick();
        TestApp.waitFor("liked", () -> Store.of(store.listLikes, "1").contains("403") != before);
        page.findViewById(R.id.article_action_fav).performClick();
        TestApp.waitFor("unliked", () -> Store.of(store.listLikes, "1").contains("403") == before);

        // a like the server refuses is taken back on the page
        ArticleActionCompactCounterView fav = page.findViewById(R.id.article_action_fav);
        boolean selected = fav.isSelected();
        int count = fav.getCount();
        Map<String, JsonObject> lists = new LinkedHashMap<>(store.favLists);
        store.favLists.remove("403");
        try {
            fav.performClick();
            assertEquals(!selected, fav.isSelected());
            TestApp.waitFor("the like taken back", () -> fav.isSelected() == selected && fav.getCount() == count);
        } finally {
            store.favLists.clear();
            store.favLists.putAll(lists);
        }

        // the comment counter opens the list's comments
        page.findViewById(R.id.article_action_comment).performClick();
        Intent comments = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(FavCommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("403", comments.getStringExtra("id"));

        // the options of someone else's list: report and share, no edit or delete
        View menu = options(page);
        assertFalse(shows(menu, "编辑"));
        assertFalse(shows(menu, "删除"));
        int reports = store.reports.size();
        menu.findViewById(R.id.report).performClick();
        TestApp.waitFor("the reasons", () -> TestApp.popup() != null && TestApp.popup().findViewById(R.id.report_item02) != null);
        TestApp.popup().findViewById(R.id.report_item02).performClick();
        TestApp.waitFor("report stored", () -> store.reports.size() == reports + 1);
        JsonObject report = store.reports.get(reports);
        assertEquals("3", Store.str(report, "target_type"));
        assertEquals("403", Store.str(report, "target_id"));
        assertEquals("2", Store.str(report, "reason_type"));

        options(page).findViewById(R.id.share).performClick();
        TestApp.waitFor("the share dialog", () -> TestApp.popup() != null && TestApp.popup().findViewById(R.id.action_share_tencent_qq) != null);
        TestApp.popup().findViewById(R.id.action_share_tencent_qq).performClick();
        TestApp.waitFor("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theOwnerRenamesDescribesAndHidesTheList() {
        String id = UserListsTest.addList(store, "1", "Desk " + System.nanoTime() % 100000, true, "108");
        Activity page = open(id, true);
        // the owner's options: edit, delete, share; no report, and the owner is not shown as a stranger
        View menu = options(page);
        assertFalse(shows(menu, "举报"));
        assertTrue(shows(menu, "删除"));
        menu.findViewById(R.id.edit).performClick();
        TestApp.waitFor("edit mode", () -> page.findViewById(R.id.edit_bar).isShown());

        // a name over 40 bytes is refused and nothing is sent
        String name = Store.str(store.favLists.get(id), "name");
        ((EditText) page.findViewById(R.id.edt_title)).setText("一二三四五六七八九十一二三四五六七八九十一");
        page.findViewById(R.id.action_finish).performClick();
        assertEquals(page.getString(R.string.error_product_collection_title_length_limit_reached), ShadowToast.getTextOfLatestToast());
        TestApp.waitFor("any request", () -> true);
        assertEquals(name, Store.str(store.favLists.get(id), "name"));

        options(page).findViewById(R.id.edit).performClick();
        TestApp.waitFor("edit mode", () -> page.findViewById(R.id.edit_bar).isShown());
        ((EditText) page.findViewById(R.id.edt_title)).setText("Work desk");
        ((EditText) page.findViewById(R.id.edt_content)).setText("Things on my desk");
        ((SwitchButton) page.findViewById(R.id.switch_permission)).setChecked(true);
        page.findViewById(R.id.action_finish).performClick();
        TestApp.waitFor("renamed", () -> "Work desk".equals(Store.str(store.favLists.get(id), "name")));
        assertEquals("Things on my desk", Store.str(store.favLists.get(id), "description"));
        assertFalse(Store.bool(store.favLists.get(id), "is_public"));
        // the page reloads the list and renames it at once, so its own header may show either answer;
        // opened again, it shows the stored name ("open" waits for it)
        open(id, true);
    }

    @Test
    public void theOwnerMovesCopiesAndDeletesItemsBetweenTwoLists() {
        String from = UserListsTest.addList(store, "1", "Box A " + System.nanoTime() % 100000, true, "101", "102", "103");
        String to = UserListsTest.addList(store, "1", "Box B " + System.nanoTime() % 100000, true, "104");
        String toName = Store.str(store.favLists.get(to), "name");
        Activity page = open(from, true);
        TestApp.waitFor("the items", () -> shows(page, "Glass teapot") && shows(page, "Cast iron pan"));
        options(page).findViewById(R.id.edit).performClick();
        TestApp.waitFor("edit mode", () -> page.findViewById(R.id.edit_bar).isShown());

        // move the teapot to the other list
        tapItem(page, "Glass teapot");
        pause();
        page.findViewById(R.id.move).performClick();
        TestApp.waitFor("my other lists", () -> inPicker(toName) != null);
        assertNull("the list itself is not offered", inPicker(Store.str(store.favLists.get(from), "name")));
        pickList(toName);
        TestApp.waitFor("moved", () -> TestApp.listHolds(to, "101") && !TestApp.listHolds(from, "101"));
        TestApp.waitFor("gone from the page", () -> !shows(page, "Glass teapot"));

        // copy the cups: in both lists
        tapItem(page, "Tea cup set");
        pause();
        page.findViewById(R.id.copy).performClick();
        TestApp.waitFor("my other lists", () -> inPicker(toName) != null);
        pickList(toName);
        TestApp.waitFor("copied", () -> TestApp.listHolds(to, "102"));
        // the page's own answer clears every selection; a user sees it before picking the next item
        TestApp.waitFor("the copy shown", () -> page.getString(R.string.copy_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestApp.listHolds(from, "102"));
        assertTrue(shows(page, "Tea cup set"));

        // delete the pan from this list
        tapItem(page, "Cast iron pan");
        page.findViewById(R.id.delete_presents).performClick();
        tapDialog("删除");
        TestApp.waitFor("deleted", () -> !TestApp.listHolds(from, "103"));
        TestApp.waitFor("gone from the page", () -> !shows(page, "Cast iron pan"));
        assertEquals("[\"102\"]", store.favLists.get(from).getAsJsonArray("item_ids").toString());
        assertEquals(3, store.favLists.get(to).getAsJsonArray("item_ids").size());
    }

    @Test
    public void theOwnerDeletesTheList() {
        String id = UserListsTest.addList(store, "1", "Old " + System.nanoTime() % 100000, true, "105");
        Activity page = open(id, true);
        options(page).findViewById(R.id.delete).performClick();
        tapDialog("确定");
        TestApp.waitFor("deleted", () -> !store.favLists.containsKey(id));
        TestApp.waitFor("closed", page::isFinishing);
    }
}
