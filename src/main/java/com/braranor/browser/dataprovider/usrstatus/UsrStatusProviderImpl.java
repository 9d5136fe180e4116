/*
 * Keeps one AccountTipsConfig in memory and persists it as Gson JSON in UsrStatusConfig.dat under
 * the app's files directory. getAccountTipsConfig only returns the memory copy, which stays null
 * until getAccountTipsConfigSync loads the file or saveConfig sets it. saveConfig updates memory
 * first, then writes the JSON to a temporary file and renames it over the saved one. Every I/O or
 * parse error is printed and swallowed, so callers never see an exception.
 */
package com.braranor.browser.dataprovider.usrstatus;

import android.content.Context;

import com.google.gson.Gson;
import com.braranor.browser.dataprovider.config.model.AccountTipsConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class UsrStatusProviderImpl implements IUsrStatusProvider {

    private Context mContext;
    private AccountTipsConfig mConfig;
    private static final String ConfigFileName = "UsrStatusConfig.dat";

    public UsrStatusProviderImpl(Context context) {
        mContext = context;
    }

    /**
     * Sets mConfig only when the file exists; otherwise mConfig keeps its current value.
     */
    private void loadSavedConfig() {
        File f = new File(mContext.getFilesDir(), ConfigFileName);
        try {
            if (f.exists()) {
                Gson gson = new Gson();
                try (FileReader reader = new FileReader(f)) {
                    mConfig = gson.fromJson(reader, AccountTipsConfig.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public AccountTipsConfig getAccountTipsConfig() {
        return mConfig;
    }

    @Override
    public AccountTipsConfig getAccountTipsConfigSync() {
        // Disk is read only while the cache is null, so a missing or unreadable file makes every
        // call read again and return null.
        if (mConfig == null) {
            loadSavedConfig();
        }
        return mConfig;
    }

    @Override
    public void saveConfig(AccountTipsConfig config) {
        // A null config is ignored, so both memory and file keep the last saved value.
        if (config == null) {
            return;
        }
        // Memory is updated before writing, so later reads return the new config even if the write
        // below fails.
        mConfig = config;

        Gson gson = new Gson();

        try {
            File temp = File.createTempFile("temp", "config");

            String str = gson.toJson(config);

            BufferedWriter bw = new BufferedWriter(new FileWriter(temp));
            bw.write(str);
            bw.close();

            File f = new File(mContext.getFilesDir(), ConfigFileName);
            // The old file is removed first so the renamed temporary file can take its name.
            if (f.exists()) {
                f.delete();
            }
            temp.renameTo(f);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
