/*
 * Adapts a list of language sources into draggable rows, each showing the language's local name
 * and a check icon. The icon is selected on the row whose language code matches the stored search
 * translation language, ignoring case. Text and shadow colors follow the night flag.
 */
package com.braranor.browser.mini.ui.searchinput.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.model.LanguageSource;
import com.wordly.translate.browser.R;

import java.util.List;

public class SearchAdapter extends BaseItemDraggableAdapter<LanguageSource, SearchAdapter.LanguageViewHolder> {

    @ColorInt
    public int nightTextColor;
    @ColorInt
    public int dayTextColor;
    /**
     * Read once from the app settings when the adapter is built. The setter below replaces it
     * without redrawing, so rows keep their old icons until the caller notifies the adapter.
     */
    public String searchTranslationLanguage;
    public boolean nightMode;


    public SearchAdapter(Context mContext, List<LanguageSource> data,boolean nightMode) {
        super(R.layout.layout_search_select,data);
        this.nightMode = nightMode;
        this.mContext = mContext;
        // Both text colors are resolved once here, so convert only picks between them.
        nightTextColor = ContextCompat.getColor(mContext, com.braranor.commontools.R.color.gray_999999);
        dayTextColor = ContextCompat.getColor(this.mContext, com.braranor.browser.dataprovider.R.color.black_212121);
        this.searchTranslationLanguage = DataProvider.getInstance().getAppSettings().getSearchTranslationLanguage();
    }

    @Override
    public void convert(LanguageViewHolder helper, LanguageSource item) {
        helper.titleView.setText(item.getLocal_name());
        helper.titleView.setTextColor(nightMode ? nightTextColor : dayTextColor);
        // The night shade is an ARGB value with partial alpha; the day shade is an opaque RGB
        // value.
        helper.shadowView.setBackgroundColor(Color.parseColor(nightMode ? "#B3212121" : "#F1F1F1"));
        String language = item.getLanguage();
        // For example, a row with "EN" matches a stored "en" and gets the select icon; every other
        // row gets the normal icon.
        boolean equals = language.equalsIgnoreCase(searchTranslationLanguage);
        helper.iconView.setImageResource(equals ? R.mipmap.search_select : R.mipmap.search_normal);
    }

    public void setSearchTranslationLanguage(String language) {
        this.searchTranslationLanguage = language;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }



    /**
     * Caches the three child views once per row so convert does no lookups; the shadow id comes
     * from another module's resources.
     */
    public class LanguageViewHolder extends BaseViewHolder {
        public View shadowView;
        public TextView titleView;
        public ImageView iconView;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            shadowView = itemView.findViewById(com.braranor.translation.R.id.view_shadow);
            titleView = itemView.findViewById(R.id.text_title);
            iconView = itemView.findViewById(R.id.image_icon);
        }
    }

}
