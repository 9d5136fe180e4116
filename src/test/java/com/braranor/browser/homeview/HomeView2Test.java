/*
 * Builds the home panel through HomeViewWrapper in a themed activity at a fixed 360x760 dp size
 * and checks its search box, top sites and news tabs. The news comes from a NewsServer that serves
 * a temporary articles file. setUp writes the articles, points ApiHost at the server and prepares
 * the data layer with one top site, then idles so the panel settles. News tests collapse the app
 * bar, open the Sports tab and poll with await while idling the main looper, and codes collects
 * AppBus event codes in tests that register.
 */
package com.braranor.browser.homeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.Fresh;
import com.braranor.browser.dataprovider.config.api.ApiHost;
import com.braranor.browser.homeview.news.msn.MSNContentView;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.BrowserUtils;
import com.squareup.otto.Subscribe;
import com.wordly.translate.browser.R;

import app.home.view.HomeViewWrapper;
import host.AppRunner;
import host.Views;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import localserver.NewsServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class HomeView2Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private NewsServer server;
    private File articles;
    private AppCompatActivity activity;
    private HomeView2 home;
    private final List<Integer> codes = new ArrayList<>();

    @Subscribe
    public void onEvent(BusEvent event) {
        codes.add(event.getCode());
    }

    @Before
    public void setUp() throws Exception {
        articles = folder.newFile("articles.json");
        // 15 English sports articles, one promoted, 3 German ones and 5 of another category.
        writeArticles("");
        server = NewsServer.start(articles);
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        Fresh.dataLayer(RuntimeEnvironment.getApplication());
        DataProvider.getInstance().getWebsiteProvider().addWebsite("Example", "https://example.org/", "example.org", true, "0");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        HomeViewWrapper wrapper = new HomeViewWrapper(activity);
        activity.setContentView(wrapper.getTopView());
        home = (HomeView2) wrapper.getHomeView();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        AppBus.getInstance().unregister(this);
        home.destroy();
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    /**
     * Writes 24 generated articles, a0 to a23. a0 to a18 are sports and a19 to a23 news, a16 to
     * a18 are German and a15 is promoted. A non-empty first goes in front, and then every
     * generated article gets a leading comma; with an empty first, a0 gets none.
     */
    private void writeArticles(String first) throws Exception {
        StringBuilder sb = new StringBuilder("[").append(first);
        for (int i = 0; i < 24; i++) {
            String category = i < 19 ? "sports" : "news";
            sb.append(i == 0 && first.isEmpty() ? "" : ",").append(article("a" + i, category, i >= 16 && i < 19 ? "de" : "en", i == 15));
        }
        Files.write(articles.toPath(), sb.append("]").toString().getBytes());
    }

    private static String article(String id, String category, String language, boolean promoted) {
        // clickURL keeps a ${server} placeholder; newsItemOpensItsUrl expects it to come back as
        // the server's base URL.
        return "{\"id\":\"" + id + "\",\"title\":\"Title " + id + "\",\"author\":\"Desk\",\"publishTime\":\"2026-12-01T08:00:00Z\","
                + "\"clickURL\":\"${server}/" + id + ".html\",\"thumbnailURL\":\"\",\"largeThumbnailURL\":\"\",\"promoted\":" + promoted
                + ",\"language\":\"" + language + "\",\"categories\":[\"" + category + "\"]}";
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), without failing on timeout; the following
     * asserts report what is missing.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user swipes the banner and top sites away: the news tabs stay under the top of the panel. */
    private void scrollToNews() {
        home.appBarLayout.setExpanded(false, false);
        // Runs one second of main-looper time so work posted by the collapse completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private RecyclerView openSportsTab() throws Exception {
        scrollToNews();
        // Tab 2 is the Sports tab, as the first test checks; drawing frames lays out the newly
        // shown page before its list is looked up.
        Views.tap(home.newsTabLayout.getTitleView(2));
        Views.drawFrames(activity.getWindow().getDecorView());
        MSNContentView sports = home.newsAdapter.getMSNContentView(2);
        RecyclerView list = sports.findViewById(R.id.msnRecyclerView);
        // The first page shows 11 items: 10 articles and the footer row at position 10.
        await(() -> list.getAdapter().getItemCount() == 11);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // A 9000 px tall layout binds every row, so any position up to the end has a view holder;
        // layout runs again on each call because the list may have grown.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 9000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the end of the list and lets it come to rest there, as a user's fling does. */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
        list.smoothScrollBy(0, 1);
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.msn_title)).getText().toString();
    }

    @Test
    public void panelShowsSearchBoxTopSitesAndNewsTabs() {
        AppBus.getInstance().register(this);
        assertEquals(View.VISIBLE, home.searchBoxView.getVisibility());
        assertEquals(View.VISIBLE, home.websiteView.getVisibility());
        // One item, the site added in setUp.
        assertEquals(1, home.websiteView.adapter.getItemCount());
        assertEquals("Sports", home.newsTabLayout.getTitleView(2).getText().toString());
        assertEquals(7, home.newsAdapter.getCount());

        // A tap on the search box slides the panel away and asks the browser for the search input.
        Views.tap(home.searchBoxView);
        // 400 ms of looper time covers the slide before the event is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(codes.contains(1027));
    }

    @Test
    public void newsListPagesThroughTheCategoryThenShowsTheEndFooter() throws Exception {
        RecyclerView list = openSportsTab();
        assertEquals("Title a0", title(list, 0));

        // The footer at position 10 starts hidden.
        assertEquals(View.GONE, row(list, 10).getVisibility());
        scrollToEnd(list);
        // The second page adds a10 to a14, making 15 articles plus the footer.
        await(() -> list.getAdapter().getItemCount() == 16);
        assertEquals("Title a14", title(list, 14));

        scrollToEnd(list);
        // Another scroll finds no further page, so the count stays 16 and the footer at 15 becomes
        // visible.
        await(() -> row(list, 15).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row(list, 15).getVisibility());
        assertEquals(16, list.getAdapter().getItemCount());
    }

    @Test
    public void refreshReloadsTheFirstPageFromTheServer() throws Exception {
        RecyclerView list = openSportsTab();
        // The rewritten file puts article "new" first, and the refresh must bring it to position 0
        // while the page stays at 11 items.
        writeArticles(article("new", "sports", "en", false));
        Views.tap(home.newsHeaderView.findViewById(R.id.image_newsRefresh));
        await(() -> list.getAdapter().getItemCount() == 11 && "Title new".equals(title(list, 0)));
        assertEquals("Title new", title(list, 0));
    }

    @Test
    public void newsItemOpensItsUrl() throws Exception {
        RecyclerView list = openSportsTab();
        // Position 1 holds a1, whose clickURL becomes the server's base URL plus /a1.html.
        Views.tap(list.findViewHolderForAdapterPosition(1).itemView);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserUtils.ACTION_OPENURL, intent.getAction());
        assertEquals(server.baseUrl() + "/a1.html", intent.getDataString());
    }

    @Test
    public void topSiteOpensItsPage() {
        // Child 0 is the Example site added in setUp.
        Views.tap(home.websiteView.recyclerView.getChildAt(0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserUtils.ACTION_OPENURL, intent.getAction());
        assertEquals("https://example.org/", intent.getDataString());
    }
}
