/*
 * Reuses HistoryFragment, supplying the reading-list title and mode value 2 through its
 * getTitleRes and getMode overrides.
 */
package app.history2;

import app.resource.color.StringIds;

public class ReadingListSettingFragment extends HistoryFragment {

  private static final int MODE_READING_LIST = 2;

  @Override
  public int getTitleRes() {
    return StringIds.tab_readingList;
  }

  @Override
  public int getMode() {
    return MODE_READING_LIST;
  }


}
