/*
 * Says where a page begins in the content and how many placements it spans. The one-argument form
 * makes a single-placement page.
 */
package app.notification.analytics;

/** Start/count pair for paging content */
public class PageRange {

  public int start;

  public int count;

  public PageRange(int start) {
    this.start = start;
    this.count = 1;
  }

  public PageRange(int start, int count) {
    this.start = start;
    this.count = count;
  }

  public int getStart() {
    return start;
  }

  public int getCount() {
    return count;
  }
}
