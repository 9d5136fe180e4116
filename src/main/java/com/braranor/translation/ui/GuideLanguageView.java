/*
 * Shows a one-time language picker over other content and seeds the translation history with
 * sample words. initView does all the work, but only when the settings provider's
 * getGuideCardNew() is false. In that case it inflates the layout, loads the language list from
 * the language.json asset and puts a suggested entry for the device locale first. It then keeps
 * the list to a single selection and saves the chosen destination language to the settings
 * provider. Tapping submit fades the view out over 200 ms, then notifies the listener, hides the
 * view and opens a demo page. If the list cannot be loaded, it goes straight to that dismissal.
 */
package com.braranor.translation.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.model.LanguageSource;
import com.braranor.browser.dataprovider.config.model.TranslationLanguageModel;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.commontools.utils.UiUtils;
import com.braranor.translation.R;
import com.braranor.translation.adapter.LanguagesAdapter;
import com.braranor.translation.adapter.WrapContentLinearLayoutManager;
import com.braranor.translation.bean.TranslationHistoryDataProvider;
import com.braranor.translation.listener.OnLanguageSubmitListener;
import com.braranor.translation.util.BannerUtils;

import java.util.Locale;

/**
 * 翻译插件引导开屏页
 */
public class GuideLanguageView extends FrameLayout implements View.OnClickListener {

    /**
     * Kept from initView for the later analytics events, URL opening and background insert.
     */
    private Context context;
    private ImageView image_submit;
    private RecyclerView recycler_language;
    private TranslationHistoryDataProvider mDataProvider;
    /**
     * Set only through setSubmitListener, so it is still null while the constructor runs initView.
     */
    private OnLanguageSubmitListener onLanguageSubmitListener;

    /**
     * Inserted as written into the history store by saveGuideWord; the no-break space after one
     * entry is kept in the stored word.
     */
    private String[] translationWord = {"Aggrandize","Ascetic","Beguile","Blandishment","Cajole","Circumlocution","Clamor","Construe","Disparate","Eclectic","Edify","Ephemeral","Forage","Grovel","Homogeneous","Inveterate\u00a0","Magnate","Monolithic","Nascent","Obsequious","Opaque","Phalanx","Pundit","Quiescence","Stigma","Tenet","Tout","Umbrage","Virulent","Xenophobia"};


