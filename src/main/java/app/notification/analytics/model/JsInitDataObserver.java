package app.notification.analytics.model;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/** Base of the notification layout models: each describes itself as JSON for the events. */
public abstract class JsInitDataObserver {

    public static final Gson gson = new Gson();

    @NonNull
    public abstract JsonElement toJsonElement();

    /** The UI mode stored and reported for a shown notification: its collapsed and expanded layout keys. */
    public String a(String collapsedLayout, String expandedLayout) {
        return collapsedLayout + "|" + expandedLayout;
    }

    /** The layout config reported before a render: this model as JSON text. */
    public String c() {
        return toJsonElement().toString();
    }
}
