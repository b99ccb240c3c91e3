package rec.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.mglife.android.R;
import me.mglife.android.TestApp;
import rec.ui.activity.account.LoginActivity;
import stub.backend.BackendServer;
import stub.backend.Store;

/** Search: hot words, keyword search, the result tabs with their sorts, liking a post. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestApp.backend();
    }

    private SearchActivity open() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TestApp.waitFor("the hot words", () -> texts(activity, R.id.search_host_tfl).contains("camping"));
        return activity;
    }

    /** Types the keyword and taps the search button, then waits for the tab totals. */
    private static void search(SearchActivity activity, String keyword) {
        // ButterKnife drops a second click in the same frame: let the frame pass as a user would
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.edt_search)).setText(keyword);
        activity.findViewById(R.id.tv_search).performClick();
        waitForTabs(activity);
    }

    private static void waitForTabs(SearchActivity activity) {
        TestApp.waitFor("the result tabs", () -> texts(activity, R.id.search_tablayout_tab_txt).size() == 4);
    }

    /** Texts of the TextViews under the view with this id (or with this id), in tree order. */
    private static List<String> texts(SearchActivity activity, int id) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, false, out);
        return out;
    }

    private static void collect(View view, int id, boolean under, List<String> out) {
        under |= view.getId() == id;
        if (under && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, under, out);
            }
        }
    }

    private static View first(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void showTab(SearchActivity activity, int index) {
        ((ViewPager) activity.findViewById(R.id.search_vpager)).setCurrentItem(index);
        TestApp.waitFor("tab " + index, () -> activity.sortTabIndex == index);
    }

    /** Opens the sort dropdown of the current tab and taps the option with this id. */
    private static void sortBy(SearchActivity activity, int option) {
        activity.findViewById(R.id.iv_sort).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(option).performClick();
    }

    private static boolean optionSelected(SearchActivity activity, int option) {
        activity.findViewById(R.id.iv_sort).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        boolean selected = popup.getContentView().findViewById(option).isSelected();
        popup.dismiss();
        return selected;
    }

    @Test
    public void tappingAHotWordSearchesIt() {
        SearchActivity activity = open();
        ViewGroup words = (ViewGroup) activity.findViewById(R.id.search_host_tfl);
        int camping = texts(activity, R.id.search_host_tfl).indexOf("camping");
        words.getChildAt(camping).performClick();
        waitForTabs(activity);
        assertEquals("camping", ((EditText) activity.findViewById(R.id.edt_search)).getText().toString());
        assertEquals(List.of("攻略", "单品", "清单", "栏目"), texts(activity, R.id.search_tablayout_tab_txt));
        TestApp.waitFor("the camping products", () -> texts(activity, R.id.search_sort_single_goods_name_txt).contains("Camping lantern"));
        assertFalse(texts(activity, R.id.search_sort_single_goods_name_txt).contains("Glass teapot"));
    }

    @Test
    public void aTypedKeywordSearchesFromTheKeyboardAndABlankOneOnlyWarns() {
        SearchActivity activity = open();
        EditText edit = (EditText) activity.findViewById(R.id.edt_search);
        edit.setText("   ");
        activity.findViewById(R.id.tv_search).performClick();
        TestApp.waitFor("the warning", () -> "请填写搜索关键字".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(activity, R.id.search_tablayout_tab_txt).isEmpty());
        assertTrue(texts(activity, R.id.search_host_tfl).contains("teapot"));

        edit.setText("knife");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForTabs(activity);
        TestApp.waitFor("the knife results", () -> texts(activity, R.id.search_sort_single_goods_name_txt).contains("Chef knife"));
        assertTrue(TestApp.screen(activity).contains("Keep your knife sharp"));
        assertFalse(TestApp.screen(activity).contains("My first night in a tent"));
    }

    @Test
    public void eachTabSortsOnItsOwnAndANewSearchResetsTheSorts() {
        SearchActivity activity = open();
        search(activity, "tea");
        showTab(activity, 1);
        TestApp.waitFor("the tea products", () -> texts(activity, R.id.search_sort_single_goods_name_txt).size() >= 3);

        sortBy(activity, R.id.dc_price_ascending);
        TestApp.waitFor("cheapest first", () -> texts(activity, R.id.search_sort_single_goods_name_txt).get(0).equals("Tea tin"));
        sortBy(activity, R.id.dc_price_descending);
        TestApp.waitFor("dearest first", () -> texts(activity, R.id.search_sort_single_goods_name_txt).get(0).equals("Glass teapot"));
        List<String> prices = texts(activity, R.id.search_sort_single_goods_price_txt);
        List<String> sorted = new ArrayList<>(prices);
        sorted.sort(Collections.reverseOrder((a, b) -> Double.compare(Double.parseDouble(a.substring(1)), Double.parseDouble(b.substring(1)))));
        assertEquals(sorted, prices);

        showTab(activity, 0);
        assertTrue(optionSelected(activity, R.id.dc_default));
        showTab(activity, 1);
        assertTrue(optionSelected(activity, R.id.dc_price_descending));

        search(activity, "teapot");
        assertTrue(optionSelected(activity, R.id.dc_default));
    }

    @Test
    public void aKeywordWithNoMatchShowsTheEmptyState() {
        SearchActivity activity = open();
        search(activity, "qqzzyy");
        assertEquals(List.of("(0)", "(0)", "(0)", "(0)"), texts(activity, R.id.search_tablayout_tab_num_txt));
        TestApp.waitFor("the empty state", () -> TestApp.screen(activity).contains("暂无内容"));
    }

    @Test
    public void resultsComeInPagesOfTwenty() {
        Store store = server.store;
        for (int i = 0; i < 25; i++) {
            JsonObject item = store.items.get("101").deepCopy();
            item.addProperty("id", String.valueOf(9100 + i));
            item.addProperty("name", "Pagewidget " + i);
            store.items.put(String.valueOf(9100 + i), item);
        }
        SearchActivity activity = open();
        search(activity, "pagewidget");
        assertEquals("(25)", texts(activity, R.id.search_tablayout_tab_num_txt).get(1));
        showTab(activity, 1);
        TestApp.waitFor("the first page", () -> first(activity.getWindow().getDecorView(), R.id.search_sort_single_goods_name_txt) != null);
        RecyclerView list = (RecyclerView) first(activity.getWindow().getDecorView(), R.id.search_sort_single_goods_name_txt)
                .getParent().getParent();
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollToPosition(19);
        TestApp.waitFor("the second page", () -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void clearingTheKeywordGoesBackToTheHotWordsAndBackLeaves() {
        SearchActivity activity = open();
        search(activity, "tea");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_sort).getVisibility());
        ((EditText) activity.findViewById(R.id.edt_search)).setText("");
        TestApp.waitFor("the hot words again", () -> texts(activity, R.id.search_host_tfl).contains("knife"));
        assertTrue(texts(activity, R.id.search_tablayout_tab_txt).isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_sort).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_search).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void likingAPostAsksToSignInFirstThenTogglesTheLike() {
        Store.of(server.store.postLikes, "2").remove("205");
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        TestApp.waitFor("the hot words", () -> texts(activity, R.id.search_host_tfl).contains("camping"));
        search(activity, "tent");
        TestApp.waitFor("the tent post", () -> first(activity.getWindow().getDecorView(), R.id.search_sort_one_bg_pfcv) != null);
        View like = first(activity.getWindow().getDecorView(), R.id.search_sort_one_bg_pfcv);
        like.performClick();
        LoginActivity login = (LoginActivity) TestApp.next(activity);
        controller.pause().stop(); // the results wait behind the sign-in screen
        assertFalse(Store.of(server.store.postLikes, "2").contains("205"));
        ((EditText) login.findViewById(R.id.edt_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("secret2");
        login.findViewById(R.id.login_btn).performClick();
        TestApp.waitFor("signed in", login::isFinishing);

        controller.restart().resume(); // back on the same results
        like.performClick();
        TestApp.waitFor("the like stored", () -> Store.of(server.store.postLikes, "2").contains("205"));
        assertTrue(like.isSelected());
        like.performClick();
        TestApp.waitFor("the like undone", () -> !Store.of(server.store.postLikes, "2").contains("205"));
        assertFalse(like.isSelected());
    }
}
