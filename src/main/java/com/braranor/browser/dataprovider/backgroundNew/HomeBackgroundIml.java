/*
 * Supplies the home-page background in one of two modes, both rotating through their images one
 * step per call, with state held in a private SharedPreferences file. In local mode it cycles
 * through the files of a local wrapper directory and gives each the same fixed colors. In server
 * mode it cycles through a JSON list of HomeBgItemBean stored by updateHomeBackgroundModel. Each
 * item's image is downloaded and checksum-verified into "<position>_homeTopBg.webp". If the
 * current item's image is not on disk yet, its download is started and the last server item found
 * on disk is returned instead.
 */
package com.braranor.browser.dataprovider.backgroundNew;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import com.braranor.browser.dataprovider.config.model.HomeBgItemBean;
import com.braranor.browser.dataprovider.config.model.HomeBgModel;
import com.braranor.commontools.logger.UmeLogger;
import com.braranor.commontools.net.HttpRequest;
import com.braranor.commontools.net.StringCallback;
import com.braranor.commontools.utils.Md5;
import com.braranor.commontools.utils.SdCardUtils;

import java.io.File;
import java.util.List;

public class HomeBackgroundIml implements IHomeBgProvider {
    private Context mContext;
    private static final String FILE_NAME = "home_background_new";
    private final SharedPreferences mPrefs;
    private final SharedPreferences.Editor mEditor;
    private static final String HOME_BACKGROUND_LIST = "home_background_list";
    /**
     * The next list position to show in server mode, written back as index + 1 on each call.
     */
    private static final String HOME_BACKGROUND_INDEX = "home_background_index";
    private static final String LAST_LOCAL_IMAGE_INDEX = "last_local_image_index";
    private static final String LAST_LOCAL_WRAPPER_NAME = "local_wrapper_name";
    private static final String LAST_IMAGE_NAME = "last_image_name";
    /**
     * The position of the last server item whose image existed. The default of -1 means none,
     * which makes the fallback return null.
     */
    private static final String LAST_IMAGE_INDEX = "last_image_index";
    private static final String DEFAULT_WRAPPER_MODE = "wrapper_mode";

    public HomeBackgroundIml(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
    }

