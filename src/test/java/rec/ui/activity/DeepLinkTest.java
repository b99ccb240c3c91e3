package rec.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.evsato.android.module.function.webview.activity.BrowserActivity;
import com.evsato.android.module.post.activity.PostActivity;
import com.evsato.android.module.product.activity.ProductActivity;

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
import rec.ui.activity.categary.ColumnsDetailActivity;
import com.evsato.android.module.category.activity.PostListCollectionActivity;

/** mglife:/page?type=... links that reach the app open their screens (UrlRouter). */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
    }

    @Test
    public void aLinkOpensItsScreenAndAnUnknownTypeAsksForAnUpdate() {
        TestApp.backend();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, link("mglife:/page?type=post&post_id=201")).setup();
        HomeActivity home = controller.get();
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("201", started.getStringExtra("post_id"));

        controller.newIntent(link("mglife:/page?type=item&item_id=103"));
        started = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("103", started.getStringExtra("item_id"));

        controller.newIntent(link("mglife:/page?type=collection&collection_id=501"));
        started = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(PostListCollectionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("501", started.getStringExtra("topic_id"));

        controller.newIntent(link("mglife:/page?type=channel&channel_id=301"));
        assertEquals(ColumnsDetailActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        controller.newIntent(link("mglife:/page?type=url&url=http%3A%2F%2Fwww.shop.example%2Fguide"));
        started = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://www.shop.example/guide", started.getDataString());

        controller.newIntent(link("mglife:/page?type=lottery&id=9"));
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.alert_to_update), ShadowToast.getTextOfLatestToast());

        // a link without a path, a type or the url it names starts nothing
        for (String broken : new String[] {"mglife:page", "mglife:/page", "mglife:/page?type=url"}) {
            controller.newIntent(link(broken));
            assertNull(broken, Shadows.shadowOf(home).getNextStartedActivity());
        }
        controller.pause().stop().destroy();
    }
}
