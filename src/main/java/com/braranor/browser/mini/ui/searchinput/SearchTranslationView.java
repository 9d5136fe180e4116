/*
 * A collapsible panel that shows a piece of text, lets the user pick a target language from a
 * popup, and sends the text to a SearchTranslator. Whether the panel is expanded is stored in app
 * settings. initViews reads that flag to set the starting height and icon rotation, and each tap
 * on the title flips it, saves it and animates the height between 40 and 164 dp. The translate
 * button does nothing until a listener has been set through setSearchTranslationListener. setNight
 * recolours the child views and keeps the flag, which the language popup picks up each time it
 * opens.
 */
package com.braranor.browser.mini.ui.searchinput;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.search.ui.popup.LanguageSelectPopup;
import app.core.common.base.translate.api.SearchTranslator;
import app.core.common.base.translate.api.TranslationListener;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.model.LanguageSource;
import com.braranor.commontools.R;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.utils.UiUtils;
import com.braranor.translation.listener.OnDialogSearchListener;

public class SearchTranslationView extends LinearLayout implements View.OnClickListener {
    public LanguageSelectPopup languagePopup;
    public Context context;
    public boolean night = false;
    public ImageView collIcon;
    public TextView toText;
    public TextView andText;
    public Context attachedContext;
    public SearchTranslator translator;
    public TranslationListener translationListener;
    public TextView searchContentText;
    public TextView titleText;
    public View dialogShowView;
    public TextView languageSelectText;
    public TextView translationSearchText;
    public LinearLayout rootView;
    public LinearLayout titleLayout;
    public boolean expanded;

    /**
     * Handed to the language popup. It shows the chosen language's local name in the label and
     * logs the choice, putting "en" in the analytics bundle when the popup reports no source.
     */
    public OnDialogSearchListener dialogSearchListener = new OnDialogSearchListener() {
        @Override
        public void onDialogListener(int which, LanguageSource languageSource) {
            if (languageSource != null) {
                languageSelectText.setText(languageSource.getLocal_name());
            }
            Bundle bundle = new Bundle();
            bundle.putString("language", languageSource != null ? languageSource.getLocal_name() : "en");
            UmeAnalytics.logEvent(attachedContext, "search_translation_select", bundle);
        }
    };

    public SearchTranslationView(@NonNull Context context) {
        super(context);
        // Both constructors set attachedContext and translator before init, so they are ready by
        // the time initViews installs the click handlers that use them.
        attachedContext = context;
        translator = new SearchTranslator(context);
        init(context);
    }