    private void deleteAllFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteAllFile(files[i]);
                }
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

    private void deleteAllImageFiles() {
        try {
            String filePath = SdCardUtils.getHomeCoverPath(mContext);
            File file = new File(filePath);
            deleteAllFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads to "<index>_homeTopBgTemp.webp" and renames it to "<index>_homeTopBg.webp" only if
     * the MD5 matches. Any exception in the success handler is swallowed.
     */
    private void startDownload(String icon, final String md5, final int index) {
        final String fileName = index + "_homeTopBg.webp";
        final String subFileName = index + "_homeTopBgTemp.webp";
        final String filePath = SdCardUtils.getHomeCoverPath(mContext);
        HttpRequest.getInstance().downloadFileAsyn(
                icon,
                filePath,
                subFileName, new StringCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            File oldFile = new File(filePath, subFileName);
                            if (!oldFile.isFile() || !oldFile.exists()) {
                                return;
                            }
                            String md5_downloaded = Md5.md5_file(oldFile.getAbsolutePath());
                            boolean is_same = md5_downloaded.equals(md5);
                            if (!is_same) {
                                oldFile.delete();
                            } else {
                                File file = new File(filePath, fileName);
                                if (file.exists()) {
                                    file.delete();
                                }
                                oldFile.renameTo(file);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errMsg) {
                        UmeLogger.i("homeTopBg.jpg download failed because of %s, errorCode is %d", errMsg, statusCode);
                    }
                });
    }

    /**
     * Clears the cache before downloading, so each file name matches the bean's position in the
     * new list. getHomeBackgroundBean looks files up by that position.
     */
    private void startDownloadImageFiles(List<HomeBgItemBean> list) {
        int i = 0;
        deleteAllImageFiles();
        for (HomeBgItemBean bean:list){
            startDownload(bean.getImage(),bean.getMd5(),i);
            i++;
        }
    }

    @Override
    public int getDefaultWrapperMode() {
        // Falls back to server mode when no mode has been saved.
        return mPrefs.getInt(DEFAULT_WRAPPER_MODE, WrapperModeType.WRAPPER_MODE_SERVER);
    }

    @Override
    public HomeBgItemBean getHomeBackgroundBean() {
        try {
            int mode = getDefaultWrapperMode();
            if (mode == WrapperModeType.WRAPPER_MODE_LOCAL) {
                String filePath = SdCardUtils.getHomeWrapperLocalPath(mContext);
                File file = new File(filePath);
                // File.listFiles gives no guaranteed order, so the rotation order over local files
                // is not defined.
                File[] files = file.listFiles();
                if (files == null || files.length <= 0) {
                    return null;
                }
                int index = getLastLocalImageIndex();
                // Wraps to the start. With 3 files and a stored index of 3, it shows file 0 and
                // stores 1.
                if (index < 0 || index >= files.length) {
                    index = 0;
                }
                // The next index is saved before the entry is checked, so a non-file entry is
                // skipped on the following call.
                setLastLocalImageIndex(index + 1);
                file = files[index];
                if (!file.isFile() || !file.exists()) {
                    return null;
                }
                setLocalLastWrapperImage(file.getAbsolutePath());
                HomeBgItemBean item = new HomeBgItemBean();
                item.setImage(file.getAbsolutePath());
                // Local images have no server metadata, so fixed white background, grey font and
                // dark button colors are used.
                item.setBackground_color("#ffffff");
                item.setFont_color("#999999");
                item.setButton_color("#212121");
                return item;
            } else {
                String listJson = getHomeBackgroundListJson();
                if (TextUtils.isEmpty(listJson)) {
                    return null;
                }
                List<HomeBgItemBean> list = JSON.parseArray(listJson,HomeBgItemBean.class);
                if(list != null && list.size() > 0){
                    int index = getHomeBackgroundIndex();
                    // The stored index can exceed the list length after the list shrinks or the
                    // index reaches the end. Both cases restart at item 0.
                    if (index < 0 || index >= list.size()) {
                        index = 0;
                    }
                    setHomeBackgroundIndex(index + 1);
                    String imagePath = SdCardUtils.getHomeCoverPath(mContext);
                    String imageName = index + "_homeTopBg.webp";
                    File file = new File(imagePath,imageName);
                    if (!file.isFile() || !file.exists()) {
                        // Starts fetching this item's image for a later call, then returns the
                        // last item that was on disk, provided it is still within the current
                        // list.
                        startDownload(list.get(index).getImage(),list.get(index).getMd5(),index);
                        int lastIndex = getLastServerImageIndex();
                        if(lastIndex < 0 || lastIndex >= list.size()){
                            return null;
                        }
                        return list.get(lastIndex);
                    }
                    // Recorded only when the image file exists, so the fallback always names an
                    // item that had its image on disk.
                    setLastServerImageName(file.getAbsolutePath());
                    setLastServerImageIndex(index);
                    return list.get(index);
                }
            }
        } catch (Exception e) {
        }
        // Reached when no list or files are present, or when any step throws.
        return null;
    }

    @Override
    public int getHomeBackgroundIndex() {
        return mPrefs.getInt(HOME_BACKGROUND_INDEX,0);
    }

    @Override
    public String getHomeBackgroundListJson() {
        return mPrefs.getString(HOME_BACKGROUND_LIST,"");
    }

    @Override
    public int getLastLocalImageIndex() {
        return mPrefs.getInt(LAST_LOCAL_IMAGE_INDEX, 0);
    }

    @Override
    public int getLastServerImageIndex() {
        return mPrefs.getInt(LAST_IMAGE_INDEX,-1);
    }

    @Override
    public String getLastServerImageName() {
        return mPrefs.getString(LAST_IMAGE_NAME,"");
    }

    @Override
    public String getLocalLastWrapperImage() {
        return mPrefs.getString(LAST_LOCAL_WRAPPER_NAME,"");
    }

    @Override
    public void setDefaultWrapperMode(int mode) {
        mEditor.putInt(DEFAULT_WRAPPER_MODE, mode).apply();
    }

    @Override
    public void setHomeBackgroundIndex(int index) {
        mEditor.putInt(HOME_BACKGROUND_INDEX, index).apply();
    }

    @Override
    public void setHomeBackgroundListJson(String listJson) {
        mEditor.putString(HOME_BACKGROUND_LIST, listJson).apply();
    }

    @Override
    public void setLastLocalImageIndex(int index) {
        mEditor.putInt(LAST_LOCAL_IMAGE_INDEX, index).apply();
    }

    @Override
    public void setLastServerImageIndex(int index) {
        mEditor.putInt(LAST_IMAGE_INDEX,index).apply();
    }

    @Override
    public void setLastServerImageName(String lastName) {
        mEditor.putString(LAST_IMAGE_NAME,lastName).apply();
    }

    @Override
    public void setLocalLastWrapperImage(String lastPath) {
        mEditor.putString(LAST_LOCAL_WRAPPER_NAME,lastPath).apply();
    }

    /**
     * An empty or missing list deletes all cached images and stores "". That makes server-mode
     * lookups return null. A non-empty list starts its downloads before its JSON is saved.
     */
    @Override
    public void updateHomeBackgroundModel(HomeBgModel homeBgModel) {
        List<HomeBgItemBean> list = homeBgModel.getList();
        try {
            String listStr = "";
            if (list == null || list.size() <= 0) {
                deleteAllImageFiles();
            } else {
                listStr = JSON.toJSONString(list);
                startDownloadImageFiles(list);
            }
            setHomeBackgroundListJson(listStr);
        } catch (Exception e) {
        }
    }
}
