package com.braranor.browser.dataprovider.config.api.wrapper;

import androidx.annotation.Keep;

/**
 * One home-page wallpaper entry of the v1/wallpaper/tob answer: its title, brand, link and the
 * event URLs reported when it is shown or clicked.
 */
@Keep
public class WrapperModel {
    private String name;
    private String branding;
    private String url;
    private EventsBean events;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBranding() {
        return branding;
    }

    public void setBranding(String branding) {
        this.branding = branding;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public EventsBean getEvents() {
        return events;
    }

    public void setEvents(EventsBean events) {
        this.events = events;
    }
}
