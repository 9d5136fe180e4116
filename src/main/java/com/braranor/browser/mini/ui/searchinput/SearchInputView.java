/*
 * A search panel made of an edit field with engine picker, voice, delete and go/cancel buttons,
 * above a scrolling area that shows either search history or live suggestions for the typed text.
 * The constructor fetches services, then resolves day and night colors, then finds and wires the
 * child views; later steps read what earlier ones set, so this order is required. Typing runs
 * through the TextWatcher callbacks, which keep searchContent current, switch between the history
 * panel and the suggestion panel, and flip the operator button between cancel and search. The host
 * passes in text with setSearchContent, calls resetInput when the panel opens and release when it
 * closes, and receives searches, closes and engine changes through the SearchInputListener. A URL
 * copied to the clipboard can be offered as the hint and searched as it is until the user types.
 */
package com.braranor.browser.mini.ui.searchinput;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import app.search.ui.SearchInputListener;
import app.search.ui.SearchQueryParser;
import app.search.ui.popup.SearchEnginePopup;
import app.browser.core.BrowserManager;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.ConfigCenter;
import com.braranor.browser.dataprovider.database.SearchEngine;
import com.braranor.browser.dataprovider.search.searchengine.ISearchEngineProvider;
import com.braranor.browser.dataprovider.vpn.IVpnConfProvider;
import com.braranor.browser.mini.ui.searchinput.mix.SearchHistoryEldeViaView;
import com.braranor.browser.mini.ui.searchinput.mix.history.SearchHistoryView;
import com.braranor.browser.mini.ui.searchinput.recommend.SearchRecommendView;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.glide.ImageLoader;
import com.braranor.commontools.logger.UmeLogger;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.commontools.utils.PhoneInfo;
import com.braranor.commontools.utils.URLUtils;
import com.braranor.commontools.utils.VoiceSearchUtils;

import java.util.ArrayList;

/**
 * The view is its own click, text, editor-action, bounce and engine-selection listener, so every
 * callback shares the fields below without any extra wiring.
 */
