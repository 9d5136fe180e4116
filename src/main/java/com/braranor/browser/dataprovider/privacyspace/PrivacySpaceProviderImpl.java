/*
 * Tracks which privacy space is active by keeping its id in a private SharedPreferences file and
 * mirroring it in a field, with "0" meaning none is open. The constructor loads the stored id and
 * takes the database service from DataProvider, so DataProvider must already provide its database.
 * Create and open calls check or write the database first and, only on success, write the id to
 * both prefs and the field; close resets both to "0". Existence, count and update queries pass
 * straight to the database service.
 */
package com.braranor.browser.dataprovider.privacyspace;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.database.AppDatabaseService;

public class PrivacySpaceProviderImpl implements IPrivacySpaceProvider {

    public static final int PRIVACY_ID_LENGTH = 6;

    private static final String PRIVACY_SPACE_USER_ID = "privacy_space_id";
    /**
     * Sentinel for no open space, also the fallback when prefs hold nothing.
     */
    private static final String DEFAULT_USER_ID = "0";

    private final SharedPreferences mPrefs;
    private AppDatabaseService mAppDataService;

    /**
     * In-memory copy of the active id. Create, open and close keep it in step with prefs, but
     * setPrivacySpaceUserId on its own updates only prefs.
     */
    private String mCurrentPrivacySpaceId;

    public PrivacySpaceProviderImpl(Context context) {
        mPrefs = context.getSharedPreferences("privacyspace", Context.MODE_PRIVATE);
        mCurrentPrivacySpaceId = getPrivacySpaceUserId();
        mAppDataService = DataProvider.getInstance().getAppDatabase();
    }

    @Override
    public void closePrivacySpace() {
        setPrivacySpaceUserId(DEFAULT_USER_ID);
        mCurrentPrivacySpaceId = DEFAULT_USER_ID;
    }

    @Override
    public boolean createPrivacySpace(String password) {
        // Short-circuit means the database insert runs only for a non-empty password, and that
        // password then becomes the current space id.
        if (!TextUtils.isEmpty(password) && mAppDataService.addPrivacySpace(password)) {
            setPrivacySpaceUserId(password);
            this.mCurrentPrivacySpaceId = password;
            return true;
        }
        return false;
    }

    @Override
    public boolean createPrivacySpace(String password, String retrievePassword) {
        // Both strings must be non-empty; otherwise false is returned without touching the
        // database.
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(retrievePassword)) {
            if (mAppDataService.addPrivacySpace(password, retrievePassword)) {
                setPrivacySpaceUserId(password);
                this.mCurrentPrivacySpaceId = password;
                return true;
            }
        }
        return false;
    }

    @Override
    public String getCurrentPrivacySpaceId() {
        return mCurrentPrivacySpaceId;
    }

    @Override
    public String getPrivacySpaceUserId() {
        // Reads prefs directly, so it can differ from getCurrentPrivacySpaceId after a direct
        // setPrivacySpaceUserId call.
        return mPrefs.getString(PRIVACY_SPACE_USER_ID, DEFAULT_USER_ID);
    }

    @Override
    public boolean isHasPrivacySpace(boolean privateMode) {
        long count = mAppDataService.getPrivacySpaceCount(privateMode);
        return count > 0;
    }

    @Override
    public boolean isPrivacySpaceEnable() {
        // Any id other than "0" counts as enabled.
        return !DEFAULT_USER_ID.equals(mCurrentPrivacySpaceId);
    }

    @Override
    public boolean isPrivacySpaceExist(String id) {
        return mAppDataService.isPrivacySpaceExist(id);
    }

    @Override
    public boolean isRetrievePasswordExist(String retrievePassword) {
        return mAppDataService.isRetrievePasswordExist(retrievePassword);
    }

    @Override
    public boolean openPrivacySpace(String id) {
        if (!TextUtils.isEmpty(id) && mAppDataService.isPrivacySpaceExist(id)) {
            setPrivacySpaceUserId(id);
            this.mCurrentPrivacySpaceId = id;
            return true;
        }
        return false;
    }

    @Override
    public void setPrivacySpaceUserId(String id) {
        // Null or empty ids are ignored. apply makes the value visible to this SharedPreferences
        // instance at once and writes it to disk asynchronously.
        if (!TextUtils.isEmpty(id)) {
            mPrefs.edit().putString(PRIVACY_SPACE_USER_ID, id).apply();
        }
    }

    @Override
    public boolean updatePrivacySpace(String password, String retrievePassword) {
        // Empty arguments and any exception from the database update both yield false.
        try {
            if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(retrievePassword)) {
                return mAppDataService.updatePrivacySpace(password, retrievePassword);
            }
        } catch (Exception e) {
        }
        return false;
    }
}
