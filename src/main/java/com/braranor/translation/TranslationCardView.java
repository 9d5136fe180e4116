/*
 * Implements a full-screen overlay that slides a paged card banner in from the left or right
 * screen edge to show translation and wiki results for selected or typed text. onTouchEvent first
 * asks isInterceptTouchEvent whether a gesture belongs to the overlay. It then scrolls the whole
 * view with the finger, fades the banner and a black background by scroll distance, and on release
 * snaps open or closed through a Scroller that computeScroll drives frame by frame. Content
 * requests run on a thread pool, write into the shared listData beans at translation_card_position
 * or translation_wiki_position, and post codes to UpdateHandler, whose handleMessage refreshes the
 * matching adapter item. listData, the two position fields and the direction flag must be kept
 * consistent; settings events and side switches rewrite them together. destroy unregisters from
 * the bus and drops the handler so late worker results stop posting.
 */
package com.braranor.translation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import app.browser.core.BrowserManager;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.ads.AdConfigManager;
import com.braranor.browser.dataprovider.config.api.TranslationProxy;
import com.braranor.browser.dataprovider.config.model.TextTranslationBean;
import com.braranor.browser.dataprovider.config.model.TranslationDataBean;
import com.braranor.browser.dataprovider.config.model.WiKiTranslationBean;
import com.braranor.browser.dataprovider.config.model.WordTranslationBean;
import com.braranor.browser.dataprovider.search.SearchDataManager;
import com.braranor.browser.dataprovider.translation.TranslationSettingsProvider;
import com.braranor.browser.dataprovider.utils.ConversionUtils;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.commontools.utils.UiUtils;
import com.braranor.commontools.utils.WeakHandler;
import com.braranor.sumebrowser.core.impl.js.textselection.TextSelection;
import com.braranor.translation.adapter.TranslationHomeAdapter;
import com.braranor.translation.bean.SyncTranslationDataProvider;
import com.braranor.translation.bean.TranslationHistoryDataProvider;
import com.braranor.translation.listener.OnPageChangeListener;
import com.braranor.translation.listener.OnShowBannerListener;
import com.braranor.translation.ui.TranslationCardSettingActivity;
import com.braranor.translation.util.BannerUtils;
import com.braranor.translation.util.WordHelper;

import java.util.ArrayList;
import java.util.List;

public class TranslationCardView extends FrameLayout {

    /**
     * Kept for inflation, system services, toasts, analytics and the singletons that take a
     * context.
     */
    private Context mContext;

    /**
     * Every successful translation in this class is written to this history provider through
     * insertTranslationItem.
     */
    private TranslationHistoryDataProvider mDataProvider;
    /**
     * Supplies the primary and destination languages used for requests and the card setting read
     * in setTranslationSettingData; several call sites fall back to "en" and "zh" when it is null.
     */
    private TranslationSettingsProvider mProvider;

    /**
     * Touch x from the previous event, used to compute the per-move delta; reset on each move,
     * while lastX keeps the down position for release decisions.
     */
    private float x = 0;
    public float y;
    /**
     * Down time, compared with timeMove to detect a press held longer than 400 ms that turns the
     * gesture into a pop-view drag.
     */
    public long timeDown;
    public long timeMove;
    /**
     * When true, touch events go to a child view instead of scrolling this overlay; setSlided and
     * setSlidedHide set it equal to the target open state.
     */
    private boolean dispatched = false;
    /**
     * Top and bottom of the vertical band in which a touch may start an overlay gesture; seeded
     * from the screen height in initView and replaced by values from the pop view's scroll
     * listener.
     */
    public int height_Top;
    public int height_Bottom;
    /**
     * True while the small pop text view is showing selected text; a tap on it on release loads
     * that text into the cards.
     */
    private volatile boolean isshow = false;

    private int screenWidth;
    private int screenHeight;
    private Banner banner;
    private TranslationPopView view_banner;

    /**
     * Maximum background alpha: 0.6 of 255 is 153, the value the background reaches when the
     * overlay is fully open.
     */
    private final float colorTransparent = 0.6f * 255;

    /**
     * Banner alpha (0..1) and background alpha (0..153) at the last drag position; computeScroll
     * animates from these toward open or closed.
     */
    private float alpha_max;
    private int bg_alpha_max;
    /**
     * Extra 15 dp margin added to the edge zones in isInterceptTouchEvent and used as the offset
     * when fading the pop view during a drag.
     */
    private final int card_item = (int) BannerUtils.dp2px(15);

    private OnShowBannerListener onShowBannerListener;
    private Scroller scroller;
    private TranslationProxy translationProxy;
    private TranslationHomeAdapter translationHomeAdapter;

    private TextSelection mTextSelection;

    /**
     * Shared data list handed to the adapter; worker threads and the UI thread both mutate its
     * beans, and settings events may replace the list object, so the adapter must be given the new
     * instance through setDatas.
     */
    private List<TranslationDataBean> listData = new ArrayList<>();

    /**
     * Indices of the translation card and the wiki page inside listData; -1 means that page is
     * absent, and every write to a bean checks these first.
     */
    private int translation_card_position = -1;
    private int translation_wiki_position = -1;
    /**
     * Title of the last wiki lookup that returned a body; onPageSelected skips a new request when
     * the wiki page already shows this title.
     */
    private String wikiTitle = "";
    /**
     * Guards against more than one wiki request in flight: set before the task is queued and
     * cleared by the worker after a response or exception.
     */
    public volatile boolean isWikiRequest;

