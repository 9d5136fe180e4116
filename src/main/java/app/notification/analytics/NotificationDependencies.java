/*
 * Declares, as an abstract HomeScreenFeature, accessors for the collaborators that scheduled
 * notifications use: context, strings, configs, preferences, renderer, analytics, frequency and
 * item rules, and the engagement controller. DependencyLoader gets an instance through PlusBridge
 * and passes it to InitCallback.onReady only when it is initialized. A bridge failure goes to
 * InitCallback.onError instead.
 */
package app.notification.analytics;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.notification.analytics.util.FrequencyRules;
import app.notification.analytics.util.NotificationItemHelper;
import app.plus.bridge.HomeScreenFeature;

import com.cyratra.android.plus.common.LocalizationStrings;
import com.cyratra.android.plus.core.kill_switch.FrequentCrashBlockConfig;
import com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationsConfig;

/** Supplies the components of scheduled notifications */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public abstract class NotificationDependencies extends HomeScreenFeature {

  public abstract Context getContext();

  public abstract LocalizationStrings getLocalizationStrings();

  public abstract ScheduledNotificationsConfig getNotificationsConfig();

  public abstract FrequentCrashBlockConfig getCrashBlockConfig();

  public abstract NotificationPreferences getCounters();

  public abstract NotificationRenderer getRenderer();

  public abstract NotificationAnalytics getPresenter();

  public abstract FrequencyRules getFrequencyRules();

  public abstract EngagementController getEngagementController();

  public abstract NotificationItemHelper getRecommendationRules();

  /**
   * For a null or uninitialized feature DependencyLoader calls neither method, so a caller can
   * wait without any reply.
   */
  public interface InitCallback {

    void onReady(NotificationDependencies dependencies);

    void onError(Throwable error);
  }
}