    public SearchTranslationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        attachedContext = context;
        translator = new SearchTranslator(context);
        init(context);
    }

    public void setSearchTranslationListener(TranslationListener translationListener) {
        this.translationListener = translationListener;
    }

    /**
     * The layout must be inflated into this view before initViews runs, because every findViewById
     * there looks up an id from that layout.
     */
    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(com.wordly.translate.browser.R.layout.layout_search_translation_view, this);
        setOrientation(LinearLayout.VERTICAL);
        initViews();
    }

    /**
     * The new expansion state is saved before the animation starts, so the setting is already
     * updated if the view is torn down mid-animation. For example, expanding animates the height
     * from 40 to 164 dp over 240 ms, and each frame converts the dp value to pixels.
     */
    private void setRootHeight(boolean expand) {
        ValueAnimator animator;
        if (expand) {
            DataProvider.getInstance().getAppSettings().setSearchExpansion(true);
            animator = ValueAnimator.ofFloat(40, 164);
            animator.setDuration(240);
            animator.addUpdateListener(this::onExpandUpdate);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The title changes only once the animation has finished, so the old title
                    // stays visible while the height changes.
                    requestLayout();
                    titleText.setText(getResources().getString(R.string.translate));
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            DataProvider.getInstance().getAppSettings().setSearchExpansion(false);
            animator = ValueAnimator.ofFloat(164, 40);
            animator.setDuration(240);
            animator.addUpdateListener(this::onCollapseUpdate);

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    requestLayout();
                    titleText.setText(getResources().getString(R.string.translation_search));
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        animator.start();
    }

    /**
     * Writing the height straight into the existing layout params has no visible effect until
     * requestLayout is called. The collapse handler below does exactly the same.
     */
    private void onExpandUpdate(ValueAnimator valueAnimator) {
        float v = (float) valueAnimator.getAnimatedValue();
        rootView.getLayoutParams().height = (int) UiUtils.dp2px(v);
        rootView.requestLayout();
    }

    private void onCollapseUpdate(ValueAnimator valueAnimator) {
        float v = (float) valueAnimator.getAnimatedValue();
        rootView.getLayoutParams().height = (int) UiUtils.dp2px(v);
        rootView.requestLayout();
    }

    public final void initViews() {
        toText = findViewById(com.wordly.translate.browser.R.id.tv_to);
        andText = findViewById(com.wordly.translate.browser.R.id.tv_and);
        collIcon = findViewById(com.wordly.translate.browser.R.id.image_coll);
        searchContentText = findViewById(com.wordly.translate.browser.R.id.text_search_content);
        titleText = findViewById(com.wordly.translate.browser.R.id.translation_text_title);
        dialogShowView = findViewById(com.wordly.translate.browser.R.id.dialog_show);
        languageSelectText = findViewById(com.wordly.translate.browser.R.id.text_language_select);
        translationSearchText = findViewById(com.wordly.translate.browser.R.id.text_translation_search);
        rootView = findViewById(com.wordly.translate.browser.R.id.linear_root_view);
        titleLayout = findViewById(com.braranor.translation.R.id.linear_title);
        // The panel reopens in the state it was last left in. A collapsed start is applied at once
        // at 40 dp, with no animation.
        expanded = DataProvider.getInstance().getAppSettings().isSearchExpansion();
        if (expanded) {
            collIcon.setRotation(0);
            titleText.setText(getResources().getString(R.string.translate));
        } else {
            titleText.setText(getResources().getString(R.string.translation_search));
            // A rotation of 180 marks the collapsed state and 0 the expanded one. The title click
            // handler keeps the icon in step with that.
            collIcon.setRotation(180);
            rootView.getLayoutParams().height = (int) UiUtils.dp2px(40);
            rootView.requestLayout();
        }

        titleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // expanded is flipped before setRootHeight is called, so the saved setting and the
                // direction of the animation both match the new state.
                if (expanded) {
                    expanded = false;
                    setRootHeight(expanded);
                    collIcon.setRotation(180);
                } else {
                    expanded = true;
                    setRootHeight(expanded);
                    collIcon.setRotation(0);
                }
            }
        });

        languageSelectText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguagePopup(dialogShowView);
            }
        });

        translationSearchText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until a listener has been set. The target language is read from
                // app settings at the time of the tap, not from the text of the language label.
                if (searchContentText != null && translationListener != null) {
                    translator.translate(searchContentText.getText().toString(), DataProvider.getInstance().getAppSettings().getSearchTranslationLanguage(), translationListener);
                    Bundle bundle = new Bundle();
                    bundle.putString("search", searchContentText.getText().toString());
                    UmeAnalytics.logEvent(attachedContext, "search_translation_content", bundle);
                }
            }
        });
        // The label starts with the language name saved in settings, matching what the translate
        // button will use.
        languageSelectText.setText(DataProvider.getInstance().getAppSettings().getSearchTranslationLanguageName());
    }

    /**
     * The keyboard is hidden using the anchor view's window token before the popup opens. The
     * popup is created once and then reused. Its night mode is applied again on every show because
     * setNight may have changed it since. The popup is shifted 5 dp to the left of the anchor.
     */
    public final void showLanguagePopup(View view) {
        InputMethodManager imm = (InputMethodManager) attachedContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (languagePopup == null) {
            languagePopup = new LanguageSelectPopup(attachedContext, night);
            languagePopup.setListener(dialogSearchListener);
        }
        languagePopup.setNightMode(night);
        languagePopup.showAsDropDown(view, (int) -UiUtils.dp2px(5), 0);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * This text is what the translate button reads and sends.
     */
    public void setText(String text) {
        searchContentText.setText(text);
    }

    /**
     * Relies on initViews having found the child views, which both constructors do. The flag is
     * also stored so the next popup opens in the matching mode.
     */
    public void setNight(boolean isNight) {
        night = isNight;
        searchContentText.setBackgroundResource(isNight ? com.braranor.translation.R.drawable.search_text_bg_night : com.wordly.translate.browser.R.drawable.words_selected_bg);
        rootView.setBackgroundResource(isNight ? com.braranor.translation.R.drawable.search_bg_night : com.braranor.translation.R.drawable.search_bg);
        titleText.setTextColor(isNight ? getResources().getColor(R.color.gray_999999) : getResources().getColor(com.braranor.browser.dataprovider.R.color.black_212121));
        searchContentText.setTextColor(isNight ? getResources().getColor(R.color.gray_999999) : getResources().getColor(com.braranor.browser.dataprovider.R.color.black_212121));
        toText.setTextColor(isNight ? getResources().getColor(R.color.gray_999999) : getResources().getColor(com.braranor.browser.dataprovider.R.color.black_212121));
        andText.setTextColor(isNight ? getResources().getColor(R.color.gray_999999) : getResources().getColor(com.braranor.browser.dataprovider.R.color.black_212121));
        collIcon.setImageResource(isNight ? com.braranor.translation.R.mipmap.search_coll_night : com.braranor.translation.R.mipmap.search_coll);
    }

}
