package app.browser.main.common.lifecycle;

import android.app.Activity;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Resources bound to one activity's life, released together when it is destroyed.
 */
public class ActivityResourceHolder {
    private static final WeakHashMap<Activity, ActivityResourceHolder> HOLDERS = new WeakHashMap<>();
    private final WeakReference<Activity> activity;
    private final List<Closeable> resources = new ArrayList<>();

    private ActivityResourceHolder(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static synchronized ActivityResourceHolder get(Activity activity) {
        ActivityResourceHolder holder = HOLDERS.get(activity);
        if (holder == null) {
            holder = new ActivityResourceHolder(activity);
            HOLDERS.put(activity, holder);
        }
        return holder;
    }

    /**
     * Closes every held resource (a failing one does not stop the others) and forgets the activity.
     */
    public void release() {
        for (Closeable resource : resources) {
            try {
                resource.close();
            } catch (Exception ignored) {
            }
        }
        resources.clear();
        synchronized (ActivityResourceHolder.class) {
            Activity owner = activity.get();
            if (owner != null) {
                HOLDERS.remove(owner);
            }
        }
    }
}
