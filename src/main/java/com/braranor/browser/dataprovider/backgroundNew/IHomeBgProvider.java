/*
 * Defines a home-page background store: display mode, a server image list kept as JSON, rotation
 * indexes, and the last shown images.
 */
package com.braranor.browser.dataprovider.backgroundNew;

import com.braranor.browser.dataprovider.config.model.HomeBgItemBean;
import com.braranor.browser.dataprovider.config.model.HomeBgModel;

public interface IHomeBgProvider {

    int getDefaultWrapperMode();

    /**
     * In the shown implementation each call advances the stored rotation index, so it is not a
     * pure getter.
     */
    HomeBgItemBean getHomeBackgroundBean();

    int getHomeBackgroundIndex();

    String getHomeBackgroundListJson();

    int getLastLocalImageIndex();

    int getLastServerImageIndex();

    String getLastServerImageName();

    String getLocalLastWrapperImage();

    /**
     * Takes a WrapperModeType value.
     */
    void setDefaultWrapperMode(int mode);

    void setHomeBackgroundIndex(int index);

    void setHomeBackgroundListJson(String listJson);

    void setLastLocalImageIndex(int index);

    void setLastServerImageIndex(int index);

    void setLastServerImageName(String lastName);

    void setLocalLastWrapperImage(String lastPath);

    void updateHomeBackgroundModel(HomeBgModel homeBgModel);

}
