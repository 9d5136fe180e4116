/*
 * Checks that a site added through EldeViaBridge on a plain Robolectric activity reaches both the
 * EldeViaView grid on that activity and the data layer's site list under "0", with the title and
 * URL as given.
 */
package eldevia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.braranor.bookmark.homesetting.eldevia.EldeViaView;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.Fresh;
import com.braranor.browser.dataprovider.database.Website;

import host.AppRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.braranor.bookmark.homesetting.eldevia.TopSitesTest.settle;

/** The hot-site page of the add screen calls this bridge when the user picks a site. */
@RunWith(AppRunner.class)
public class EldeViaBridgeTest {
    @Test
    public void aSitePickedOnTheHotSitePageIsAddedToTheGrid() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Fresh.dataLayer(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EldeViaView grid = new EldeViaView(host);
        host.setContentView(grid);
        try {
            // The first condition holds once the grid has a site list, so the add below is not
            // raced by the grid's own loading.
            settle(() -> grid.mWebsites != null);
            // The add goes through the bridge, not the grid, so the grid must pick up the new site
            // by itself.
            new EldeViaBridge(host).AddWebApplication("Example", "https://example.org", "");
            // One child in the scroll layout shows the grid now draws the added site.
            settle(() -> grid.mScrollLayout.getChildCount() == 1);
            Website site = DataProvider.getInstance().getWebsiteProvider().getAllWebsite("0").get(0);
            assertEquals("Example", site.getTitle());
            assertEquals("https://example.org", site.getUrl());
        } finally {
            // Released in finally, so the grid is let go even when a wait or an assert fails.
            grid.release();
        }
    }
}
