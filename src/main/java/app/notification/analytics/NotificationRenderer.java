/*
 * Fetches content through ContentFeed, splits it into pages for the configured layout, hands each
 * page to ScheduledNotificationBuilder and records the result. fetchContent, renderPlacement and
 * renderByTag all reach renderByLayout, which resets shownPlacements and dispatches to single,
 * multiple or native rendering. loadNextPage and loadPreviousPage step the saved PageRange around
 * the content as a ring. Each successful render ends in finishRender, which updates the daily
 * counter, schedules the next alarm through NotificationAlarmScheduler and reports to
 * NotificationAnalytics. The current range is persisted with contentFeed.savePageRange so later
 * paging calls continue from it. shownPlacements decides when a read-more page replaces normal
 * paging.
 */
package app.notification.analytics;

import android.os.Build;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.Size;

import sdk.plus.internal.util.Logger;
import app.notification.analytics.content.ContentFeed;
import app.notification.analytics.util.NotificationItemHelper;

import com.cyratra.android.api.TBPlacement;
import com.cyratra.android.api.TBRecommendationItem;
import com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationsConfig;
import com.cyratra.android.plus.notifications.scheduled.TBContent;
import com.cyratra.android.plus.notifications.scheduled.content.NotificationContentConfig;
import com.cyratra.android.plus.notifications.scheduled.layout_model.MultipleNotificationsLayoutModel;
import com.cyratra.android.plus.notifications.scheduled.layout_model.ReadMoreLayoutModel;
import com.cyratra.android.plus.notifications.scheduled.layout_model.ScheduledNotificationsLayoutModel;
import com.cyratra.android.plus.notifications.scheduled.layout_model.SingleNotificationLayoutModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/** Builds notification content and decides when to show them */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NotificationRenderer {

  public static final String TAG = "k";

  public final ContentFeed contentFeed;
  public final ScheduledNotificationBuilder contentRenderer;
  public final EngagementController engagement;
  public final ScheduledNotificationsConfig config;
  public final NotificationAnalytics presenter;
  public final NotificationAlarmScheduler scheduler;
  public final NotificationPreferences counters;
  /**
   * Marks which placements of the current content have been paged past. It is set to all false on
   * each layout render and after a read-more page.
   */
  public final HashMap<TBPlacement, Boolean> shownPlacements = new HashMap<>();
  public final NotificationItemHelper recommendationRules;

  public NotificationRenderer(
      @NonNull ContentFeed contentFeed,
      @NonNull ScheduledNotificationBuilder contentRenderer,
      @NonNull NotificationAnalytics presenter,
      @NonNull NotificationAlarmScheduler scheduler,
      @NonNull NotificationPreferences counters,
      @NonNull EngagementController engagement,
      @NonNull NotificationItemHelper recommendationRules,
      @NonNull ScheduledNotificationsConfig config) {
    this.contentFeed = contentFeed;
    this.contentRenderer = contentRenderer;
    this.presenter = presenter;
    this.scheduler = scheduler;
    this.counters = counters;
    this.engagement = engagement;
    this.recommendationRules = recommendationRules;
    this.config = config;
  }

  public static String getTag() {
    return TAG;
  }

  /**
   * Items per page come from computeItemsPerPage: 1 for native layouts, otherwise the batch size.
   * Thrown and feed-reported failures both go to callback.onError. Empty content still counts as
   * loaded but renders nothing.
   */
  public void fetchContent(@NonNull @Size(min = 1) List<String> tagList, @NonNull LoadCallback callback) {
    try {
      ScheduledNotificationsLayoutModel layoutModel =
          ScheduledNotificationsLayoutModel.create(this.config.d());

      contentFeed.requestContent(
          this.config,
          tagList,
          layoutModel,
          this.computeItemsPerPage(layoutModel, this.config.b()),
          new ContentFeed.FetchCallback() {
            @Override
            public void onContent(@NonNull TBContent content) {
              if (content.isEmpty()) {
                String tag = getTag();
                callback.onLoaded();
              } else {
                // Freshly fetched content always starts at index 0.
                renderByLayout(content, 0, layoutModel);
                callback.onLoaded();
              }
            }

            @Override
            public void onError(@NonNull Throwable t) {
              callback.onError(t);
            }
          });

    } catch (Exception ex) {
      callback.onError(ex);
    }
  }

  /**
   * Cancels any pending alarm first; createItemCallback then renders what the feed returns.
   */
  public void renderPlacement(TBPlacement placement) {
    scheduler.cancel();
    contentFeed.loadForPlacement(placement, this.createItemCallback());
  }

  public void renderByTag(String tag) {
    scheduler.cancel();
    contentFeed.loadForTag(tag, this.createItemCallback());
  }

  /**
   * Any exception is caught and dropped, so dismiss never throws to its caller.
   */
  public void dismiss() {
    try {
      scheduler.cancel();
      contentRenderer.cancelNotification();
    } catch (Exception ignored) {
      String message = "dismissNotification: " + ignored;
    }
  }

  /**
   * Reads the saved content and range and moves one placement forward. With transitionApp set and
   * every placement seen, a read-more page is shown instead if the content has one. Missing or
   * empty cached data does nothing. Render errors are logged, not rethrown.
   */
  public void loadNextPage(boolean transitionApp) {
    this.contentFeed.readCurrentPage(
        new ContentFeed.PageCallback() {
          @Override
          public void onPage(@Nullable TBContent content, @Nullable PageRange pageRange) {
            // check if cached data is null
            if (content == null || content.isEmpty() || pageRange == null) {
              String tag = getTag();
            } else {
              if (transitionApp && allPlacementsShown()) {
                if (content.getReadMoreNotificationItem() != null) {
                  renderReadMoreContent(content, pageRange, transitionApp);
                  return;
                }
              }

              try {
                renderNextPageContent(content, pageRange, transitionApp);
              } catch (Exception ex) {
                String tag = getTag();
                Logger.error(
                    tag,
                    "it's impossible to render next notification page because of " + ex);
              }
            }
          }
        });
  }

  /**
   * Steps backwards like loadNextPage. The read-more check here needs no flag, and
   * renderReadMoreContent is told isFront false so the saved position also moves back.
   */
  public void loadPreviousPage() {
    contentFeed.readCurrentPage(
        new ContentFeed.PageCallback() {
          @Override
          public void onPage(@Nullable TBContent content, @Nullable PageRange pageRange) {
            // check if cached data is null
            if (content == null || content.isEmpty() || pageRange == null) {
              String tag = getTag();
            } else {
              // check if read more logic should be applied
              // all tb_placements shown, read more should be shown
              if (allPlacementsShown() && content.getReadMoreNotificationItem() != null) {
                renderReadMoreContent(content, pageRange, false);
                return;
              }

              try {
                renderPreviousPageContent(content, pageRange);

              } catch (Exception ex) {
                String tag = getTag();
                Logger.error(
                    tag,
                    "it's impossible to render prev notification page because of " + ex);
              }
            }
          }
        });
  }

  /**
   * The placement count is captured before dispatch and passed on as the original size. Native and
   * ScNative share one path and differ only in showAds, which is true for ScNative.
   */
  public final void renderByLayout(
      @NonNull @Size(min = 1) TBContent content,
      int startIndex,
      @NonNull ScheduledNotificationsLayoutModel layoutModel) {
    int contentSize = content.getPlacements().size();
    shownPlacements.clear();
    for (TBPlacement placement : content.getPlacements()) {
      shownPlacements.put(placement, false);
    }
    switch (layoutModel.getLayoutType()) {
      case SingleContentNotificationLayout:
        renderSingleLayout(content, startIndex, contentSize);
        break;
      case MultipleContentNotificationLayout:
        renderMultipleLayout(content, startIndex, contentSize);
        break;
      case NativeContentNotificationLayout:
      case ScNativeContentNotificationLayout:
        renderNativeNotification(
            content,
            startIndex,
            layoutModel.getLayoutType()
                == ScheduledNotificationsLayoutModel.ScheduledNotificationLayoutType
                    .ScNativeContentNotificationLayout);
        break;
      default:
        throw new IllegalArgumentException("unknown layout type");
    }
  }

  public final void renderSingleLayout(@NonNull @Size(min = 1) TBContent content, int startIndex, int originalContentSize) {
    // PageRange(start) has count 1, so the single layout shows one placement per page. Images are
    // preloaded before the page is built.
    SingleNotificationLayoutModel layout =
        SingleNotificationLayoutModel.create(this.config.d().b().b(), originalContentSize);

    this.contentRenderer.preloadSingleImages(content, layout);
    PageRange pageRange = new PageRange(startIndex);
    NotificationPage page =
        this.buildPage(content, pageRange, false /* is it the last page */);

    contentFeed.savePageRange(pageRange);
    this.renderSingleContent(page, layout, true);
  }

  public final void renderMultipleLayout(@NonNull @Size(min = 1) TBContent content, int startIndex, int originalContentSize) {
    MultipleNotificationsLayoutModel layout =
        MultipleNotificationsLayoutModel.create(this.config.d().b().a(), originalContentSize);

    // Page size is the larger of the collapsed and expanded capacities; 3 and 5 give 5 placements
    // per page.
    int itemsInPage =
        maxOf(
            layout.getCollapsedLayout().getMaxNumberOfItems(),
            layout.getExpandedLayout().getMaxNumberOfItems());

    // When the layout does not support this content size, the single layout is used instead.
    if (layout.supportsItemCount(originalContentSize)) {

      // prepare paging data
      PageRange pageRange = new PageRange(startIndex, itemsInPage);
      // Passing true forces hasNext false, so finishRender schedules no follow-up alarm for a
      // multiple-item page.
      NotificationPage page =
          this.buildPage(content, pageRange, true /* is it the last page */);

      contentFeed.savePageRange(pageRange);
      this.renderMultipleContent(page, layout, true);
    } else {
      this.renderSingleLayout(content, startIndex, originalContentSize);
    }
  }

  public final void renderNativeNotification(@NonNull @Size(min = 1) TBContent content, int startIndex, boolean showAds) {
    // Native pages always carry exactly one placement.
    PageRange pageRange = new PageRange(startIndex, 1);
    NotificationPage page =
        this.buildPage(content, pageRange, false /* is it the last page */);

    contentFeed.savePageRange(pageRange);
    this.renderNativeContent(page, showAds);
  }

  /**
   * isRunningNotification is true for renders that come from renderByLayout and for native
   * content, and false for paging and read-more. An alarm is set only when the page says more
   * follows, after currentGroup.f().b() milliseconds.
   */
  public final void finishRender(@NonNull NotificationPage page, boolean isRunningNotification) {
    if (isRunningNotification) {
      // The old running time must be read before it is overwritten; otherwise updateDailyCounter
      // would always see today and never reset.
      NotificationRenderer.this.updateDailyCounter(
          counters.getLastRunningNotificationTime());
      counters.setLastRunningNotificationTime(System.currentTimeMillis());
    }

    if (page.isHasNext()) {
      long scheduleTime = engagement.getCurrentGroup().f().b();
      scheduler.scheduleAlarm(scheduleTime);
    }

    this.presenter.onRenderEvent(page.getPlacements(), page.isHotItem());
  }

  public final void renderMultipleContent(
      @NonNull NotificationPage page,
      @NonNull MultipleNotificationsLayoutModel model,
      boolean isRunningNotification) {

    scheduler.cancel();
    // On failure only the failure is reported; no alarm is set and no counter changes.
    ScheduledNotificationBuilder.BuildResult result =
        contentRenderer.showMultipleNotification(page, model);
    if (result.isSuccess()) {
      finishRender(page, isRunningNotification);
    } else {
      String message = "Failed to renderContent with error: " + result.getMessage();
      presenter.onRenderFailed(result.getMessage());
    }
  }

  public final void renderSingleContent(
      @NonNull NotificationPage page,
      @NonNull SingleNotificationLayoutModel model,
      boolean isRunningNotification) {

    // Pages without placements or items are skipped without any report. The first item of the
    // first placement picks the sponsored or the trending layout.
    if (page.hasPlacements() && page.hasItems()) {
      final TBPlacement notificationPlacement =
              page.getPlacements().get(0);
      final TBRecommendationItem item = notificationPlacement.getItems().get(0);

      scheduler.cancel();

      final ScheduledNotificationBuilder.BuildResult result;
      if (NotificationItemHelper.isSponsored(item)) {
        result = contentRenderer.showSponsoredNotification(page, model.getSponsoredLayoutModel());
      } else {
        result = contentRenderer.showTrendingNotification(page, model.getTrendingLayoutModel());
      }

      if (result.isSuccess()) {
        finishRender(page, isRunningNotification);
      } else {
        String message = "Failed to renderContent with error: " + result.getMessage();
        presenter.onRenderFailed(result.getMessage());
      }
    }
  }

  public final void renderNativeContent(@NonNull NotificationPage page, boolean showAds) {
    if (page.hasPlacements() && page.hasItems()) {
      scheduler.cancel();
      // The build completes asynchronously, so finishRender runs from the callback and always
      // counts as a running notification.
      contentRenderer.showNativeNotification(
          page,
          new RenderCallback() {
            @Override
            public void onRendered(ScheduledNotificationBuilder.BuildResult result) {
              if (result.isSuccess()) {
                finishRender(page, true /* is running notification */);
              } else {
                String tag = getTag();
                String message =
                    "Failed to render 'NativeNotification' content with error: "
                        + result.getMessage();
                presenter.onRenderFailed(result.getMessage());
              }
            }
          },
          this.config.i(),
          showAds);
    }
  }

  /**
   * isFront sets the direction of the saved position: forward moves to nextIndex, backward to
   * previousIndex. For example, size 4 and start 3 forward saves 0. Shown placements are reset, so
   * another read-more needs a further full round.
   */
  public final void renderReadMoreContent(
      @NonNull @Size(min = 1) TBContent content, @NonNull PageRange pageRange, boolean isFront) {
    ReadMoreLayoutModel readMoreModel =
        ReadMoreLayoutModel.create(
            this.config.d().d(), 1, this.config.c().b());

    this.contentRenderer.preloadReadMoreImages(content, readMoreModel);

    // update pageRange
    int pagePosition =
        isFront
            ? this.nextIndex(content.getContentSize(), pageRange.getStart())
            : this.previousIndex(content.getContentSize(), pageRange.getStart());
    PageRange readMorePageRange = new PageRange(pagePosition);
    NotificationPage page = this.buildReadMorePage(content);

    resetShownPlacements(content);

    contentFeed.savePageRange(readMorePageRange);

    this.scheduler.cancel();

    ScheduledNotificationBuilder.BuildResult result =
        this.contentRenderer.showReadMoreNotification(page, readMoreModel, this.randomBadgeCount());
    if (result.isSuccess()) {
      finishRender(page, false /* is running notification */);
    } else {
      String message = "Failed to renderContent with error: " + result.getMessage();
      presenter.onRenderFailed(result.getMessage());
    }
  }

  /**
   * When isRunningNotification is set (transitionApp from loadNextPage), the placement at the old
   * start and the one after it are marked shown, with wraparound. For size 4 and start 3, indices
   * 3 and 0 are marked and the page moves to 0.
   */
  public final void renderNextPageContent(
      @NonNull @Size(min = 1) TBContent content,
      @NonNull PageRange pageRange,
      boolean isRunningNotification) {
    SingleNotificationLayoutModel singleNotificationModel =
        SingleNotificationLayoutModel.create(this.config.d().b().b(), 1);

    // update pageRange
    int nextPosition = this.nextIndex(content.getContentSize(), pageRange.getStart());
    PageRange nextPageRange = new PageRange(nextPosition);
    NotificationPage page =
        this.buildPage(content, nextPageRange, false /* is it the last page */);

    if (isRunningNotification) {
      shownPlacements.put(
          content
              .getPlacements()
              .get(this.clampIndex(content.getPlacements().size(), pageRange.getStart())),
          true);
      shownPlacements.put(
          content
              .getPlacements()
              .get(this.nextIndex(content.getPlacements().size(), pageRange.getStart())),
          true);
      this.recommendationRules.onPlacementsShown(page.getPlacements());
    }

    contentFeed.savePageRange(nextPageRange);
    this.renderSingleContent(page, singleNotificationModel, false);
  }

  /**
   * Always marks the previous and the current placement as shown. For size 4 and start 0, indices
   * 3 and 0 are marked and the page moves to 3.
   */
  public final void renderPreviousPageContent(
      @NonNull @Size(min = 1) TBContent content, @NonNull PageRange pageRange) {
    SingleNotificationLayoutModel singleNotificationModel =
        SingleNotificationLayoutModel.create(this.config.d().b().b(), 1);

    // update pageRange
    int nextPosition = this.previousIndex(content.getContentSize(), pageRange.getStart());
    PageRange nextPageRange = new PageRange(nextPosition);
    NotificationPage page =
        this.buildPage(content, nextPageRange, false /* is it the last page */);
    shownPlacements.put(
        content
            .getPlacements()
            .get(this.previousIndex(content.getPlacements().size(), pageRange.getStart())),
        true);
    shownPlacements.put(
        content
            .getPlacements()
            .get(this.clampIndex(content.getPlacements().size(), pageRange.getStart())),
        true);
    this.recommendationRules.onPlacementsShown(page.getPlacements());

    contentFeed.savePageRange(nextPageRange);
    this.renderSingleContent(page, singleNotificationModel, false);
  }

  /**
   * True only when config.c().b() is true and no entry is false. An empty map counts as all shown.
   */
  public final boolean allPlacementsShown() {
    boolean b =
        Collections.frequency(
                new ArrayList<Object>(shownPlacements.values()), Boolean.FALSE)
            == 0;
    return this.config.c().b() && b;
  }

  /**
   * Wraps forward: index 3 in size 4 gives 0.
   */
  public final int nextIndex(int contentSize, int currentIdx) {
    int val = currentIdx + 1;
    return val < contentSize ? val : 0;
  }

  /**
   * Wraps backward: index 0 in size 4 gives 3.
   */
  public final int previousIndex(int contentSize, int currentIdx) {
    int val = currentIdx - 1;
    return val >= 0 ? val : contentSize - 1;
  }

  /**
   * Indices past the end become the last index; 5 in size 4 gives 3.
   */
  public final int clampIndex(int sizeOfList, int currentIdx) {
    return currentIdx < sizeOfList ? currentIdx : sizeOfList - 1;
  }

  public final int maxOf(int x, int y) {
    return Math.max(x, y);
  }

  public final String randomBadgeCount() {
    // nextInt(5) + 5 gives 5 to 9, and 9 is shown as "9+", so the badge reads 5, 6, 7, 8 or 9+.
    int randValue = new Random().nextInt(5) + 5;
    return randValue == 9 ? randValue + "+" : Integer.toString(randValue);
  }

  @NonNull
  public final ContentFeed.RangeCallback createItemCallback() {
    return new ContentFeed.RangeCallback() {
      @Override
      public void onContent(@NonNull TBContent content, @NonNull PageRange pageRange) {
        // Empty content dismisses the notification. A saved start beyond the content is walked
        // down to the last valid index, so start 6 with 4 items becomes 3. Render errors are
        // logged, not rethrown.
        if (content.isEmpty()) {
          dismiss();
        } else {
          int startIndex = pageRange.getStart();
          while (startIndex >= content.getContentSize()) {
            startIndex = startIndex - 1;
          }

          try {
            ScheduledNotificationsLayoutModel sdkLayoutModel =
                ScheduledNotificationsLayoutModel.create(
                    NotificationRenderer.this.config.d());
            renderByLayout(content, startIndex, sdkLayoutModel);

          } catch (Exception ex) {
            String tag = getTag();
            Logger.error(tag, "it's impossible to render the notification because of " + ex);
          }
        }
      }
    };
  }

  /**
   * Native layouts are fixed at one item because renderNativeNotification builds one-placement
   * pages.
   */
  public final int computeItemsPerPage(
      @NonNull ScheduledNotificationsLayoutModel layout,
      @NonNull NotificationContentConfig contentConfig) {
    if (ScheduledNotificationsLayoutModel.ScheduledNotificationLayoutType
                .NativeContentNotificationLayout
            == layout.getLayoutType()
        || ScheduledNotificationsLayoutModel.ScheduledNotificationLayoutType
                .ScNativeContentNotificationLayout
            == layout.getLayoutType()) {
      return 1;
    } else {
      return contentConfig.getItemsBatchSize();
    }
  }

  /**
   * Clamps the range to the placements. A start past the end becomes the last index and the count
   * is trimmed, so start 4 and count 3 over 6 placements gives indices 4 and 5. Unless forced
   * false, hasNext is true when twice the requested count fits in the content size; count 1 needs
   * at least 2 items. The hot flag is read at the clamped start.
   */
  public final NotificationPage buildPage(
      @NonNull @Size(min = 1) TBContent content, @NonNull PageRange pageRange, boolean isLastInGroup) {

    ArrayList<TBPlacement> placements = content.getPlacements();
    int startIndex = pageRange.getStart();
    int itemsInPage = pageRange.getCount();

    int totalItems = placements.size();
    if (startIndex >= totalItems) {
      startIndex = totalItems - 1;
    }

    if (startIndex + itemsInPage > totalItems) {
      itemsInPage = totalItems - startIndex;
    }

    ArrayList<TBPlacement> pageItems = new ArrayList<>(placements.subList(startIndex, startIndex + itemsInPage));
    NotificationPage page = new NotificationPage(pageItems);

    String pageLabel = this.recommendationRules.getPageLabel(this.config.d());
    int pagePosition = this.recommendationRules.getPagePosition();
    page.setLabel(pageLabel);
    page.setHotItem(content.getItems().get(startIndex).isHotItem());
    page.setPosition(pagePosition);
    if (isLastInGroup) {
      page.setHasNext(false);
    } else {
      page.setHasNext(pageRange.getCount() * 2 <= content.getContentSize());
    }

    return page;
  }

  /**
   * Builds a two-entry page from the read-more item's b() and a() values. The page is marked as
   * having a next page, so finishRender schedules an alarm after it.
   */
  public final NotificationPage buildReadMorePage(@NonNull @Size(min = 1) TBContent content) {
    ArrayList<TBPlacement> itemList = new ArrayList<>();
    if (content.getReadMoreNotificationItem() != null) {
      itemList.add(content.getReadMoreNotificationItem().b());
    } else {
      itemList.add(null);
    }

    itemList.add(content.getReadMoreNotificationItem().a());
    NotificationPage page = new NotificationPage(itemList);
    page.setHasNext(true);

    String pageLabel = this.recommendationRules.getPageLabel(this.config.d());
    int pagePosition = this.recommendationRules.getPagePosition();
    page.setLabel(pageLabel);
    page.setPosition(pagePosition);

    return page;
  }

  /**
   * Clears the per-day trigger count when the previous running time is not today in local time,
   * then increments. With the last run yesterday and 4 stored, the result is 1.
   */
  public final void updateDailyCounter(long lastActiveNotification) {
    // reset counters
    if (!DateUtils.isToday(lastActiveNotification)) {
      this.counters.setMaxNotificationTriggerCountPerDay(0);
    }

    int dailyTriggerCount = this.counters.getMaxNotificationTriggerCountPerDay() + 1;
    this.counters.setMaxNotificationTriggerCountPerDay(dailyTriggerCount);
  }

  /**
   * Only cancels the pending alarm and forwards to analytics; nothing is rendered here.
   */
  public void presentPlacements(
      @NonNull ArrayList<TBPlacement> placements,
      String tag,
      String notificationId,
      boolean hotItem,
      String label) {
    scheduler.cancel();

    this.presenter.onPlacementsPresented(
        placements, tag, notificationId, hotItem, label);
  }

  /**
   * Unlike renderByLayout this does not clear the map first, so keys from older content stay in
   * it.
   */
  public void resetShownPlacements(TBContent content) {
    for (TBPlacement placement : content.getPlacements()) {
      shownPlacements.put(placement, false);
    }
  }
}