    public GuideLanguageView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public GuideLanguageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Fades the whole view from alpha 1 to 0 over 200 ms with no repeats, then dismisses it in
     * onAnimationEnd.
     */
    private void AnimatorHideAll() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        valueAnimator.setDuration(200);
        valueAnimator.setRepeatCount(0);
        // The animated value goes straight into alpha, so at 100 ms the view is at about 0.5
        // opacity.
        valueAnimator.addUpdateListener(animation -> {
            float multFactor = (float) animation.getAnimatedValue();
            GuideLanguageView.this.setAlpha(multFactor);
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Dismissal waits for the fade to finish, so the view is hidden only once it is
                // already transparent.
                guideDismiss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        valueAnimator.start();
    }

    /**
     * When reached from initView's failure paths, no listener can have been set yet, so only
     * hiding, re-enabling submit and opening the URL take effect.
     */
    private void guideDismiss() {
        if (onLanguageSubmitListener != null)
            onLanguageSubmitListener.onLanguageListener();
        setVisibility(GONE);
        // Undoes the disable from the submit click, so the button works again if showGuide brings
        // the view back.
        image_submit.setEnabled(true);
        BrowserUtils.openUrlBackHome(context,getRandomUrl(),true,true);
    }

    /**
     * Logs an analytics event and returns a fixed URL, whatever the name says.
     */
    private String getRandomUrl(){
        UmeAnalytics.logEvent(context,"guide_open_url_demo");
        return "https://translator.example/guide/demo.html";
    }

    private void initView(Context context) {
        this.context = context;
        // This also sets the translation guide card flag to true before it builds anything.
        if (!DataProvider.getInstance().getTranslationSettingsProvider().getGuideCardNew()) {
           UmeAnalytics.logEvent(this.context,"guide_new_type_ui_2");
            DataProvider.getInstance().getTranslationSettingsProvider().setTranslationGuideCard(true);
            LayoutInflater.from(this.context).inflate(R.layout.layout_guide_language_view, this);

            FrameLayout layout_guide = (FrameLayout) findViewById(R.id.layout_guide);
            image_submit = (ImageView) findViewById(R.id.image_submit);
            recycler_language = (RecyclerView) findViewById(R.id.recycler_language);

            // An empty listener still makes the container clickable, so taps on empty areas are
            // consumed instead of reaching views behind the guide.
            layout_guide.setOnClickListener((View.OnClickListener) listener -> {
            });

            image_submit.setOnClickListener(view -> {
                // Disabling first keeps repeated taps from starting more fade animations;
                // guideDismiss enables it again.
                view.setEnabled(false);
                AnimatorHideAll();
            });

            try {
                // Any parse or asset failure goes to the catch block, which dismisses the guide.
                TranslationLanguageModel model = JSON.parseObject(BannerUtils.getJson("language.json", context), TranslationLanguageModel.class);
                if (model != null && model.getTarget() != null) {

                    Locale local;
                    // From API 24 on, the first entry of the user's locale list is used; older
                    // versions fall back to the default locale.
                    if (Build.VERSION.SDK_INT >= 24) {
                        local = LocaleList.getDefault().get(0);
                    } else {
                        local = Locale.getDefault();
                    }
                    // Inserted at index 0 and already selected, so the suggested device language
                    // starts as the single selection. Its code comes from
                    // UiUtils.getLanguageDestination.
                    model.getTarget().add(0,new LanguageSource(getCString(local.getDisplayLanguage()), UiUtils.getLanguageDestination(local.getLanguage()),true));


                    final LanguagesAdapter adapter = new LanguagesAdapter(context, model.getTarget());
                    recycler_language.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    recycler_language.setAdapter(adapter);

                    // A check clears the first selected row, selects the new one and stores its
                    // language code and local name. An uncheck is undone by re-selecting the row
                    // and redrawing it, so one row always stays chosen.
                    adapter.setLanguageListener((isChecked, position) -> {
                        if (model == null || model.getTarget() == null || model.getTarget().size() < position)
                            return;
                        if (isChecked) {
                            // For example, with the suggested row 0 selected, checking row 3
                            // clears row 0, redraws it and marks row 3 selected.
                            for (int selectPosition = 0; selectPosition < model.getTarget().size(); selectPosition++) {
                                if (model.getTarget().get(selectPosition)
                                        .isSelect()) {
                                    model.getTarget().get(selectPosition)
                                            .setSelect(false);
                                    adapter.notifyItemChanged(selectPosition);
                                    // Stopping at the first match relies on at most one row being
                                    // selected at a time.
                                    break;
                                }
                            }
                            model.getTarget().get(position)
                                    .setSelect(true);

                            DataProvider.getInstance().getTranslationSettingsProvider().setLanguageDestination(model.getTarget()
                                    .get(position).getLanguage());
                            DataProvider.getInstance().getTranslationSettingsProvider().setLanguageDestinationName(model.getTarget()
                                    .get(position).getLocal_name());

                        } else {
                            model.getTarget().get(position)
                                    .setSelect(true);
                            adapter.notifyItemChanged(position);
                        }
                    });

                    // Tapping anywhere on an unselected row clicks that row's language_selector,
                    // so the check goes through the same listener as above.
                    adapter.setOnItemClickListener((adapter1, view, position) -> {
                        if (!model.getTarget().get(position).isSelect())
                            if (view != null)
                                if (view.findViewById(R.id.language_selector) != null)
                                    view.findViewById(R.id.language_selector).performClick();
                    });
                } else {
                    // With no target list there is nothing to pick; the return here also skips
                    // saveGuideWord.
                    guideDismiss();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike the null-model branch, execution continues to saveGuideWord after this.
                guideDismiss();
            }

            saveGuideWord();
        }
    }


    /**
     * The insert runs on ThreadPoolManager's executor, so the constructor does not wait for the
     * database write.
     */
    private void saveGuideWord() {
        ThreadPoolManager.getInstance().executor(() -> {
            // 往数据库插入初始化数据
            mDataProvider = TranslationHistoryDataProvider.getInstance(context);
            mDataProvider.insertTranslationList(translationWord);
        });
    }

    public void setSubmitListener(OnLanguageSubmitListener onLanguageSubmitListener) {
        this.onLanguageSubmitListener = onLanguageSubmitListener;
    }

    public void showGuide() {
        // Alpha must be reset because a finished fade leaves it at 0, and a visible but fully
        // transparent view would not be seen.
        setAlpha(1f);
        setVisibility(VISIBLE);
    }

    /**
     * Builds the label for the suggested row from the display language name. For "English" with a
     * suggested string S, it returns "English (S)". A name holding "(" after its first character
     * is cut at that "(" before the suffix is added.
     */
    private String getCString(String s) {
        StringBuilder sbuilder = new StringBuilder();
        if (s.indexOf("(") > 0) {
            sbuilder.append(s.substring(0, s.indexOf("(")));
            sbuilder.append(" (");
            sbuilder.append(getResources().getString(R.string.suggested));
            sbuilder.append(")");
        } else {
            sbuilder.append(s).append(" (").append(getResources().getString(R.string.suggested)).append(")");
        }
        return sbuilder.toString();
    }

}
