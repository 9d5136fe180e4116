/*
 * Holds one page of placements for a notification, plus its display flags: position, label,
 * whether another page follows and whether its first item is hot. NotificationRenderer fills the
 * flags through the setters after construction and passes the page to ScheduledNotificationBuilder
 * and analytics.
 */
package app.notification.analytics;

import com.cyratra.android.api.TBPlacement;

import java.util.ArrayList;

/** A single notification slide or page */
public class NotificationPage {

  public int position;
  public String label;
  public final ArrayList<TBPlacement> placements;
  public boolean hasNext;
  public boolean hotItem;

  public NotificationPage(ArrayList<TBPlacement> placements) {
    this.placements = placements;
  }

  public int getPosition() {
    return position;
  }

  public String getLabel() {
    return label;
  }

  public ArrayList<TBPlacement> getPlacements() {
    return placements;
  }

  public boolean isHasNext() {
    return hasNext;
  }

  public boolean hasPlacements() {
    return placements != null && !placements.isEmpty();
  }

  public boolean isHotItem() {
    return hotItem;
  }

  /**
   * Looks only at the first placement and needs a non-empty list. Call hasPlacements first, as
   * renderSingleContent does.
   */
  public boolean hasItems() {
    TBPlacement notificationPlacement = placements.get(0);

    return notificationPlacement != null && !notificationPlacement.getItems().isEmpty();
  }

  // SETTERS

  public void setPosition(int position) {
    this.position = position;
  }

  public void setHasNext(boolean hasNext) {
    this.hasNext = hasNext;
  }

  public void setHotItem(boolean hotItem) {
    this.hotItem = hotItem;
  }

  public void setLabel(String label) {
    this.label = label;
  }
}