    /**
     * Screen size is captured once here and refreshed only in onConfigurationChanged. mProvider
     * must be assigned before initView, because setTranslationSettingData reads it to choose the
     * page layout.
     */
    public TranslationCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        scroller = new Scroller(mContext);
        translationProxy = TranslationProxy.getInstance();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        mDataProvider = TranslationHistoryDataProvider.getInstance(mContext);
        mProvider = DataProvider.getInstance().getTranslationSettingsProvider();
        initView();
    }

    /**
     * Resets every bean to a loading state for new selected text, then starts the card request and
     * marks the wiki page loading. A single English word goes to the dictionary fields (dicTitle
     * and dicTranslationBean, isTakingwords true); anything else goes to title with the word and
     * wiki results cleared. Passing true as iLoading makes the history entry carry the page URL
     * and chapter text of mTextSelection.
     */
    private void getCardContent(String content) {
        if (!WordHelper.isEnglishWord(content)) {
            for (TranslationDataBean item : listData) {
                item.isTakingwords = false;
                item.title = content;
                item.isLoading = true;
                item.wordTranslationBean = null;
                item.wiKiTranslationBean = null;
            }
        } else {
            for (TranslationDataBean item : listData) {
                item.isTakingwords = true;
                item.dicTitle = content;
                item.isLoading = true;
                item.dicTranslationBean = null;
                item.wiKiTranslationBean = null;
                item.isTakingSave = true;
            }
        }

        // The full data-set refresh runs before the requests so the loading state shows at once,
        // whatever the request threads do.
        if (banner != null) {
            banner.getAdapter().notifyDataSetChanged();
        }
        String mSource = "en";
        if (mProvider != null) {
            mSource = mProvider.getLanguagePrimary();
        }
        String mTarget = "zh";
        if (mProvider != null) {
            mTarget = mProvider.getLanguageDestination();
        }
        getData(content, mSource, mTarget, true);
        setWikiEditText(content, true);

        // The wiki lookup starts here only when the wiki page is the one on screen; otherwise
        // onPageSelected starts it later, because wikiTitle no longer matches the new title.
        if (translation_wiki_position > -1) {
            if (banner.getCurrentItem() == translation_wiki_position) {
                getWiKiData(content);
                UmeAnalytics.logEvent(mContext, "wiki_card_show");
            }
        }
    }

    /**
     * Sends one translation request on a pool thread and writes the result into the card bean. A
     * single English word uses the word API and a WordTranslationBean; other text uses the text
     * API and sets contentType to 1. It returns before any work when there is no card page. On
     * success it posts 0 to refresh the card and then 2 to start syncing; a null body or an
     * exception marks the card as errored and posts 0.
     */
    private void getData(String content, String mSource, String mTarget, boolean iLoading) {
        if (translation_card_position < 0) {
            return;
        }
        AdConfigManager.getInstance().tick();
        if (WordHelper.isEnglishWord(content)) {
            ThreadPoolManager.getInstance().executor(() -> {
                try {
                    WordTranslationBean wordBean = translationProxy.getRequestApi().postTranslationWord(ConversionUtils.String2Map(content, mSource, mTarget)).execute().body();
                    if (wordBean == null) {
                        if (translation_card_position < 0) {
                            return;
                        }
                        listData.get(translation_card_position).isLoading = false;
                        listData.get(translation_card_position).isError = true;
                        if (mUpdateHandler != null) {
                            mUpdateHandler.sendEmptyMessage(0);
                        }
                        return;
                    }
                    // Positions can change on the UI thread while the request runs (settings
                    // events, side swaps), so the index is checked again before the result is
                    // written.
                    if (listData.size() > translation_card_position && translation_card_position > -1) {
                        // isTakingwords picks the field pair: selection-driven lookups fill the
                        // dictionary fields, typed queries fill wordTranslationBean and title, so
                        // one card can hold both.
                        if (listData.get(translation_card_position).isTakingwords) {
                            listData.get(translation_card_position).dicTranslationBean = wordBean;
                            listData.get(translation_card_position).dicTitle = content;
                            listData.get(translation_card_position).isTakingSave = true;
                        } else {
                            listData.get(translation_card_position).wordTranslationBean = wordBean;
                            listData.get(translation_card_position).title = content;
                            listData.get(translation_card_position).isSave = true;
                        }
                        listData.get(translation_card_position).isLoading = false;
                        listData.get(translation_card_position).isError = false;
                    }
                    // Only a selection-driven request (iLoading true) with a stored selection
                    // records the source page URL and chapter text; typed queries store empty
                    // strings.
                    if (iLoading && mTextSelection != null) {
                        mDataProvider.insertTranslationItem(content, mTextSelection.getUrl(), mTextSelection.getChapterText(), 0, wordBean.getUs_spelling(), wordBean.getUk_spelling(), wordBean.getUs_audio(), wordBean.getUk_audio(), wordBean.getSource_language());
                    } else {
                        mDataProvider.insertTranslationItem(content, "", "", 0, wordBean.getUs_spelling(), wordBean.getUk_spelling(), wordBean.getUs_audio(), wordBean.getUk_audio(), wordBean.getSource_language());
                    }
                    // The card refresh is posted before the sync request so the result is visible
                    // first; both are skipped after destroy has nulled the handler.
                    if (mUpdateHandler != null) {
                        mUpdateHandler.sendEmptyMessage(0);
                    }
                    if (mUpdateHandler != null) {
                        mUpdateHandler.sendEmptyMessage(2);
                    }
                    AdConfigManager.getInstance().countTranslate();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (translation_card_position < 0) {
                        return;
                    }
                    listData.get(translation_card_position).isLoading = false;
                    listData.get(translation_card_position).isError = true;
                    sendUpdate(0);
                }
            });
        } else {
            // Non-word text takes the same path as above, but the result goes into content and
            // title with contentType 1. The history record uses type 1 with empty spelling and
            // audio fields and the source language that the service detected.
            ThreadPoolManager.getInstance().executor(() -> {
                try {
                    TextTranslationBean textTranslationBean = translationProxy.getRequestApi().postTranslationText(ConversionUtils.Text2Map(content, mSource, mTarget)).execute().body();
                    if (textTranslationBean == null) {
                        if (translation_card_position < 0) {
                            return;
                        }
                        listData.get(translation_card_position).isLoading = false;
                        listData.get(translation_card_position).isError = true;
                        if (mUpdateHandler != null) {
                            mUpdateHandler.sendEmptyMessage(0);
                        }
                        return;
                    }
                    if (listData.size() > translation_card_position && translation_card_position > -1) {
                        listData.get(translation_card_position).content = textTranslationBean.getTranslatedText();
                        listData.get(translation_card_position).title = content;
                        listData.get(translation_card_position).contentType = 1;
                        listData.get(translation_card_position).isLoading = false;
                        listData.get(translation_card_position).isError = false;
                        listData.get(translation_card_position).isSave = true;
                    }
                    if (iLoading && mTextSelection != null) {
                        mDataProvider.insertTranslationItem(content, mTextSelection.getUrl(), mTextSelection.getChapterText(), 1, "", "", "", "", textTranslationBean.getDetectedSourceLanguage());
                    } else {
                        mDataProvider.insertTranslationItem(content, null, null, 1, "", "", "", "", textTranslationBean.getDetectedSourceLanguage());
                    }
                    if (mUpdateHandler != null) {
                        mUpdateHandler.sendEmptyMessage(0);
                    }
                    if (mUpdateHandler != null) {
                        mUpdateHandler.sendEmptyMessage(2);
                    }
                    AdConfigManager.getInstance().countTranslate();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (translation_card_position < 0) {
                        return;
                    }
                    listData.get(translation_card_position).isLoading = false;
                    listData.get(translation_card_position).isError = true;
                    sendUpdate(0);
                }
            });
        }
    }

    /**
     * Returns the scroll distance only when it is negative (overlay pulled open from the left) and
     * 0 otherwise; for example -300 gives 300 and 50 gives 0. Used for the background fade on the
     * left side.
     */
    private int getNotZero(int moveX) {
        if (moveX > 0) {
            return 0;
        }
        return Math.abs(moveX);
    }

    /**
     * Mirror of getNotZero for the right side: positive scroll returns itself, negative returns 0;
     * for example 420 gives 420 and -10 gives 0.
     */
    private int getNotZeroBack(int moveX) {
        if (moveX < 0) {
            return 0;
        }
        return Math.abs(moveX);
    }

    /**
     * Starts a wiki lookup unless the content is null, a lookup is already running, or there is no
     * wiki page. The title is written to the bean at once so the page shows what is being looked
     * up. The worker clears isWikiRequest before checking the body. On success it fills the wiki
     * bean with contentType 0 and translationType 1; on a null body or an exception it marks the
     * page errored. Every outcome that gets past the position check posts 1 to refresh the wiki
     * page.
     */
    private void getWiKiData(String content) {
        if (content == null) {
            return;
        }
        if (isWikiRequest) {
            return;
        }
        if (translation_wiki_position < 0) {
            return;
        }
        isWikiRequest = true;
        listData.get(translation_wiki_position).title = content;
        ThreadPoolManager.getInstance().executor(() -> {
            try {
                WiKiTranslationBean wiKiTranslationBean = translationProxy.getRequestApiWK().postTranslationWikipedia(ConversionUtils.wiki2Map(content)).execute().body();
                isWikiRequest = false;
                if (wiKiTranslationBean == null) {
                    if (translation_wiki_position < 0) {
                        return;
                    }
                    listData.get(translation_wiki_position).isLoading = false;
                    listData.get(translation_wiki_position).isError = true;
                    if (mUpdateHandler != null) {
                        mUpdateHandler.sendEmptyMessage(1);
                    }
                    return;
                }
                // wikiTitle is recorded as soon as a body arrives, before the bounds check, so
                // selecting the wiki page again with the same title does not repeat the request.
                wikiTitle = content;
                if (listData.size() > translation_wiki_position && translation_wiki_position > -1) {
                    listData.get(translation_wiki_position).wiKiTranslationBean = wiKiTranslationBean;
                    listData.get(translation_wiki_position).contentType = 0;
                    listData.get(translation_wiki_position).translationType = 1;
                    listData.get(translation_wiki_position).title = content;
                    listData.get(translation_wiki_position).isLoading = false;
                    listData.get(translation_wiki_position).isError = false;
                }
                if (mUpdateHandler != null) {
                    mUpdateHandler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                isWikiRequest = false;
                // If the wiki page was removed while the request ran, the bean is not touched, but
                // a refresh is still posted.
                if (translation_wiki_position < 0) {
                    sendUpdate(1);
                    return;
                }
                listData.get(translation_wiki_position).isLoading = false;
                listData.get(translation_wiki_position).isError = true;
                sendUpdate(1);
            }
        });
    }

    /**
     * Reads mUpdateHandler once, since destroy can null it on the main thread while a pool thread
     * is about to post.
     */
    private void sendUpdate(int what) {
        UpdateHandler handler = mUpdateHandler;
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Registers for bus events before anything else, and creates the handler before inflating, so
     * any later message has a target. setTranslationSettingData must run before the adapter is
     * built because it replaces listData. A smallest width of 600 dp or more counts as a tablet,
     * and the banner is then limited to two thirds of the screen width, with integer division
     * first: 1000 px gives 1000/3*2 = 666.
     */
    private void initView() {
        AppBus.getInstance().register(this);
        mUpdateHandler = new UpdateHandler(this);
        LayoutInflater.from(mContext).inflate(R.layout.layout_translation_home_view, this);
        banner = findViewById(R.id.banner);
        view_banner = findViewById(R.id.view_banner);
        setTranslationSettingData();
        int smallestScreenWidth = getResources().getConfiguration().smallestScreenWidthDp;
        if (smallestScreenWidth >= 600) {
            isPad = true;
            LayoutParams layoutParams = new LayoutParams(screenWidth / 3 * 2, LayoutParams.MATCH_PARENT);
            banner.setLayoutParams(layoutParams);
        } else {
            isPad = false;
        }

        translationHomeAdapter = new TranslationHomeAdapter(mContext, listData, screenHeight, DataProvider.getInstance().getAppSettings().isNightMode(), isPad);
        banner.setAdapter(translationHomeAdapter, false);
        // Gallery effect arguments depend on whether both pages are present (first argument 20
        // instead of 6) and on tablet (second argument 0 instead of 6).
        if (translation_wiki_position >= 0 && translation_card_position >= 0) {
            if (isPad) {
                banner.setBannerGalleryEffect(20, 0, 10, 1f);
            } else {
                banner.setBannerGalleryEffect(20, 6, 10, 1f);
            }
        } else {
            if (isPad) {
                banner.setBannerGalleryEffect(6, 0, 10, 1f);
            } else {
                banner.setBannerGalleryEffect(6, 6, 10, 1f);
            }
        }
        banner.setBannerRound(0);
        banner.isAutoLoop(false);
        // Starts on the last page; with the default two-page list that is index 1, the translation
        // card on the left side.
        banner.setCurrentItem(listData.size() - 1, false);

        // Action 0 is a typed query on the card: isTakingwords is cleared so the result lands in
        // the typed-word fields, and the wiki title follows the same text. Any other action is a
        // search typed on the wiki page.
        banner.setOnTranslationListener((data, action) -> {
            if (action == 0) {
                if (listData.size() > translation_card_position && translation_card_position > -1) {
                    listData.get(translation_card_position).isTakingwords = false;
                }
                queryData(data);
                setWikiEditText("" + data.toString().trim(), true);
            } else {
                UmeAnalytics.logEvent(mContext, "wiki_card_search");
                setWikiEditText(data.toString(), true);
                getWiKiData(data.toString());
            }
        });
        // A true action retries the card request, reusing isTakingwords as iLoading so a retried
        // selection lookup still records the page URL; the card is set to loading and refreshed at
        // once. A false action retries the wiki lookup, which getWiKiData skips if one is already
        // running.
        banner.setOnErrorListener((data, action) -> {
            if (action) {
                if (listData.size() > translation_card_position && translation_card_position > -1 && data != null) {
                    listData.get(translation_card_position).isError = false;
                    listData.get(translation_card_position).isLoading = true;
                    String mSource = "en";
                    if (mProvider != null) {
                        mSource = mProvider.getLanguagePrimary();
                    }
                    String mTarget = "zh";
                    if (mProvider != null) {
                        mTarget = mProvider.getLanguageDestination();
                    }
                    getData(data, mSource, mTarget, listData.get(translation_card_position).isTakingwords);
                    banner.getAdapter().notifyItemChanged(translation_card_position);
                }
            } else {
                getWiKiData(data);
            }
        });

        banner.setOnTranslationOtherListener(this::onKeyBack);

        // Type 0 opens the Wikipedia article for the text, 1 starts a Google search that follows
        // the browser's incognito setting, and 2 searches or opens the text as input, with a toast
        // for empty text. Types 0 to 2 close the overlay and log the word; type 3 only opens the
        // card settings screen.
        banner.setOnTranslationGoToUrlListener((type, data) -> {
            if (data == null) {
                data = "";
            }
            if (type == 0) {
                String url = "https://en.wikipedia.org/wiki/" + data;
                BrowserUtils.openUrl(mContext, url, true);
                onKeyBack();
                Bundle bundle = new Bundle();
                bundle.putString("word", data);
                UmeAnalytics.logEvent(mContext, "wiki_card_to_web", bundle);
            } else if (type == 1) {
                SearchDataManager.getInstance(mContext).startGoogleSearch(data, BrowserManager.getInstance().getSettings().isIncognitoMode());
                onKeyBack();
                Bundle bundle = new Bundle();
                bundle.putString("word", data);
                UmeAnalytics.logEvent(mContext, "translate_card_to_google", bundle);
            } else if (type == 2) {
                if (TextUtils.isEmpty(data)) {
                    Toast.makeText(mContext, mContext.getString(R.string.please_input_something), Toast.LENGTH_SHORT).show();
                    return;
                }
                SearchDataManager.getInstance(mContext).startSearch(data, false);
                onKeyBack();
                Bundle bundle = new Bundle();
                bundle.putString("word", data);
                UmeAnalytics.logEvent(mContext, "translate_card_go_web_url", bundle);
            } else if (type == 3) {
                TranslationCardSettingActivity.startActivity(mContext, DataProvider.getInstance().getAppSettings().isNightMode());
            }
        });

        // Click 1 and click 2 both call cancelFlashCard and differ only in the boolean flag; other
        // click values are ignored.
        banner.setOnSaveDataListener((click, translatedText, contentTye) -> {
            if (click == 1) {
                mDataProvider.cancelFlashCard(translatedText, false, mProvider.getLanguagePrimary(), mProvider.getLanguageDestination(), null);
            } else if (click == 2) {
                mDataProvider.cancelFlashCard(translatedText, true, mProvider.getLanguagePrimary(), mProvider.getLanguageDestination(), null);
            }
        });

        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The wiki request runs only when the wiki page is selected and its title differs,
                // ignoring case, from the last fetched one; this is how the deferred lookup from
                // getCardContent runs.
                if (translation_wiki_position > -1) {
                    if (position == translation_wiki_position) {
                        if (!wikiTitle.equalsIgnoreCase(listData.get(translation_wiki_position).title)) {
                            getWiKiData(listData.get(translation_wiki_position).title);
                            UmeAnalytics.logEvent(mContext, "wiki_card_show");
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The pop view reports which edge it is on. Status 0 is the left side: the banner strip
        // spans -screenWidth to screenWidth, and with two pages the wiki bean (translationType 1)
        // is moved to index 0 and the card to 1. Any other status is the right side: the strip
        // spans screenWidth to 2*screenWidth, and the card moves to index 0. Positions, adapter,
        // current item and gallery effect are updated together so the indices keep pointing at the
        // right beans.
        view_banner.setScrollTranslationListener((status, heightTop, heightBottom) -> {
            if (status == 0) {
                direction = false;
                banner.layout(-screenWidth, 0, screenWidth, banner.getMeasuredHeight());
                if (listData.size() == 2) {
                    TranslationDataBean item = listData.get(0);
                    if (item.translationType == 0) {
                        translation_card_position = 1;
                        translation_wiki_position = 0;
                        listData.set(0, listData.get(1));
                        listData.set(1, item);
                        banner.getAdapter().notifyDataSetChanged();
                        banner.setCurrentItem(1);
                        if (translation_wiki_position >= 0 && translation_card_position >= 0) {
                            banner.setBannerGalleryEffect(20, 6, 10, 1f);
                        } else {
                            banner.setBannerGalleryEffect(6, 6, 10, 1f);
                        }
                    }
                }
            } else {
                direction = true;
                banner.layout(screenWidth, 0, 2 * screenWidth, banner.getMeasuredHeight());
                if (listData.size() == 2) {
                    TranslationDataBean item = listData.get(0);
                    if (item.translationType == 1) {
                        translation_card_position = 0;
                        translation_wiki_position = 1;
                        listData.set(0, listData.get(1));
                        listData.set(1, item);
                        banner.getAdapter().notifyDataSetChanged();
                        banner.setCurrentItem(0);
                        if (translation_wiki_position >= 0 && translation_card_position >= 0) {
                            banner.setBannerGalleryEffect(6, 20, 10, 1f);
                        } else {
                            banner.setBannerGalleryEffect(6, 6, 10, 1f);
                        }
                    }
                }
            }
            height_Top = heightTop;
            height_Bottom = heightBottom;
        });
        // Default touch band: the top sits 360 dp above the bottom of the screen and the bottom
        // 200 dp above it; on a 2000 px screen where dp2px(200) is 500 and dp2px(160) is 400, the
        // band is 1100 to 1500.
        onNightModeChange(DataProvider.getInstance().getAppSettings().isNightMode());
        height_Top = screenHeight - (int) UiUtils.dp2px(200) - (int) UiUtils.dp2px(160);
        height_Bottom = screenHeight - (int) UiUtils.dp2px(200);
        view_banner.setLayoutHeight(screenHeight, screenWidth, height_Top, height_Bottom);
    }

    /**
     * Decides on a DOWN event whether the gesture belongs to the overlay, and reads lastX, so
     * lastX must be set first. While closed, a touch above or below the band is refused and closes
     * any pop text. With pop text shown, a touch in the band at least 80 dp below its top counts
     * only near the active edge: on the left, lastX < screenWidth/4 + card_item (1080 px wide with
     * card_item 45 gives 315). Elsewhere it closes the pop unless the overlay is open. Without pop
     * text, a left-side touch counts within 40 dp of the left edge or while open; the right side
     * mirrors this.
     */
    private boolean isInterceptTouchEvent(MotionEvent event) {
        float y = event.getY();
        if (y > height_Bottom && !isSlided()) {
            if (isshow) {
                setSlidedHide(false, 200);
            }
            return false;
        }

        if (y < height_Top && !isSlided()) {
            if (isshow) {
                setSlidedHide(false, 200);
            }
            return false;
        }

        if (isshow) {
            if (y > (height_Top + UiUtils.dp2px(80)) && y < height_Bottom) {
                if (!direction) {
                    return lastX < (screenWidth / 4f + card_item);
                } else {
                    return lastX > (screenWidth - (screenWidth / 4f + card_item));
                }
            } else {
                if (!isSlided()) {
                    setSlidedHide(false, 200);
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            if (!direction) {
                return !(lastX > BannerUtils.dp2px(40)) || isSlided();
            } else {
                if (!(lastX < screenWidth - BannerUtils.dp2px(40)) || isSlided()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Handles text typed into the card. Null is ignored, contentType follows the English-word
     * check, and the request passes false as iLoading, so the history entry has no page URL or
     * chapter text.
     */
    private void queryData(Object data) {
        if (data == null) {
            return;
        }
        if (listData.size() > translation_card_position && translation_card_position > -1) {
            if (WordHelper.isEnglishWord(data.toString().trim())) {
                listData.get(translation_card_position).contentType = 0;
            } else {
                listData.get(translation_card_position).contentType = 1;
            }
        }
        UmeAnalytics.logEvent(mContext, "translate_card_search", UmeAnalytics.createLogWordBundle(data.toString().trim(), mProvider.getLanguagePrimary(), mProvider.getLanguageDestination()));
        String mSource = "en";
        if (mProvider != null) {
            mSource = mProvider.getLanguagePrimary();
        }
        String mTarget = "zh";
        if (mProvider != null) {
            mTarget = mProvider.getLanguageDestination();
        }
        getData(data.toString().trim(), mSource, mTarget, false);
    }

    /**
     * Card setting 0 hides the view but still loads the two-page list; 1 loads a wiki-only list, 2
     * a card-only list, and 3 or any other value the two-page list with the wiki page at index 0
     * and the card at index 1.
     */
    private void setTranslationSettingData() {
        int type = mProvider.getTranslationCardSetting();
        if (type == 0) {
            setVisibility(View.GONE);
            listData = TranslationDataBean.getTranslationSetData3();
            translation_wiki_position = 0;
            translation_card_position = 1;
        } else if (type == 1) {
            setVisibility(View.VISIBLE);
            translation_card_position = -1;
            translation_wiki_position = 0;
            listData = TranslationDataBean.getTranslationSetData1();
        } else if (type == 2) {
            setVisibility(View.VISIBLE);
            translation_card_position = 0;
            translation_wiki_position = -1;
            listData = TranslationDataBean.getTranslationSetData2();
        } else if (type == 3) {
            setVisibility(View.VISIBLE);
            translation_card_position = 1;
            translation_wiki_position = 0;
            listData = TranslationDataBean.getTranslationSetData3();
        } else {
            setVisibility(View.VISIBLE);
            translation_card_position = 1;
            translation_wiki_position = 0;
            listData = TranslationDataBean.getTranslationSetData3();
        }
    }

    /**
     * Returns early once a long press has been flagged, so the 100 ms vibration fires once per
     * gesture even though later move events meet the long-press test again; any exception from the
     * system service is swallowed.
     */
    private void vibrate() {
        try {
            if (isLongClick) {
                return;
            }
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(100);
        } catch (Exception e) {
        }
    }


    /**
     * Returns true for every event, so all touches come to onTouchEvent; children get events only
     * through dispatchTouchEventToView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Puts the wiki page in loading state with the new title, then refreshes it; with no wiki page
     * only the refresh call runs, and it does nothing.
     */
    private void setWikiEditText(String content, boolean isTakingwords) {
        if (translation_wiki_position > -1) {
            listData.get(translation_wiki_position).title = content;
            listData.get(translation_wiki_position).isTakingwords = isTakingwords;
            listData.get(translation_wiki_position).isLoading = true;
            listData.get(translation_wiki_position).isError = false;
        }
        setTranslationWiKiView();
    }


    /**
     * The banner is laid out as a two-screen-wide strip beside the visible area on the active
     * side, so scrolling this view by one width brings it in. The pop view is laid out only until
     * initLayout is set, so later passes keep its own scrolled position; onConfigurationChanged
     * clears the flag after a screen height change. Other children fill the view.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof Banner) {
                if (!direction) {
                    banner.layout(-screenWidth, 0, screenWidth, screenHeight);
                } else {
                    banner.layout(screenWidth, 0, 2 * screenWidth, screenHeight);
                }
            } else {
                if (child instanceof TranslationPopView) {
                    if (!initLayout) {
                        initLayout = true;
                        child.layout(left, top, right, bottom);
                    }
                } else {
                    child.layout(left, top, right, bottom);
                }
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // on the first measure, park the banner off-screen and start fully transparent
        if (!init) {
            init = true;
            if (banner != null) {
                if (!direction) {
                    banner.layout(-screenWidth, 0, screenWidth, banner.getMeasuredHeight());
                } else {
                    banner.layout(screenWidth, 0, 2 * screenWidth, banner.getMeasuredHeight());
                }
                banner.setAlpha(0);
            }
            // Gives the view a background object so getBackground() is non-null for the alpha
            // changes made during drags and in computeScroll.
            setBackgroundColor(Color.parseColor("#000000"));
            getBackground().setAlpha(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // A new gesture is refused while an open or close animation is still running. If the
            // overlay is already open, the down event goes to the first child so the cards can
            // handle taps and page swipes.
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    return false;
                }
                x = event.getX();
                lastX = event.getX();
                y = event.getY();
                if (!isInterceptTouchEvent(event)) {
                    return false;
                }
                if (isSlided()) {
                    dispatched = dispatchTouchEventToView(getChildAt(0), event);
                }
                timeDown = System.currentTimeMillis();
                isLongClick = false;
                break;

            // On the edge page, a drag of more than 200 px toward the closing direction stops
            // forwarding to the child, so the following moves scroll the overlay shut. On the left
            // side that is the last page dragged left; on the right side it is page 0 dragged
            // right.
            case MotionEvent.ACTION_MOVE:
                if (!direction) {
                    if (listData.size() - 1 == banner.getCurrentItem()) {
                        if (x - event.getX() > 200) {
                            dispatched = false;
                            x = event.getX();
                        }
                    }
                } else {
                    if (banner.getCurrentItem() == 0) {
                        if (event.getX() - x > 200) {
                            dispatched = false;
                            x = event.getX();
                        }
                    }
                }
                if (dispatched) {
                    if (isSlided()) {
                        dispatchTouchEventToView(getChildAt(0), event);
                    }
                } else {
                    float nowX = event.getX();
                    float nowY = event.getY();
                    // moveX is positive when the finger moves left; scrollBy with a positive value
                    // moves the content left, so the overlay follows the finger.
                    int moveX = (int) (x - nowX);
                    float moveY = y - nowY;
                    timeMove = System.currentTimeMillis();
                    long longClick = timeMove - timeDown;
                    if (!isSlided()) {
                        // A press held over 400 ms with both axes passing getScrollDifference, and
                        // no pop text shown, switches the gesture to dragging the pop view: it
                        // becomes opaque and visible, the device vibrates, and isLongClick routes
                        // later moves to scrollByUI.
                        if (longClick > 400) {
                            if (UiUtils.getScrollDifference(nowX, lastX) && UiUtils.getScrollDifference(event.getY(), y) && !isshow) {
                                view_banner.setAlpha(1);
                                view_banner.setVisibility(View.VISIBLE);
                                vibrate();
                                isLongClick = true;
                            }
                        }
                    }

                    if (!isLongClick) {
                        if (!direction) {
                            // Scrolling stops at one full width, the fully open position; once
                            // clamped and open, the remaining moves go to the banner so paging can
                            // continue in the same gesture.
                            if (getScrollX() < -screenWidth) {
                                scrollTo(-screenWidth, 0);
                                if (isSlided()) {
                                    dispatched = dispatchTouchEventToView(banner, event);
                                }
                            } else {
                                scrollBy(moveX, 0);
                            }
                        } else {
                            if (getScrollX() > (screenWidth)) {
                                scrollTo(screenWidth, 0);
                                if (isSlided()) {
                                    dispatched = dispatchTouchEventToView(banner, event);
                                }
                            } else {
                                scrollBy(moveX, 0);
                            }
                        }

                        // Fade in proportion to the distance pulled open: with width 1080 and
                        // scroll -540 the background alpha is 153/1080*540 = 76 and the banner
                        // alpha is 0.5. The pop view fades by (card_item + scroll)/100 and is
                        // hidden once the scroll passes card_item in the opening direction.
                        if (!direction) {
                            bg_alpha_max = (int) ((colorTransparent / (float) screenWidth) * (float) getNotZero(getScrollX()));//0-153
                            if (view_banner.getVisibility() == View.VISIBLE) {
                                if ((card_item + getScrollX()) > 0) {
                                    view_banner.setAlpha((card_item + getScrollX()) / 100f);
                                } else {
                                    view_banner.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            bg_alpha_max = (int) (colorTransparent / (float) screenWidth * (float) getNotZeroBack(getScrollX()));
                            if (view_banner.getVisibility() == View.VISIBLE) {
                                if ((card_item - getScrollX()) > 0) {
                                    view_banner.setAlpha((card_item - getScrollX()) / 100f);
                                } else {
                                    view_banner.setVisibility(View.INVISIBLE);
                                }
                            }
                        }

                        alpha_max = 1f / screenWidth * Math.abs(getScrollX());
                        banner.setAlpha(alpha_max);
                        getBackground().setAlpha(bg_alpha_max);
                    } else {
                        view_banner.scrollByUI(moveX, (int) moveY);
                    }

                    // 同时修改最后一次记录的坐标值
                    x = nowX;
                    y = nowY;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouch = false;
                // A long-press gesture snaps the overlay closed in 200 ms and lets the pop view
                // finish its drag. A forwarded gesture passes the up event to the child and forces
                // full banner and background alpha.
                if (!isLongClick) {
                    if (dispatched) {
                        if (isSlided()) {
                            dispatchTouchEventToView(getChildAt(0), event);
                            banner.setAlpha(1);
                            getBackground().setAlpha((int) colorTransparent);
                        }
                    } else {
                        //处于边界一定的范围就自动关闭
                        if (!direction) {
                            // On the left side, a release more than 40 px left of the down point
                            // while closed cancels opening; an open overlay dragged back less than
                            // 200 px snaps open again in 200 ms. The right side uses any rightward
                            // movement for the first test.
                            if (lastX - event.getX() > 40 && !isSlided()) {
                                if (isshow) {
                                    setSlidedHide(false, 200);
                                } else {
                                    setSlided(false, 200);
                                }
                                return true;
                            }

                            if (lastX - event.getX() < 200 && isSlided()) {
                                setSlided(true, 200);
                                if (isSlided()) {
                                    dispatched = dispatchTouchEventToView(getChildAt(0), event);
                                }
                                return true;
                            }
                        } else {
                            //处于边界一定的范围就自动关闭
                            if (lastX < event.getX() && !isSlided()) {
                                if (isshow) {
                                    setSlidedHide(false, 200);
                                } else {
                                    setSlided(false, 200);
                                }
                                return true;
                            }

                            if (event.getX() - lastX < 200 && isSlided()) {
                                setSlided(true, 200);
                                if (isSlided()) {
                                    dispatched = dispatchTouchEventToView(getChildAt(0), event);
                                }
                                return true;
                            }
                        }
                        // Reaching this point toggles the overlay with the 1000 ms animation. A
                        // tap on the pop text first loads that text into the cards and clears the
                        // pop view.
                        if (!isshow && !isSlided()) {
                            UmeAnalytics.logEvent(mContext, "translate_card_from_left_slide");
                        }
                        if (isshow) {
                            UmeAnalytics.logEvent(mContext, "translate_card_from_small_card_click");
                            isshow = false;
                            getCardContent(view_banner.getText());
                            view_banner.setVisibility(View.INVISIBLE);
                            view_banner.setText("");
                        } else {
                            view_banner.setVisibility(View.INVISIBLE);
                        }
                        setSlided(!isSlided());
                    }
                } else {
                    setSlided(false, 200);
                    view_banner.scrollEnd();
                }
                break;
        }
        return true;
    }

    public boolean direction;
    public float lastX = 0;
    private boolean isPad = false;

    public boolean dispatchTouchEventToView(View view, MotionEvent ev) {
        try {
            return view.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setOnShowBannerListener(OnShowBannerListener listener) {
        onShowBannerListener = listener;
    }

    private volatile boolean slided;
    public boolean initLayout = false;
    public boolean init = false;

    /**
     * Only false is passed in this class, which closes at once with no animation: pop text is
     * hidden, and the scroll jumps to 0. The true branch animates toward the left-side open
     * position whatever the direction.
     */
    public void setSlidedHide(boolean to, int duration) {
        if (to) {
            scroller.startScroll(getScrollX(), getScrollY(), -(getWidth() + getScrollX()), 0, duration);
        } else {
            isshow = false;
            view_banner.hideTextView(direction, getScrollX());
            scrollTo(0, 0);
        }
        slided = to;
        dispatched = to;
        postInvalidate();
    }

    /**
     * Runs on each frame while the scroller is active. The alpha progress factor is
     * timePassed/1000 for 1000 ms animations and timePassed/1000*5 for 200 ms ones, so both reach
     * 1 at the end. For example, opening from banner alpha 0.4, after 100 ms of a 200 ms scroll
     * the alpha is 0.4 + 0.6*0.5 = 0.7. Closing in 200 ms fades only the banner; closing in 1000
     * ms also fades the background, floored at 0.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {

            if (isSlided()) {
                if (scroller.getDuration() == 200) {
                    banner.setAlpha(alpha_max + (1 - alpha_max) * ((scroller.timePassed() / 1000f) * 5));
                    getBackground().setAlpha((int) (bg_alpha_max + (colorTransparent - bg_alpha_max) * ((scroller.timePassed() / 1000f) * 5)));
                } else {
                    banner.setAlpha(alpha_max + (1 - alpha_max) * (scroller.timePassed() / 1000f));
                    getBackground().setAlpha((int) (bg_alpha_max + (colorTransparent - bg_alpha_max) * (scroller.timePassed() / 1000f)));
                }
            } else {
                if (scroller.getDuration() == 200) {
                    banner.setAlpha(alpha_max - (scroller.timePassed() / 1000f) * 5f * alpha_max);
                } else {
                    banner.setAlpha(alpha_max - (scroller.timePassed() / 1000f) * 1f * alpha_max);
                    int alpha = (int) (bg_alpha_max - bg_alpha_max * (scroller.timePassed() / 1000f));
                    getBackground().setAlpha(Math.max(alpha, 0));
                }
            }
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
        // Whenever the overlay is closed and back at scroll 0, the pop view is shown again at full
        // alpha, on every computeScroll call.
        if (!isSlided()) {
            if (getScrollX() == 0) {
                view_banner.setVisibility(View.VISIBLE);
                view_banner.setAlpha(1);
            }
        }
    }

    /**
     * Animates over the given duration to the open position on the active side, or back to 0. For
     * example, on the left from scroll -300 with width 1080, dx = -(1080-300) = -780, ending at
     * -1080; on the right from 300, dx = 780, ending at 1080. slided and dispatched change
     * immediately, and touches stay refused until the scroller finishes.
     */
    public void setSlided(boolean to, int duration) {
        if (to) {
            if (onShowBannerListener != null) {
                onShowBannerListener.OnShowBannerClick();
            }
            if (!direction) {
                scroller.startScroll(getScrollX(), getScrollY(), -(getWidth() + getScrollX()), 0, duration);
            } else {
                scroller.startScroll(getScrollX(), getScrollY(), (getWidth() - getScrollX()), 0, duration);
            }
        } else {
            scroller.startScroll(getScrollX(), getScrollY(), -getScrollX(), -getScrollY(), duration);
        }
        slided = to;
        dispatched = to;
        postInvalidate();
    }

    /**
     * Same targets as the timed overload, but fixed at 1000 ms and also resetting vertical scroll.
     * Opening logs a show event; closing clears pop text first.
     */
    public void setSlided(boolean to) {
        if (to) {
            if (onShowBannerListener != null) {
                onShowBannerListener.OnShowBannerClick();
            }
            if (!direction) {
                scroller.startScroll(getScrollX(), getScrollY(), -(getWidth() + getScrollX()), -getScrollY(), 1000);
            } else {
                scroller.startScroll(getScrollX(), getScrollY(), (getWidth() - getScrollX()), -getScrollY(), 1000);
            }
            UmeAnalytics.logEvent(mContext, "translate_card_show");
        } else {
            isshow = false;
            view_banner.hideTextView(direction, getScrollX());
            scroller.startScroll(getScrollX(), getScrollY(), -getScrollX(), -getScrollY(), 1000);
        }
        slided = to;
        dispatched = to;
        postInvalidate();
    }

    public boolean isSlided() {
        return slided;
    }

    /**
     * Opens the overlay if it is closed and hides the pop view. A non-null selection is then
     * stored and loaded; null opens the overlay without reloading.
     */
    public void showTranslationCard(TextSelection textSelection) {
        if (!isSlided()) {
            setSlided(true);
            view_banner.setAlpha(0);
        }
        if (textSelection != null) {
            mTextSelection = textSelection;
            getCardContent(textSelection.getSelectedText());
        }
    }

    /**
     * Shows the selected text in the pop view on the active edge. When asked to show while the
     * overlay is open, it only sets isshow and returns before storing the selection. textSelection
     * must be non-null on every path that reaches getSelectedText.
     */
    public void showTranslationText(boolean next_slided, TextSelection textSelection) {
        if (next_slided) {
            isshow = next_slided;
            if (isSlided()) {
                return;
            }
            view_banner.showTextView(direction, textSelection.getSelectedText());
        } else {
            isshow = next_slided;
            view_banner.showTextView(direction, textSelection.getSelectedText());
        }
        mTextSelection = textSelection;
    }

    @Subscribe
    public void updateTranslationData(BusEvent event) {
        switch (event.getCode()) {
            // Event 4100 carries the new card setting as an int: 0 hides the view, 1 keeps only
            // the wiki page, 2 keeps only the card, and 3 or 4 restore both pages.
            case 4100:
                int postion = (int) event.getData();
                if (postion == 0) {
                    setVisibility(GONE);
                } else if (postion == 1) {
                    setVisibility(View.VISIBLE);
                    // With two pages, the card is removed (index 1 on the left, 0 on the right,
                    // matching the layout from the side swap); a single card page is replaced with
                    // the wiki-only list. The adapter is given listData again because it may be a
                    // new list.
                    if (listData.size() == 2) {
                        if (!direction) {
                            listData.remove(1);
                        } else {
                            listData.remove(0);
                        }
                    } else {
                        if (listData.size() > 0 && listData.get(0).translationType == 0) {
                            listData = TranslationDataBean.getTranslationSetData1();
                        }
                    }

                    translation_card_position = -1;
                    translation_wiki_position = 0;
                    translationHomeAdapter.setDatas(listData);
                    translationHomeAdapter.notifyDataSetChanged();
                    banner.setBannerGalleryEffect(6, 6, 10, 1f);

                    banner.setBannerRound(0);
                    banner.isAutoLoop(false);
                    banner.setCurrentItem(0, false);
                } else if (postion == 2) {
                    setVisibility(View.VISIBLE);
                    // Opposite of the wiki-only case: with two pages the wiki page is removed, and
                    // a single wiki page is replaced with the card-only list.
                    if (listData.size() == 2) {
                        if (!direction) {
                            listData.remove(0);
                        } else {
                            listData.remove(1);
                        }
                    } else {
                        if (listData.size() > 0 && listData.get(0).translationType == 1) {
                            listData = TranslationDataBean.getTranslationSetData2();
                        }
                    }
                    translationHomeAdapter.setDatas(listData);
                    translation_card_position = 0;
                    translation_wiki_position = -1;
                    translationHomeAdapter.notifyDataSetChanged();
                    banner.setBannerGalleryEffect(6, 6, 10, 1f);
                    banner.setBannerRound(0);
                    banner.isAutoLoop(false);
                    banner.setCurrentItem(0, false);
                } else if (postion == 3 || postion == 4) {
                    if (getVisibility() == View.GONE) {
                        setVisibility(View.VISIBLE);
                    }
                    // The two-page list is rebuilt only when fewer than two pages exist, ordered
                    // for the current side. The positions are then set again outside that block so
                    // they match the direction even when the list already had two pages.
                    if (listData.size() < 2) {
                        if (!direction) {
                            listData = TranslationDataBean.getTranslationSetData3();
                            translation_card_position = 1;
                            translation_wiki_position = 0;
                        } else {
                            listData = TranslationDataBean.getTranslationSetData3_Right();
                            translation_card_position = 0;
                            translation_wiki_position = 1;
                        }

                        translationHomeAdapter.setDatas(listData);
                        translationHomeAdapter.notifyDataSetChanged();
                        if (isPad) {
                            banner.setBannerGalleryEffect(direction ? 6 : 20, direction ? 20 : 0, 10, 1f);
                        } else {
                            banner.setBannerGalleryEffect(direction ? 6 : 20, direction ? 20 : 6, 10, 1f);
                        }
                        banner.setBannerRound(0);
                        banner.isAutoLoop(false);
                        banner.setCurrentItem(direction ? 0 : 1, false);
                    }
                    if (!direction) {
                        translation_card_position = 1;
                        translation_wiki_position = 0;
                    } else {
                        translation_card_position = 0;
                        translation_wiki_position = 1;
                    }
                }
                break;
            // Event 4114 only refreshes the card page, and event 4104 repeats the card's requests
            // with the current language settings.
            case 4114:
                if (mUpdateHandler != null) {
                    mUpdateHandler.sendEmptyMessage(0);
                }
                break;
            case 4104:
                updateLanguageSetting();
                break;
        }
    }

    /**
     * Repeats the card's requests after a language change, for every text field present on the
     * card bean. The field matching isTakingwords (dicTitle or title) gets the full loading, error
     * and refresh handling. The other field is updated silently, with no flags and no refresh
     * message. Each success writes a history entry. Workers read listData and
     * translation_card_position when they run, so they see any changes made since. The final
     * setTranslationWordView runs at once, before any result arrives.
     */
    private void updateLanguageSetting() {
        if (listData.size() > translation_card_position && translation_card_position > -1) {
            if (listData.get(translation_card_position).isTakingwords) {
                if (listData.get(translation_card_position).dicTitle != null) {
                    ThreadPoolManager.getInstance().executor(() -> {
                        try {
                            WordTranslationBean wordBean = translationProxy.getRequestApi().postTranslationWord(ConversionUtils.String2Map(listData.get(translation_card_position).dicTitle, mProvider != null ? mProvider.getLanguagePrimary() : "en", mProvider != null ? mProvider.getLanguageDestination() : "zh")).execute().body();
                            if (wordBean == null) {
                                if (translation_card_position < 0) {
                                    return;
                                }
                                listData.get(translation_card_position).isLoading = false;
                                listData.get(translation_card_position).isError = true;
                                if (mUpdateHandler != null) {
                                    mUpdateHandler.sendEmptyMessage(0);
                                }
                                return;
                            }
                            if (listData.size() > translation_card_position && translation_card_position > -1) {
                                listData.get(translation_card_position).dicTranslationBean = wordBean;
                                listData.get(translation_card_position).isTakingSave = true;
                                listData.get(translation_card_position).isLoading = false;
                                listData.get(translation_card_position).isError = false;
                            }
                            if (mTextSelection != null) {
                                mDataProvider.insertTranslationItem(listData.get(translation_card_position).dicTitle, mTextSelection.getUrl(),
                                        mTextSelection.getChapterText(), 0, wordBean.getUs_spelling(), wordBean.getUk_spelling(), wordBean.getUs_audio(), wordBean.getUk_audio(), wordBean.getSource_language());
                            } else {
                                mDataProvider.insertTranslationItem(listData.get(translation_card_position).dicTitle, null, null, 0, wordBean.getUs_spelling(), wordBean.getUk_spelling(), wordBean.getUs_audio(), wordBean.getUk_audio(), wordBean.getSource_language());
                            }
                            if (mUpdateHandler != null) {
                                mUpdateHandler.sendEmptyMessage(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (translation_card_position < 0) {
                                return;
                            }
                            listData.get(translation_card_position).isLoading = false;
                            listData.get(translation_card_position).isError = true;
                            sendUpdate(0);
                        }
                    });
                }

                // The typed text stored in title is re-translated with the word API when it is a
                // single English word and with the text API otherwise, matching the choice in
                // getData.
                if (listData.get(translation_card_position).title != null) {
                    if (WordHelper.isEnglishWord(listData.get(translation_card_position).title)) {
                        ThreadPoolManager.getInstance().executor(() -> {
                            try {
                                WordTranslationBean wordBean = translationProxy.getRequestApi().postTranslationWord(ConversionUtils.String2Map(listData.get(translation_card_position).title, mProvider != null ? mProvider.getLanguagePrimary() : "en", mProvider != null ? mProvider.getLanguageDestination() : "zh")).execute().body();
                                if (wordBean == null) {
                                    return;
                                }
                                if (translation_card_position < 0) {
                                    return;
                                }
                                if (listData.size() > translation_card_position && translation_card_position > -1) {
                                    listData.get(translation_card_position).wordTranslationBean = wordBean;
                                }
                                if (mTextSelection != null) {
                                    mDataProvider.insertTranslationItem(listData.get(translation_card_position).title, mTextSelection.getUrl(),
                                            mTextSelection.getChapterText(), 0, wordBean.getUs_spelling(), wordBean.getUk_spelling(), wordBean.getUs_audio(), wordBean.getUk_audio(), wordBean.getSource_language());
                                } else {
                                    mDataProvider.insertTranslationItem(listData.get(translation_card_position).title, null, null, 0, wordBean.getUs_spelling(), wordBean.getUk_spelling(), wordBean.getUs_audio(), wordBean.getUk_audio(), wordBean.getSource_language());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    } else {
                        ThreadPoolManager.getInstance().executor(() -> {
                            try {
                                TextTranslationBean textTranslationBean = translationProxy.getRequestApi().postTranslationText(ConversionUtils.Text2Map(listData.get(translation_card_position).title, mProvider != null ? mProvider.getLanguagePrimary() : "en", mProvider != null ? mProvider.getLanguageDestination() : "zh")).execute().body();
                                if (textTranslationBean == null) {
                                    return;
                                }
                                if (translation_card_position < 0) {
                                    return;
                                }
                                if (listData.size() > translation_card_position && translation_card_position > -1) {
                                    listData.get(translation_card_position).content = textTranslationBean.getTranslatedText();
                                }
                                if (mTextSelection != null) {
                                    mDataProvider.insertTranslationItem(listData.get(translation_card_position).title, mTextSelection.getUrl(),
                                            mTextSelection.getChapterText(), 1, "", "", "", "", textTranslationBean.getDetectedSourceLanguage());
                                } else {
                                    mDataProvider.insertTranslationItem(listData.get(translation_card_position).title, null, null, 1, "", "", "", "", textTranslationBean.getDetectedSourceLanguage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }
            } else {
                if (listData.get(translation_card_position).title != null) {
                    if (WordHelper.isEnglishWord(listData.get(translation_card_position).title)) {
                        ThreadPoolManager.getInstance().executor(() -> {
                            try {
                                WordTranslationBean wordBean = translationProxy.getRequestApi().postTranslationWord(ConversionUtils.String2Map(listData.get(translation_card_position).title, mProvider != null ? mProvider.getLanguagePrimary() : "en", mProvider != null ? mProvider.getLanguageDestination() : "zh")).execute().body();
                                if (wordBean == null) {
                                    if (translation_card_position < 0) {
                                        return;
                                    }
                                    listData.get(translation_card_position).isLoading = false;
                                    listData.get(translation_card_position).isError = true;
                                    if (mUpdateHandler != null) {
                                        mUpdateHandler.sendEmptyMessage(0);
                                    }
                                    return;
                                }
                                if (listData.size() > translation_card_position && translation_card_position > -1) {
                                    listData.get(translation_card_position).wordTranslationBean = wordBean;
                                    listData.get(translation_card_position).isSave = true;
                                    listData.get(translation_card_position).isLoading = false;
                                    listData.get(translation_card_position).isError = false;
                                }
                                if (mTextSelection != null) {
                                    mDataProvider.insertTranslationItem(listData.get(translation_card_position).title, mTextSelection.getUrl(),
                                            mTextSelection.getChapterText(), 0, wordBean.getUs_spelling(), wordBean.getUk_spelling(), wordBean.getUs_audio(), wordBean.getUk_audio(), wordBean.getSource_language());
                                } else {
                                    mDataProvider.insertTranslationItem(listData.get(translation_card_position).title, null, null, 0, wordBean.getUs_spelling(), wordBean.getUk_spelling(), wordBean.getUs_audio(), wordBean.getUk_audio(), wordBean.getSource_language());
                                }
                                if (mUpdateHandler != null) {
                                    mUpdateHandler.sendEmptyMessage(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (translation_card_position < 0) {
                                    return;
                                }
                                listData.get(translation_card_position).isLoading = false;
                                listData.get(translation_card_position).isError = true;
                                sendUpdate(0);
                            }
                        });
                    } else {
                        ThreadPoolManager.getInstance().executor(() -> {
                            try {
                                TextTranslationBean textTranslationBean = translationProxy.getRequestApi().postTranslationText(ConversionUtils.Text2Map(listData.get(translation_card_position).title, mProvider != null ? mProvider.getLanguagePrimary() : "en", mProvider != null ? mProvider.getLanguageDestination() : "zh")).execute().body();
                                if (textTranslationBean == null) {
                                    if (translation_card_position < 0) {
                                        return;
                                    }
                                    listData.get(translation_card_position).isLoading = false;
                                    listData.get(translation_card_position).isError = true;
                                    if (mUpdateHandler != null) {
                                        mUpdateHandler.sendEmptyMessage(0);
                                    }
                                    return;
                                }
                                if (listData.size() > translation_card_position && translation_card_position > -1) {
                                    listData.get(translation_card_position).content = textTranslationBean.getTranslatedText();
                                    listData.get(translation_card_position).contentType = 1;
                                    listData.get(translation_card_position).isLoading = false;
                                    listData.get(translation_card_position).isError = false;
                                    listData.get(translation_card_position).isSave = true;
                                }
                                if (mTextSelection != null) {
                                    mDataProvider.insertTranslationItem(listData.get(translation_card_position).title, mTextSelection.getUrl(),
                                            mTextSelection.getChapterText(), 1, "", "", "", "", textTranslationBean.getDetectedSourceLanguage());
                                } else {
                                    mDataProvider.insertTranslationItem(listData.get(translation_card_position).title, null, null, 1, "", "", "", "", textTranslationBean.getDetectedSourceLanguage());
                                }
                                if (mUpdateHandler != null) {
                                    mUpdateHandler.sendEmptyMessage(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (translation_card_position < 0) {
                                    return;
                                }
                                listData.get(translation_card_position).isLoading = false;
                                listData.get(translation_card_position).isError = true;
                                sendUpdate(0);
                            }
                        });
                    }
                }
                if (listData.get(translation_card_position).dicTitle != null) {
                    ThreadPoolManager.getInstance().executor(() -> {
                        try {
                            WordTranslationBean wordBean = translationProxy.getRequestApi().postTranslationWord(ConversionUtils.String2Map(listData.get(translation_card_position).dicTitle, mProvider != null ? mProvider.getLanguagePrimary() : "en", mProvider != null ? mProvider.getLanguageDestination() : "zh")).execute().body();
                            if (wordBean == null) {
                                return;
                            }
                            if (translation_card_position < 0) {
                                return;
                            }
                            if (listData.size() > translation_card_position && translation_card_position > -1) {
                                listData.get(translation_card_position).dicTranslationBean = wordBean;
                            }
                            if (mTextSelection != null) {
                                mDataProvider.insertTranslationItem(listData.get(translation_card_position).dicTitle, mTextSelection.getUrl(),
                                        mTextSelection.getChapterText(), 0, wordBean.getUs_spelling(), wordBean.getUk_spelling(), wordBean.getUs_audio(), wordBean.getUk_audio(), wordBean.getSource_language());
                            } else {
                                mDataProvider.insertTranslationItem(listData.get(translation_card_position).dicTitle, null,
                                        null, 0, wordBean.getUs_spelling(), wordBean.getUk_spelling(), wordBean.getUs_audio(), wordBean.getUk_audio(), wordBean.getSource_language());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }
        }
        setTranslationWordView();
    }

    /**
     * Refreshes only the wiki item after checking that it exists; message 1 from the workers ends
     * here.
     */
    public void setTranslationWiKiView() {
        if (banner != null) {
            if (translation_wiki_position > -1 && listData.size() > translation_wiki_position) {
                banner.getAdapter().notifyItemChanged(translation_wiki_position);
            }
        }
    }

    /**
     * Refreshes only the card item after the same bounds check; message 0 from the workers and
     * event 4114 end here.
     */
    public void setTranslationWordView() {
        if (banner != null) {
            if (translation_card_position > -1 && listData.size() > translation_card_position) {
                banner.getAdapter().notifyItemChanged(translation_card_position);
            }
        }
    }

    /**
     * After this, workers find mUpdateHandler null and skip posting, and pending refresh or sync
     * messages are dropped.
     */
    public void destroy() {
        AppBus.getInstance().unregister(this);
        if (mUpdateHandler != null) {
            mUpdateHandler.removeCallbacksAndMessages(null);
            mUpdateHandler = null;
        }
        if (banner != null) {
            banner.destroy();
        }
    }

    /**
     * When open, it first moves the banner to index 1 on the left side or index 0 on the right,
     * where the card sits in a two-page list. alpha_max is set to 1 so the 1000 ms close fades
     * from full opacity.
     */
    public void onKeyBack() {
        if (isSlided()) {
            if (banner != null) {
                if (listData.size() > 1) {
                    if (!direction) {
                        if (banner.getCurrentItem() == 0) {
                            banner.setCurrentItem(1);
                        }
                    } else {
                        if (banner.getCurrentItem() == 1) {
                            banner.setCurrentItem(0);
                        }
                    }
                }
            }
            alpha_max = 1;
            setSlided(false);
        }
    }

    public boolean isTouch = false;
    public boolean isLongClick = false;

    public void onNightModeChange(boolean isNightMode) {
        view_banner.setNight(isNightMode);
        if (banner != null) {
            banner.getAdapter().setNight(isNightMode);
        }
    }

    /**
     * Runs both sync updates on one pool thread, in order; message 2 starts this after each
     * successful getData result.
     */
    private void syncDataQuest() {
        ThreadPoolManager.getInstance().executor(() -> {
            SyncTranslationDataProvider.getInstance(mContext).updateSyncData();
            SyncTranslationDataProvider.getInstance(mContext).updateSyncTextData();
        });
    }

    private UpdateHandler mUpdateHandler;

    /**
     * Refreshes the card item when a card page exists; unlike setTranslationWordView it does not
     * check the list size.
     */
    public void notifyLanguage() {
        if (banner != null) {
            if (translation_card_position > -1) {
                banner.getAdapter().notifyItemChanged(translation_card_position);
            }
        }
    }

    /**
     * True re-applies visibility from the card setting and clears init so the next measure parks
     * the banner again. If the screen height changed, the sizes, touch band and pop view layout
     * are recomputed, and initLayout is cleared so the pop view is laid out again. The adapter
     * always receives the new height. False closes the overlay and hides the view.
     */
    public void onConfigurationChanged(boolean isShow) {
        if (isShow) {
            if (mProvider.getTranslationCardSetting() == 0) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
            init = false;
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            if (screenHeight != dm.heightPixels) {
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;
                initLayout = false;
                height_Top = screenHeight - (int) UiUtils.dp2px(200) - (int) UiUtils.dp2px(160);
                height_Bottom = screenHeight - (int) UiUtils.dp2px(200);
                view_banner.setLayoutHeight(screenHeight, screenWidth, height_Top, height_Bottom);
            }
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            if (translationHomeAdapter != null) {
                translationHomeAdapter.setScreenHeight(screenHeight);
                translationHomeAdapter.notifyDataSetChanged();
            }
            postInvalidate();
        } else {
            onKeyBack();
            setVisibility(GONE);
        }
    }

    /**
     * Inner handler whose codes map to UI work: 0 refreshes the card page, 1 the wiki page and 2
     * starts the data sync. Worker threads post to it instead of touching the adapter themselves.
     */
    public class UpdateHandler extends WeakHandler<TranslationCardView> {

        public UpdateHandler(TranslationCardView view) {
            super(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setTranslationWordView();
                    break;
                case 1:
                    setTranslationWiKiView();
                    break;
                case 2:
                    syncDataQuest();
                    break;
            }
        }
    }
}
