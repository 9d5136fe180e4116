/*
 * Abstract contract for the re-engagement feature object that the bridge hands out; it exposes the
 * shared config, storage, events and context, and declares the scheduling and rendering operations
 * that ReEngagementManagerImpl implements.
 */
package app.velrilia.notification;

import android.content.Context;

import androidx.annotation.NonNull;

import app.plus.bridge.FeatureInitTask;

public abstract class ReEngagementManager extends FeatureInitTask {

    public abstract ReEngagementEvents getEvents();

    public abstract Context getContext();

    public abstract ReEngagementConfig getConfig();

    public abstract ReEngagementStorage getStorage();

    public abstract void rescheduleAll();

    public abstract void markLimitReached();

    public abstract void renderNotification();

    /**
     * A listener to notify clients that ReEngagementManager is ready to work
     */
    public interface InitListener {
        void onReady(@NonNull ReEngagementManager reEngagedNotificationManager);

        void onFailure(Throwable error);
    }

}
