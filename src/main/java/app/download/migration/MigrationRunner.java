/*
 * Runs every migration step once, in a fixed sequence. The settings, user-agent and profile steps
 * get the channel id and web settings, and most data steps get only the context. Several data
 * steps check a flag and hand their work to a thread pool, so runAll can return before that work
 * finishes.
 */
package app.download.migration;

import android.content.Context;

import app.migration.browser.BrowserBookmarkMigration;
import app.migration.browser.BrowserBookmarkMigrator;
import app.migration.browser.CacheTask;
import app.download.migration.browser.ExternalDataMigrator;
import app.download.migration.browser.LegacyDataMigration;

import com.braranor.sumebrowser.core.impl.settings.IWebSettings;

public class MigrationRunner {

    public static void runAll(Context context, String channelId, IWebSettings webSettings) {
        SettingsMigration.migrate(context, channelId, webSettings);
        WebSettingsMigration.migrateUserAgent(context, channelId, webSettings);
        WebSettingsMigration.migrateDefaults(context, channelId, webSettings);
        // The device-table lookup must run before applyModelProfile. The model-based URL only
        // fills the profile when the table left it empty.
        UaProfiles.applyProductProfile(channelId, webSettings);
        UaProfiles.applyModelProfile(channelId, webSettings);
        BrowserBookmarkMigration.getInstance(context).migrateIfNeeded();
        HistoryMigration.getInstance(context).migrate();
        LegacyDownloadMigrator.getInstance(context).migrateDownloadsIfNeeded();
        // This step and the search-engine step on the next line read and set the same flag key,
        // migration_search_history_base.
        SearchHistoryMigration.getInstance(context).migrate();
        SearchEngineMigration.getInstance(context).migrateDefaultEngine();
        OfflinePageMigration.getInstance(context).migrate();
        CacheTask.run(context, channelId);
        BookmarkMigration.getInstance(context).migrate();
        LegacyDataMigration.getInstance(context).migrateIfNeeded();
        ExternalDataMigrator.getInstance(context).migrate();
        BrowserBookmarkMigrator.getInstance(context).migrate();
    }
}
