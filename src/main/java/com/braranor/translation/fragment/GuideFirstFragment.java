/*
 * Guide page that lists languages from a bundled JSON file and saves the user's pick. Position
 * argument 0 saves it as the translation destination language, and any other position saves it as
 * the second language. For position 0, the device's current language is inserted at the top,
 * labelled as suggested. All setup happens in initEvent, which the base class calls after initView
 * has found the RecyclerView. A pick from the adapter's language listener or from a row click
 * writes to the translation settings provider and posts bus event 4113.
 */
package com.braranor.translation.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.model.LanguageSource;
import com.braranor.browser.dataprovider.config.model.TranslationLanguageModel;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.UiUtils;
import com.braranor.translation.R;
import com.braranor.translation.adapter.LanguagesAdapter;
import com.braranor.translation.adapter.WrapContentLinearLayoutManager;
import com.braranor.translation.util.BannerUtils;

import java.util.Locale;

public class GuideFirstFragment extends BaseLazyLoadFragment {

    private Context mContext;
    private int mPosition;
    private RecyclerView recycler_language;

    public GuideFirstFragment() {

    }

    /**
     * Builds the label for the suggested device language by dropping the text from the first "("
     * onward and appending " (", the suggested string and ")". For example, "English" becomes
     * "English (" + suggested + ")". A "(" at index 0 fails the > 0 test, so the whole string is
     * kept.
     */
    private String getCString(String language) {
        StringBuilder builder = new StringBuilder();
        if (language.indexOf("(") > 0) {
            return builder.append(language.substring(0, language.indexOf("(")))
                    .append(" (").append(getResources().getString(R.string.suggested)).append(")")
                    .toString();
        }
        return builder.append(language)
                .append(" (").append(getResources().getString(R.string.suggested)).append(")")
                .toString();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initEvent() {
        // getArguments() is used without a null check, so arguments must be set before the view is
        // created. A missing key falls back to 0, the destination-language page.
        mPosition = getArguments().getInt("position", 0);
        mContext = getActivity();
        // Any exception while loading, parsing or wiring is caught and printed, and the list is
        // left without an adapter.
        try {
            String json;
            if (mPosition == 0) {
                json = BannerUtils.getJson("language.json", mContext);
            } else {
                json = BannerUtils.getJson("languageSecond.json", mContext);
            }

            // An empty file, or a model without a target list, leaves the list empty.
            if (TextUtils.isEmpty(json)) {
                return;
            }
            TranslationLanguageModel languageModel = JSON.parseObject(json,
                    TranslationLanguageModel.class);

            if (languageModel == null || languageModel.getTarget() == null) {
                return;
            }

            Locale locale;
            // From Android N on, the first entry of the user's locale list is used; on older
            // versions, the single default locale is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }
            if (mPosition == 0) {
                // The suggested entry goes in at index 0, shifting every JSON entry down by one,
                // and starts unselected. Its code is the locale's language code mapped through
                // UiUtils.getLanguageDestination.
                languageModel.getTarget().add(0, new LanguageSource(getCString(locale.getDisplayLanguage()),
                                UiUtils.getLanguageDestination(locale.getLanguage()),
                                false));
            }
            LanguagesAdapter adapter = new LanguagesAdapter(mContext,
                    languageModel.getTarget());
            recycler_language.setLayoutManager(new WrapContentLinearLayoutManager(mContext,
                    RecyclerView.VERTICAL,
                    false));
            recycler_language.setAdapter(adapter);

            // When hasSelector is true, the first currently selected row is unselected and
            // refreshed, then index is marked selected. When it is false, index is marked selected
            // and refreshed. Both branches then store the row's local name and language code in
            // this page's setting and post the event.
            adapter.setLanguageListener((hasSelector, index) -> {
                if (languageModel != null && languageModel.getTarget() != null
                        && languageModel.getTarget().size() >= index) {
                    if (hasSelector) {
                        // The loop stops after the first selected entry, so at most one row is
                        // cleared per pick.
                        for (int i = 0; i < languageModel.getTarget().size(); i++) {
                            if (languageModel.getTarget().get(i).isSelect()) {
                                languageModel.getTarget().get(i).setSelect(false);
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                        languageModel.getTarget().get(index).setSelect(true);
                        if (mPosition == 0) {
                            DataProvider.getInstance().getTranslationSettingsProvider()
                                    .setLanguageDestinationName(languageModel.getTarget().get(index).getLocal_name());
                            DataProvider.getInstance().getTranslationSettingsProvider()
                                    .setLanguageDestination(languageModel.getTarget().get(index).getLanguage());
                        } else {
                            DataProvider.getInstance().getTranslationSettingsProvider()
                                    .setSecondLanguageName(languageModel.getTarget().get(index).getLocal_name());
                            DataProvider.getInstance().getTranslationSettingsProvider()
                                    .setSecondLanguage(languageModel.getTarget().get(index).getLanguage());
                        }

                        // The event carries mPosition + 1, so the destination page posts 1 and the
                        // second-language page posts 2.
                        AppBus.getInstance().post(new BusEvent(4113,
                                mPosition + 1));
                    } else {
                        languageModel.getTarget().get(index).setSelect(true);
                        adapter.notifyItemChanged(index);
                        if (mPosition == 0) {
                            DataProvider.getInstance().getTranslationSettingsProvider()
                                    .setLanguageDestinationName(languageModel.getTarget().get(index).getLocal_name());
                            DataProvider.getInstance().getTranslationSettingsProvider()
                                    .setLanguageDestination(languageModel.getTarget().get(index).getLanguage());
                        } else {
                            DataProvider.getInstance().getTranslationSettingsProvider()
                                    .setSecondLanguageName(languageModel.getTarget().get(index).getLocal_name());
                            DataProvider.getInstance().getTranslationSettingsProvider()
                                    .setSecondLanguage(languageModel.getTarget().get(index).getLanguage());
                        }

                        AppBus.getInstance().post(new BusEvent(4113,
                                mPosition + 1));
                    }
                }
            });

            adapter.setOnItemClickListener((adapter1, view, position) -> {

                // Clicking a row that is already selected saves it again and posts the event
                // again. Clicking an unselected row performs a click on that row's
                // language_selector view, leaving the selection to whatever handles that view's
                // clicks.
                if (languageModel.getTarget().get(position).isSelect()) {
                    if (mPosition == 0) {
                        DataProvider.getInstance().getTranslationSettingsProvider()
                                .setLanguageDestinationName(languageModel.getTarget().get(position).getLocal_name());
                        DataProvider.getInstance().getTranslationSettingsProvider()
                                .setLanguageDestination(languageModel.getTarget().get(position).getLanguage());
                    } else {
                        DataProvider.getInstance().getTranslationSettingsProvider()
                                .setSecondLanguageName(languageModel.getTarget().get(position).getLocal_name());
                        DataProvider.getInstance().getTranslationSettingsProvider()
                                .setSecondLanguage(languageModel.getTarget().get(position).getLanguage());
                    }

                    AppBus.getInstance().post(new BusEvent(4113,
                            mPosition + 1));
                } else {
                    if (view != null) {
                        if (view.findViewById(R.id.language_selector) != null){
                            view.findViewById(R.id.language_selector).performClick();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_guide_first_item, container, false);

        recycler_language = view.findViewById(R.id.recycler_language);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHandle(Message msg) {
        switch (msg.what) {
        }
    }

    /**
     * Nothing is deferred here, because all loading happens in initEvent when the view is created.
     */
    @Override
    public void onLazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }
}
