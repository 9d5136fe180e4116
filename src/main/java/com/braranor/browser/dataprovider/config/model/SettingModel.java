/*
 * Holds two boolean feature flags with the inherited config_id and timestamp.
 */
package com.braranor.browser.dataprovider.config.model;

import androidx.annotation.Keep;

@Keep
public class SettingModel extends BaseModel{
    public void setTaboola_notification(boolean taboola_notification) {
        this.taboola_notification = taboola_notification;
    }

    public void setVideo_sniffing(boolean video_sniffing) {
        this.video_sniffing = video_sniffing;
    }

    /**
     * Initialised to true, so it stays on unless explicitly set to false, while video_sniffing
     * defaults to false.
     */
    private boolean taboola_notification=true;
    private boolean video_sniffing;

    public boolean isTaboola_notification() {
        return taboola_notification;
    }

    public boolean isVideo_sniffing() {
        return video_sniffing;
    }
}
