/*
 * Data holder whose Object fields accept any JSON value when filled by Gson, which yields a Double
 * for numbers, a String, a Boolean, a list or a map, so readers must check the runtime type. @Keep
 * stops shrinking from renaming the fields, so reflective mapping by name still works.
 */
package com.braranor.browser.dataprovider.config.api.wrapper;

import androidx.annotation.Keep;

@Keep
public class EventsBean {

    private Object available;
    private Object click;
    private String visible;

    public Object getAvailable() {
        return available;
    }

    public void setAvailable(Object available) {
        this.available = available;
    }

    public Object getClick() {
        return click;
    }

    public void setClick(Object click) {
        this.click = click;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }
}
