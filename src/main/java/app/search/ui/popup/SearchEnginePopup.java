/*
 * Drop-down popup listing search engines below an anchor view, half as wide as the screen's
 * shorter side. showEngines sets the selected name and list on its SearchEngineAdapter and shows
 * the popup. A row tap comes back through onEngineSelected, is passed to the EngineSelectListener
 * and closes the popup.
 */
package app.search.ui.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braranor.browser.dataprovider.database.SearchEngine;
import com.braranor.commontools.utils.DensityUtils;
import com.wordly.translate.browser.R;

import java.util.List;

public class SearchEnginePopup extends PopupWindow implements SearchEngineAdapter.OnEngineSelectListener {

  private boolean nightMode;
  private Context context;
  private int popupWidth;
  private int margin;

  private SearchEngineAdapter adapter;
  private RecyclerView recyclerView;
  private int screenWidth;
  private int screenHeight;
  private EngineSelectListener listener;

  public SearchEnginePopup(Context context, boolean isNight) {
    super();
    this.context = context;
    nightMode = isNight;
    computeSizes();
    setupView();
  }

  private void computeSizes() {
    margin = DensityUtils.dip2px(context, 15);
    screenWidth = DensityUtils.screenWidth(context);
    screenHeight = DensityUtils.screenHeight(context);
    // Example: a 1080 by 2340 px screen gives 1080 / 2 = 540 px, the same in either orientation.
    popupWidth = Math.min(screenWidth, screenHeight) / 2;
  }

  private void setupView() {
    setWidth(popupWidth);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    View view = LayoutInflater.from(context).inflate(R.layout.layout_search_engine_choose, null);
    recyclerView = view.findViewById(R.id.recycler_engine);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    // Starts with a null list, so it shows no rows until showEngines supplies engines.
    adapter = new SearchEngineAdapter(context, null, nightMode);
    recyclerView.setBackgroundResource(nightMode ? R.mipmap.search_engine_bg_night : R.mipmap.search_engine_bg);
    adapter.setEngineListener(this);
    recyclerView.setAdapter(adapter);
    // Not outside-touchable but focusable.
    setOutsideTouchable(false);
    setFocusable(true);
    // A background drawable is set only below API 23.
    if (Build.VERSION.SDK_INT < 23) {
      setBackgroundDrawable(new BitmapDrawable());
    }
    setContentView(view);
  }

  public void setListener(EngineSelectListener listener) {
    this.listener = listener;
  }

  public void showEngines(View parent, List<SearchEngine> engines, String selected) {
    // A null or empty list neither shows the popup nor changes the adapter.
    if (engines == null || engines.isEmpty()) return;
    adapter.setSelectedEngine(selected);
    adapter.setEngines(engines);
    // The negative y offset lifts the popup 15dp so it overlaps the bottom of the anchor.
    showAsDropDown(parent, 0, -margin);
  }


  @Override
  public void onEngineSelected(String engineName, String engineIcon) {
    if (listener != null) {
      listener.onEngineSelected(engineName, engineIcon);
      // Dismissal happens only when a listener is set; without one a tap leaves the popup open.
      if (isShowing()) dismiss();
    }
  }

  public interface EngineSelectListener {
    void onEngineSelected(String engineName, String engineIcon);
  }
}
