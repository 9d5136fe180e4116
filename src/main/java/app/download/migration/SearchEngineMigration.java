/*
 * Carries the default search engine name from the "sume_global" preferences into the search engine
 * provider, unless the provider already reports a transferred default. The migrateDefaultEngine
 * method checks a completion flag, does the lookup on the thread pool, and sets the flag
 * afterwards. The flag key is the same one SearchHistoryMigration reads and sets.
 */
package app.download.migration;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.search.searchengine.ISearchEngineProvider;
import com.braranor.commontools.executor.ThreadPoolManager;

public class SearchEngineMigration {

    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;
    public Context mContext;
    public static volatile SearchEngineMigration mInstance;

    public SearchEngineMigration(Context context) {
        mContext = context;
        // The preferences are opened when the singleton is built, so the stored name is read from
        // this handle later, on the worker thread.
        preferences = context.getSharedPreferences("sume_global", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static SearchEngineMigration getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SearchEngineMigration.class) {
                if (mInstance == null) {
                    mInstance = new SearchEngineMigration(context);
                }
            }
        }
        return mInstance;
    }

    public void migrateDefaultEngine() {
        boolean hasMigration = MigrationPrefs.getFlag(mContext, "migration_search_history_base", Boolean.FALSE);
        if (!hasMigration) {
            ThreadPoolManager.getInstance().executor(new Runnable() {
                @Override
                public void run() {
                    ISearchEngineProvider provider = DataProvider.getInstance().getSearchEngineProvider();
                    String transferName = provider.getTransferDefaultEngine();
                    if(TextUtils.isEmpty(transferName)) {
                        // A missing key yields "", which is passed to setDefaultSearchEngine
                        // unchanged.
                        String name = preferences.getString("default_engine_name", "");
                        provider.setDefaultSearchEngine(name);
                    }
                    // The flag is set whether or not a name was copied. It is not reached if a
                    // provider call throws.
                    MigrationPrefs.setFlag(mContext, "migration_search_history_base", Boolean.TRUE);
                }
            });
        }
    }
}