public class SearchInputView extends RelativeLayout implements View.OnClickListener,
        TextWatcher, TextView.OnEditorActionListener, QQScrollView.BounceListener, SearchEnginePopup.EngineSelectListener {

    /**
     * Name of the SharedPreferences file that remembers the last clipboard URL offered as a hint,
     * under the key "clip_content".
     */
    public static String clipboardPrefsName = "clip_board";

    public LinearLayout searchBar, searchBarRoot, engineChooseButton;
    public EditText searchEdit;
    public ImageView operatorButton, deleteButton, voiceButton, engineIcon;

    public SearchInputListener searchCallback;
    public IVpnConfProvider vpnConfProvider;
    public ISearchEngineProvider searchEngineProvider;

    public ClipboardManager clipboardManager;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    public boolean voiceEnabled;
    public boolean incognito;
    public String searchContent;
    /**
     * True while the hint holds a copied URL; searches then send the hint text instead of the
     * empty field text, and the first non-blank keystroke clears it.
     */
    public boolean hintFromClipboard = false;
    /**
     * Set by setSearchContent so that the text change it causes is treated as a fill rather than
     * user typing; afterTextChanged resets it on that first change.
     */
    public boolean initialState = true;

    public QQScrollView historyContainer;
    public SearchRecommendView recommendView;
    public SearchHistoryEldeViaView historyEldeViaView;
    public SearchHistoryView searchHistoryView;
    public LinearLayout historyView;
    public QQScrollView shoppingContainer;
    public FrameLayout shoppingFrame;
    public SearchHelperView quickInputView;

    public View searchBarDivider;

    /**
     * 0 -> 正常 1 -> 沉浸式
     */
    public int layoutMode;
    public boolean nightMode;
    @ColorInt
    public int nightBackgroundColor, dayBackgroundColor;
    @DrawableRes
    public int nightBarDrawable, dayBarDrawable;
    @ColorInt
    public int nightTextColor, dayTextColor, dayHintColor, dayDividerColor;

    /**
     * Holds the layout listener added by addLayoutListener, so release can remove it; it is only
     * assigned once that listener has run at least once.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public Context context;

    public SearchInputView(Context context) {
        this(context, null);
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every child view lookup relies on the layout being inflated into this view first, and
     * initViews reads the engine providers that initServices sets.
     */
    public SearchInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(com.wordly.translate.browser.R.layout.layout_search_input_view, this);
        initServices();
        initColors();
        setupViews();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // With initialState set (after setSearchContent), the first change always takes the else
        // branch. Example: setSearchContent("abc") sets the text, this runs with initialState
        // true, shows history and clears the flag; typing "d" next gives "abcd", showDelete is
        // true, the operator tag becomes 2 and suggestions for "abcd" load.
        searchContent = s.toString();
        boolean showDelete = !initialState && !TextUtils.isEmpty(searchContent);
        if (showDelete) {
            setDeleteImage(true);
            setOperatorImage(2);
            showRecommend(true);
        } else {
            if (initialState) {
                initialState = false;
            }
            setOperatorImage(0);
            setDeleteImage(false);
            showRecommend(false);
        }
    }

    @Override
    public void onBounce(int position) {
        // Position 1 from a scroll container's bounce brings the keyboard up; any other position
        // hides it, and each call checks first so the keyboard is not toggled twice.
        if (position == 1) {
            if (!isKeyboardShowing()) {
                showKeyboard();
            }
        } else {
            if (isKeyboardShowing()) {
                hideKeyboard();
            }
        }
    }

    /**
     * Delete and voice share a slot: voice is shown only when the device can handle voice input
     * and there is nothing to delete.
     */
    private void setDeleteImage(boolean show) {
        deleteButton.setVisibility(show ? VISIBLE : GONE);
        voiceButton.setVisibility((!voiceEnabled || show) ? GONE : VISIBLE);
    }

    /**
     * The position is stored as the button's tag, and performOperatorAction reads it back: 0 is
     * cancel (close search), 2 is search.
     */
    private void setOperatorImage(int position) {
        String text;
        int color;
        if (position == 0) {
            text = context.getResources().getString(com.braranor.commontools.R.string.cancel);
            color = ContextCompat.getColor(context, nightMode ? com.braranor.commontools.R.color.gray_dcdcdc : com.braranor.commontools.R.color.gray_999999);
            operatorButton.setImageResource(com.braranor.translation.R.mipmap.icon_search_delete);
        } else {
            text = context.getResources().getString(com.braranor.commontools.R.string.home_search_hint);
            color = ContextCompat.getColor(context, com.braranor.commontools.R.color.blue_007AFF);
            operatorButton.setImageResource(com.wordly.translate.browser.R.mipmap.icon_search_go);
        }
        operatorButton.setTag(position);
    }

    /**
     * Clearing is wrapped so that a failure inside the suggestion view cannot break text handling;
     * errors are dropped silently.
     */
    public void hideRecommend() {
        try {
            if (recommendView != null) {
                recommendView.clearRecommend();
            }
        } catch (Exception localException) {
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && searchEdit != null) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    /**
     * Unlike hideKeyboard, this does not check searchEdit for null, so it must only run after
     * initViews.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(searchEdit, 0);
    }

    /**
     * Call when the panel goes away so that the layout listener stops toggling the quick-input bar
     * and the keyboard is not left open.
     */
    public void release() {
        if (globalLayoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        if (isKeyboardShowing()) {
            hideKeyboard();
        }
    }

    /**
     * Relies on setOperatorImage having set the tag beforehand; resetInput and the text watcher
     * both do this.
     */
    public final void performOperatorAction() {
        if ((int) operatorButton.getTag() == 2) {
            if (searchCallback != null) {
                String content;
                if (hintFromClipboard) {
                    content = searchEdit.getHint().toString().trim();
                } else {
                    content = searchEdit.getText().toString().trim();
                }
                searchCallback.search(content, "initiative");
            }
        } else {
            if (searchCallback != null) {
                searchCallback.closeSearch();
            }
        }
    }

    public void showRecommend(boolean show) {
        if (show) {
            if (recommendView == null) {
                // The suggestion view is created on first use with the callback that is current
                // then, and it is given the incognito flag at once because setIncognito only
                // reaches views that already exist.
                recommendView = new SearchRecommendView(context, searchCallback);
                recommendView.setIncognito(incognito);
                shoppingFrame.addView(recommendView);
            }
            // Old suggestions are cleared before asking for ones for the new text.
            hideRecommend();
            recommendView.requestTranslation(searchContent);
            historyView.setVisibility(GONE);
            historyContainer.setVisibility(GONE);
            shoppingContainer.setVisibility(VISIBLE);
        } else {
            if (recommendView != null) {
                hideRecommend();
                // An empty result is pushed so the suggestion view drops its list while it is
                // hidden.
                recommendView.onResults(null, "");
            }
            if (historyEldeViaView == null) {
                historyEldeViaView = new SearchHistoryEldeViaView(context, searchCallback);
                // Inserted at index 0 so it always sits above the search history list added next.
                historyView.addView(historyEldeViaView, 0);
            }
            if (searchHistoryView == null) {
                searchHistoryView = new SearchHistoryView(context, searchCallback);
                searchHistoryView.setNightMode(nightMode);
                historyView.addView(searchHistoryView);
            }
            // Past searches are read again each time the field is empty, so a new one shows up.
            searchHistoryView.reload();
            historyView.setVisibility(VISIBLE);
            historyContainer.setVisibility(VISIBLE);
            shoppingContainer.setVisibility(GONE);
        }
    }

    public final void showSearchEngineMenu(View anchor) {
        // While the VPN engine is in use the engine cannot be switched, so no menu opens.
        if (isVpnEngineActive()) {
            return;
        }
        SearchEnginePopup engineSwitch = new SearchEnginePopup(context, nightMode);
        engineSwitch.setListener(this);
        // The popup marks the current engine by name; picks come back through onEngineSelected.
        engineSwitch.showEngines(anchor,
                searchEngineProvider.getAllSearchEngine(),
                searchEngineProvider.getCurrentEngine().getSearch_engine_name());
    }

    private void setSearchEngineIcon(String faviconUrl) {
        // A null or empty URL (for example when there is no current engine) falls back to the
        // default globe icon; HTTP(S) URLs load remotely with that icon as placeholder; anything
        // else is read as a bundled asset.
        if (TextUtils.isEmpty(faviconUrl)) {
            engineIcon.setImageResource(com.braranor.commontools.R.mipmap.ic_default_earth);
        } else {
            if (URLUtils.isHttpOrHttpsUrl(faviconUrl)) {
                ImageLoader.loadImage(context, faviconUrl, com.braranor.commontools.R.mipmap.ic_default_earth, engineIcon);
            } else {
                // Asset favicons carry the 29-character prefix file:///android_asset/engine/
                // before the file name
                String iconName = faviconUrl.substring(29);
                // If the asset cannot be read, the default icon is used instead.
                Bitmap bmp = ImageLoader.getBitmapFromAsset(context,
                        "engine", iconName);
                if (bmp != null) {
                    engineIcon.setImageBitmap(bmp);
                } else {
                    engineIcon.setImageResource(com.braranor.commontools.R.mipmap.ic_default_earth);
                }
            }
        }
    }

    /**
     * Option 0 moves the cursor one character left, option 1 one character right; both collapse
     * any selection. Example: text "abc" with the cursor at 2 and option 0 gives cursor 1; with
     * selection 1..3 and option 1 the end already equals the length 3, so nothing changes.
     */
    private void setSearchSelection(int option) {
        String text = searchEdit.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            int len = text.length();
            if (len <= 0) {
                return;
            }
            switch (option) {
                case 0: {
                    int pos = searchEdit.getSelectionStart();
                    if (pos == 0) {
                        return;
                    }
                    searchEdit.setSelection(--pos);
                    break;
                }
                case 1: {
                    int pos = searchEdit.getSelectionEnd();
                    if (pos == len) {
                        return;
                    }
                    searchEdit.setSelection(++pos);
                    break;
                }
            }
        }
    }

    /**
     * Runs only while the field is empty. A copied URL becomes the hint only if it passes URL
     * validation and differs from the last one stored, so the same copied link is offered once
     * even across restarts, because the value lives in SharedPreferences.
     */
    public final void pasteFromClipboard() {
        try {
            String hintText = searchEdit.getText().toString();
            if (!TextUtils.isEmpty(hintText)) {
                return;
            }
            if (clipboardManager == null) {
                clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            }
            if (clipboardManager.hasPrimaryClip()) {
                ClipData clip = clipboardManager.getPrimaryClip();
                if (clip == null) {
                    return;
                }
                // Only the first clip item is used; any failure here, including clip text that is
                // not plain text, ends in the catch and leaves the hint as it was.
                ClipData.Item item = clip.getItemAt(0);
                String content = item.getText().toString();
                String space = preferences.getString("clip_content", "");
                if (!TextUtils.isEmpty(content) && URLUtils.isValidUrl(content)) {
                    // Offer a copied URL as hint only once
                    if (!content.equals(space)) {
                        hintFromClipboard = true;
                        searchEdit.setHint(content);
                        preferencesEditor.putString("clip_content", content).apply();
                    }
                }
            }
        } catch (Exception localException) {
        }
    }

    /**
     * Replaces the selection with the phrase, or inserts it at the cursor, then puts the cursor
     * just after it. Example: text "abc" with selection 1..2 and a two-character phrase "xy"
     * becomes "axyc" with the cursor at 1+2=3.
     */
    public final void insertPhrase(int id) {
        try {
            String phrase = context.getResources().getString(id);
            String content = searchEdit.getText().toString();
            StringBuffer buffer = new StringBuffer(content);
            int offset = phrase.length();
            int start = searchEdit.getSelectionStart();
            int end = searchEdit.getSelectionEnd();
            if (start < end) {
                buffer.replace(start, end, phrase);
            } else {
                buffer.insert(start, phrase, 0, offset);
            }
            // setText fires the text watcher, so inserting a phrase also refreshes the
            // suggestions.
            searchEdit.setText(buffer.toString());
            try {
                searchEdit.setSelection(start + offset);
            } catch (IndexOutOfBoundsException localIndexOutOfBoundsException) {
                String txt = searchEdit.getText().toString();
                searchEdit.setSelection(txt.length());
            }
        } catch (Resources.NotFoundException localNotFoundException) {
            UmeLogger.i("resource not found = %s", localNotFoundException.getMessage());
        }
    }

    public final boolean isVpnEngineActive() {
        // All three must hold: incognito, the VPN engine enabled for display, and its switch
        // turned on.
        return incognito && vpnConfProvider.getVpnEngineShow() && vpnConfProvider.getVpnEngineSwitchCurrent();
    }

    public final boolean isKeyboardShowing() {
        // Keyboard visibility is inferred from how much shorter this view is than the root view.
        // Example: root 2000px, view 1200px, density 3 gives a gap of 800px against a threshold of
        // 150dp = 450px, so the keyboard counts as showing.
        int height = getRootView().getHeight() - getHeight();
        return height > DensityUtils.dip2px(context, 150.0f);
    }

    public final void startVoiceSearch() {
        String language = PhoneInfo.getInstance(context).getCountry(context);
        // The context is cast to Activity, so this view must be created with an Activity context;
        // the device country is passed as the recognition language.
        VoiceSearchUtils.startVoiceIntent((Activity) context, "",
                language, new VoiceSearchUtils.VoiceResultListener() {

                    @Override
                    public void onResult(ArrayList<String> resultString, Exception e) {
                        // Only the first (best) result is used; setting it fires the text watcher,
                        // and the cursor is placed at its end.
                        if (resultString != null && !resultString.isEmpty()) {
                            String result = resultString.get(0);
                            searchEdit.setText(result);
                            searchEdit.setSelection(result.length());
                        }
                    }
                });
    }

    /**
     * Does nothing until the history panel has been created by the first empty-text state. It runs
     * a 200 ms scale from 97% about the center together with a fade-in from 10% opacity.
     */
    public void animateHistoryIn() {
        if (historyEldeViaView != null) {
            Animation pop = new ScaleAnimation(0.97f, 1f, 0.97f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pop.setDuration(200);
            pop.setFillAfter(true);
            Animation alpha = new AlphaAnimation(0.1f, 1.0f);
            alpha.setDuration(200);
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(pop);
            set.addAnimation(alpha);
            set.setDuration(200);
            historyEldeViaView.startAnimation(set);
        }
    }

    /**
     * Called when the panel opens: puts the operator back to cancel, starts the listener that
     * shows the quick-input bar only while the keyboard is up, and offers a clipboard URL as hint.
     */
    public void resetInput() {
        setOperatorImage(0);
        addLayoutListener();
        pasteFromClipboard();
    }

    /**
     * The VPN favicon wins while the VPN engine is active; otherwise the current engine's favicon
     * is used, and a null engine leads to the default icon.
     */
    public void refreshEngineIcon() {
        String iconUrl;
        if (isVpnEngineActive()) {
            iconUrl = vpnConfProvider.getVpnEngineFavicon();
        } else {
            SearchEngine engine = searchEngineProvider.getCurrentEngine();
            iconUrl = engine != null ? engine.getFavicon_uri() : null;
        }
        setSearchEngineIcon(iconUrl);
    }

    /**
     * Like pauseHistory and reloadHistory, a no-op until the history panel exists.
     */
    public void refreshHistory() {
        if (historyEldeViaView != null) {
            historyEldeViaView.refreshTopSites();
        }
    }

    /**
     * Stops the top sites under the field from following changes until they are shown again.
     */
    public void pauseHistory() {
        if (historyEldeViaView != null) {
            historyEldeViaView.releaseTopSites();
        }
    }

    public void reloadHistory() {
        if (historyEldeViaView != null) {
            historyEldeViaView.reload();
        }
    }

    /**
     * Mode 1 in portrait pushes the bar down by the status-bar height so it clears the status bar;
     * landscape and every other mode use no top margin. The cast requires the bar's parent to be a
     * LinearLayout.
     */
    public void applyLayoutMode(int mode) {
        if (searchBarRoot == null) {
            return;
        }

        // Stored so refreshLayoutMode can reapply the same mode, for example after rotation.
        layoutMode = mode;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchBarRoot.getLayoutParams();
        if (mode == 1) {
            if (isLandscape()) {
                params.setMargins(0, 0, 0, 0);
            } else {
                int margin = DensityUtils.statusBarHeight(context);
                params.setMargins(0, margin, 0, 0);
            }
        } else {
            params.setMargins(0, 0, 0, 0);
        }

        searchBarRoot.requestLayout();
    }

    @Override
    public void onClick(View v) {
        // The quick-input buttons reach this method because initQuickInput registers this view
        // with that bar.
        int id = v.getId();
        if (id == com.wordly.translate.browser.R.id.search_operator) {
            performOperatorAction();
        } else if (id == com.wordly.translate.browser.R.id.search_delete) {
            clearInput();
        } else if (id == com.wordly.translate.browser.R.id.quick_input_www) {
            insertPhrase(com.braranor.commontools.R.string.common_use_phrase_bottom_bar_www_txt);
        } else if (id == com.wordly.translate.browser.R.id.quick_input_slash) {
            insertPhrase(com.braranor.commontools.R.string.common_use_phrase_bottom_bar_slash_txt);
        } else if (id == com.wordly.translate.browser.R.id.quick_input_point) {
            insertPhrase(com.braranor.commontools.R.string.common_use_phrase_bottom_bar_point_txt_me);
        } else if (id == com.wordly.translate.browser.R.id.quick_input_org) {
            insertPhrase(com.braranor.commontools.R.string.common_use_phrase_bottom_bar_org_txt);
        } else if (id == com.wordly.translate.browser.R.id.quick_input_com) {
            insertPhrase(com.braranor.commontools.R.string.common_use_phrase_bottom_bar_com_txt);
        } else if (id == com.wordly.translate.browser.R.id.quick_input_arrow_right) {
            setSearchSelection(1);
        } else if (id == com.wordly.translate.browser.R.id.quick_input_arrow_left) {
            setSearchSelection(0);
        } else if (id == com.wordly.translate.browser.R.id.search_engine_choose) {
            showSearchEngineMenu(v);
        } else if (id == com.wordly.translate.browser.R.id.search_voice) {
            startVoiceSearch();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; after the callback is told, the keyboard
        // is hidden.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (searchCallback != null) {
                String content;
                if (hintFromClipboard) {
                    content = searchEdit.getHint().toString().trim();
                } else {
                    content = searchEdit.getText().toString().trim();
                }
                searchCallback.search(content, "initiative");
                hideKeyboard();
            }
        }
        // Returning false lets the editor run its default handling for the action too.
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The first non-blank text replaces the clipboard hint with the normal hint and stops
        // searches from using it.
        if (hintFromClipboard && !TextUtils.isEmpty(s.toString().trim())) {
            hintFromClipboard = false;
            searchEdit.setHint(context.getString(com.braranor.commontools.R.string.search_hint));
        }
    }

    @Override
    public void onEngineSelected(String engine, String icon) {
        setSearchEngineIcon(icon);
        ConfigCenter.searchTemporary = engine;
        if (searchCallback != null) {
            searchCallback.onEngineChanged(engine);
        }

        Bundle bundle = new Bundle();
        bundle.putString("name", engine);
        UmeAnalytics.logEvent(context, "setting_search_engine", bundle);
    }

    /**
     * Registered last in setupViews so that no text callback fires while the views are still being
     * set up.
     */
    public final void bindListeners() {
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this);
        operatorButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
    }

    /**
     * Both scroll containers report bounces to onBounce; historyView and shoppingFrame are where
     * child panels are added later.
     */
    public final void bindScrollViews() {
        historyContainer = findViewById(com.wordly.translate.browser.R.id.search_history_container);
        historyContainer.setBounceListener(this);
        historyView = findViewById(com.wordly.translate.browser.R.id.search_history);
        shoppingContainer = findViewById(com.wordly.translate.browser.R.id.search_shopping_container);
        shoppingContainer.setBounceListener(this);
        shoppingFrame = findViewById(com.wordly.translate.browser.R.id.search_shopping);
    }

    public final void initQuickInput() {
        quickInputView = findViewById(com.wordly.translate.browser.R.id.quick_input_container);
        quickInputView.setClick(this);
    }

    /**
     * Must run first among the setup steps, since refreshEngineIcon and every later step use these
     * views.
     */
    public final void initViews() {
        searchBarRoot = findViewById(com.wordly.translate.browser.R.id.search_bar_root);
        searchBar = findViewById(androidx.appcompat.R.id.search_bar);
        searchEdit = findViewById(com.wordly.translate.browser.R.id.search_edit);
        operatorButton = findViewById(com.wordly.translate.browser.R.id.search_operator);
        deleteButton = findViewById(com.wordly.translate.browser.R.id.search_delete);
        voiceButton = findViewById(com.wordly.translate.browser.R.id.search_voice);
        engineChooseButton = findViewById(com.wordly.translate.browser.R.id.search_engine_choose);
        engineIcon = findViewById(com.wordly.translate.browser.R.id.engine_icon);
        searchBarDivider = findViewById(com.wordly.translate.browser.R.id.search_bar_divider);
        engineChooseButton.setOnClickListener(this);
        refreshEngineIcon();
    }

    /**
     * Colors are resolved once here; setNightView picks between the stored values.
     */
    public final void initColors() {
        nightBackgroundColor = ContextCompat.getColor(context, com.wordly.translate.browser.R.color.dark_121212);
        dayBackgroundColor = ContextCompat.getColor(context, com.braranor.browser.dataprovider.R.color.white_FFFFFF);
        nightBarDrawable = com.wordly.translate.browser.R.drawable.bg_urlbar_shape_night;
        dayBarDrawable = com.wordly.translate.browser.R.drawable.bg_urlbar_shape;
        nightTextColor = ContextCompat.getColor(context, com.braranor.commontools.R.color.gray_888888);
        dayTextColor = ContextCompat.getColor(context, com.braranor.commontools.R.color.dark_333333);
        dayHintColor = ContextCompat.getColor(context, com.braranor.commontools.R.color.gray_999999);
        dayDividerColor = ContextCompat.getColor(context, com.braranor.commontools.R.color.white_f3f3f3);
    }

    /**
     * The preferences editor is created once and reused by pasteFromClipboard; nightMode is read
     * from browser settings and voiceEnabled from whether a voice intent can be handled.
     */
    public final void initServices() {
        preferences = context.getSharedPreferences(clipboardPrefsName, Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        vpnConfProvider = DataProvider.getInstance().getVpnConfProvider();
        searchEngineProvider = DataProvider.getInstance().getSearchEngineProvider();
        nightMode = BrowserManager.getInstance().getSettings().isNightMode();
        voiceEnabled = VoiceSearchUtils.canHandleVoiceIntent(context);
    }

    /**
     * setNightView needs historyView and shoppingContainer from bindScrollViews and quickInputView
     * from initQuickInput, so it must come after both.
     */
    public final void setupViews() {
        initViews();
        bindScrollViews();
        initQuickInput();
        setNightView(nightMode);
        bindListeners();
    }

    public final boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Passes the flag on to the suggestion view if it exists; a view created later gets it in
     * showRecommend.
     */
    public void setIncognito(boolean incognito) {
        this.incognito = incognito;
        if (recommendView != null) {
            recommendView.setIncognito(incognito);
        }
    }

    /**
     * Child panels that already exist are updated too; panels created later only get the mode
     * where their creation code sets it.
     */
    public void setNightView(boolean mode) {
        nightMode = mode;
        searchBarRoot.setBackgroundColor(nightMode ? nightBackgroundColor : dayBackgroundColor);
        searchBar.setBackgroundResource(nightMode ? nightBarDrawable : dayBarDrawable);
        searchEdit.setTextColor(nightMode ? nightTextColor : dayTextColor);
        searchEdit.setHintTextColor(nightMode ? nightTextColor : dayHintColor);
        searchBarDivider.setBackgroundColor(nightMode ? nightBackgroundColor : dayDividerColor);
        historyView.setBackgroundColor(nightMode ? nightBackgroundColor : dayBackgroundColor);
        shoppingContainer.setBackgroundColor(nightMode ? nightBackgroundColor : dayBackgroundColor);
        deleteButton.setImageResource(nightMode ? com.wordly.translate.browser.R.mipmap.urlbar_stop_del_night : com.wordly.translate.browser.R.mipmap.urlbar_stop_del);
        if (recommendView != null) {
            recommendView.setNightMode(nightMode);
        }

        if (historyEldeViaView != null) {
            historyEldeViaView.setNightMode(nightMode);
        }
        if (searchHistoryView != null) {
            searchHistoryView.setNightMode(nightMode);
        }

        if (quickInputView != null) {
            quickInputView.setBackgroundColor(nightMode ? Color.parseColor("#333333") : getResources().getColor(com.braranor.browser.dataprovider.R.color.white_FFFFFF));
            quickInputView.setNightMode(nightMode);
        }
    }

    public void setOperatorClick(boolean clickable) {
        if (operatorButton != null) {
            operatorButton.setClickable(clickable);
        }
    }

    /**
     * Child panels are built with the callback that is current when they are first needed, so set
     * it before the field first changes.
     */
    public void setSearchCallback(SearchInputListener callback) {
        this.searchCallback = callback;
    }

    /**
     * If extracting the query throws, searchContent keeps its previous value. Setting initialState
     * before setText makes the watcher treat this as a fill (history shown, operator cancel); the
     * delete button and selection are then set here, so the whole text is selected for easy
     * replacement.
     */
    public void setSearchContent(String content) {
        try {
            searchContent = SearchQueryParser.extractQuery(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        hintFromClipboard = false;
        initialState = true;
        searchEdit.setFocusable(true);
        searchEdit.requestFocus();
        searchEdit.setText(searchContent);

        if (!TextUtils.isEmpty(searchContent)) {
            setDeleteImage(true);
            searchEdit.selectAll();
        } else {
            setDeleteImage(false);
            // An empty fill restores the normal hint, overriding any clipboard hint.
            searchEdit.setHint(context.getString(com.braranor.commontools.R.string.search_hint));
        }

        showKeyboard();
    }

    public void refreshLayoutMode() {
        applyLayoutMode(layoutMode);
    }

    public final void clearInput() {
        // setText("") fires afterTextChanged, which already shows history and hides delete; the
        // calls after it make sure suggestions are cleared and the operator is cancel.
        searchEdit.setText("");
        hideRecommend();
        setOperatorImage(0);
    }

    public final void addLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The field is set from inside the callback, so it stays null until the first
                // layout pass after this call.
                globalLayoutListener = this;
                // Each layout pass shows the quick-input bar while the keyboard is up and hides it
                // otherwise, using the same height check as isKeyboardShowing.
                if (isKeyboardShowing()) {
                    quickInputView.setVisibility(View.VISIBLE);
                } else {
                    quickInputView.setVisibility(View.GONE);
                }
            }

        });
    }

}
