/*
 * Popup listing the browser's languages, built from two parallel string arrays of display names
 * and codes, with the saved search translation language marked and scrolled to. Picking a
 * different language notifies the listener, saves its code and local name to app settings, marks
 * it in the adapter and refreshes the rows. Every pick, changed or not, dismisses the popup. Night
 * mode swaps the card background and is passed to the adapter.
 */
package app.search.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.model.LanguageSource;
import com.braranor.browser.mini.ui.searchinput.popupwindow.SearchAdapter;
import com.braranor.commontools.utils.UiUtils;
import com.braranor.translation.listener.OnDialogSearchListener;
import com.wordly.translate.browser.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageSelectPopup extends PopupWindow {

  private String selectedLanguage;
  private List<LanguageSource> languages = new ArrayList<>();
  private boolean nightMode;
  private CardView cardView;
  private RecyclerView recyclerView;
  private Context context;
  private SearchAdapter adapter;
  private int selectedIndex = 0;


  private OnDialogSearchListener listener;

  public LanguageSelectPopup(Context context, boolean isNight) {
    super(context);
    this.context = context;
    this.nightMode = isNight;
    // Fixed 300dp tall and as wide as its content; outside touches are allowed and the popup takes
    // focus.
    setHeight((int) UiUtils.dp2px(300));
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setOutsideTouchable(true);
    setFocusable(true);
    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    View view = LayoutInflater.from(context).inflate(R.layout.layout_select_search_view, null,
        false);
    cardView = view.findViewById(R.id.card_view);
    recyclerView = view.findViewById(R.id.recycler_view);
    cardView.setCardBackgroundColor(ContextCompat.getColor(context, isNight ? com.braranor.commontools.R.color.black_1d1d1d : com.braranor.browser.dataprovider.R.color.white_FFFFFF));
    setupRecycler();
    setContentView(view);
  }

  /**
   * names is indexed by codes' index, so both arrays need the same order and names at least as
   * many entries. On duplicate matches the last index wins; with no match selectedIndex keeps its
   * earlier value, 0 at first. The saved language must be non-null.
   */
  private void loadLanguages() {
    selectedLanguage = DataProvider.getInstance().getAppSettings()
        .getSearchTranslationLanguage();
    String[] names = context.getResources().getStringArray(com.braranor.commontools.R.array.browser_language_list);
    String[] codes = context.getResources().getStringArray(com.braranor.commontools.R.array.browser_language_code);
    // Filled in place because the adapter was built with this same list object.
    languages.clear();
    for (int i = 0; i < codes.length; i++) {
      languages.add(new LanguageSource(names[i], codes[i]));
      if (selectedLanguage.equalsIgnoreCase(codes[i])) selectedIndex = i;
    }
  }

  /**
   * The adapter is built on the still-empty list, then the list is filled and handed over with
   * setNewData before any scrolling.
   */
  private void setupRecycler() {
    adapter = new SearchAdapter(context, languages, nightMode);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.setAdapter(adapter);
    loadLanguages();
    adapter.setNewData(languages);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // Codes compare ignoring case; tapping the current language skips the save and only
        // dismisses.
        if (!languages.get(position).getLanguage().equalsIgnoreCase(selectedLanguage)) {
          if (listener != null) {
            // The listener sees the position and item before the settings are written.
            listener.onDialogListener(position, languages.get(position));
          }
          selectedLanguage = languages.get(position).getLanguage();
          adapter.setSearchTranslationLanguage(selectedLanguage);
          DataProvider.getInstance().getAppSettings()
              .setSearchTranslationLanguage(languages.get(position).getLanguage());
          DataProvider.getInstance().getAppSettings()
              .setSearchTranslationLanguageName(languages.get(position).getLocal_name());
          adapter.notifyDataSetChanged();
        }
        dismiss();
      }
    });
    // Guards the scroll when the arrays are empty and index 0 does not exist.
    if (languages.size() > selectedIndex) {
      recyclerView.scrollToPosition(selectedIndex);
    }
  }

  public void setListener(OnDialogSearchListener listener) {
    this.listener = listener;
  }

  public void setNightMode(boolean flag) {
    nightMode = flag;
    if (cardView != null && context != null) {
      cardView.setCardBackgroundColor(ContextCompat.getColor(context, nightMode ? com.braranor.commontools.R.color.black_1d1d1d : com.braranor.browser.dataprovider.R.color.white_FFFFFF));
    }
    if (adapter != null) adapter.setNightMode(nightMode);
  }
}
