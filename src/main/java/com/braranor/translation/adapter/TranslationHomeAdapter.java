/*
 * Binds two kinds of banner cards into a RecyclerView: a translation card and a wiki search card,
 * chosen per item by the bean's translationType. onCreateHolder inflates the layout for the view
 * type. onBindView wires every control of the holder to the bound TranslationDataBean, writes user
 * actions back into that bean (title, isTakingwords, save, error and loading flags) and forwards
 * them to the listener fields held by the BannerAdapter base. Results return through the bean:
 * once the owner updates it, notifyItemChanged rebinds and the card redraws its spinner, results
 * and icons from those flags. Two adapter-level values are shared by all holders: the measured
 * edit-box height and the wiki result adapter bound last.
 */
package com.braranor.translation.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.model.TranslationDataBean;
import com.braranor.browser.dataprovider.config.model.WiKiTranslationQueryItemBean;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.utils.UiUtils;
import com.braranor.translation.R;
import com.braranor.translation.WordHeaderView;
import com.braranor.translation.WordTextView;
import com.braranor.translation.ui.SelectPhrasebookActivity;
import com.braranor.translation.ui.TranslationErrorView;
import com.braranor.translation.util.BannerUtils;
import com.braranor.translation.util.KeyBoardUtils;
import com.braranor.translation.util.LanguageUtil;

import java.util.List;

/**
 * Adapter whose item type comes from each bean's translationType. mDatas, mNight and the listener
 * fields used below are not declared here and come from the BannerAdapter base, which calls
 * onCreateHolder and onBindView.
 */
public class TranslationHomeAdapter extends BannerAdapter<TranslationDataBean, RecyclerView.ViewHolder> {

    /**
     * Result adapter of the wiki holder bound most recently. onBindView reads it back from the
     * holder's own RecyclerView before using it, so its value is only meaningful during that bind.
     */
    private WikiAdapter wikiAdapter;
    /**
     * Base pixel height of the card's edit box, shared by every translation holder. -1 means not
     * measured yet. The first text change stores the edit's live height, and later changes replace
     * a 0 or sub-24dp value with 48dp. The field is public, so the owner can reset it.
     */
    public int height = -1;
    /**
     * Used to centre each card vertically: the top spacer becomes (screenHeight − dp2px(450)) / 2.
     * This is applied when a holder is created and again on every bind.
     */
    private int screenHeight;
    /**
     * View type returned for any bean whose translationType is not 1.
     */
    public static final int translation_card = 0;
    /**
     * View type for beans whose translationType is exactly 1.
     */
    public static final int translation_wiki = 1;
    private Context mContext;
    /**
     * When true, the card's scroll-view margin is left unchanged and the wiki search box uses the
     * larger pad offsets.
     */
    private boolean isPad = false;


    /**
     * Only stores its inputs; nothing is measured here. mNight drives every day or night resource
     * choice made while binding.
     */
    public TranslationHomeAdapter(Context context, List<TranslationDataBean> mDatas, int screenHeight, boolean mNight, boolean isPad) {
        super(mDatas);
        this.screenHeight = screenHeight;
        this.mNight = mNight;
        this.isPad = isPad;
        mContext = context;

    }

    /**
     * translationType 1 maps to the wiki card; any other value, including 0, maps to the
     * translation card.
     */
    @Override
    public int getItemViewType(int position) {
        if (mDatas.get(position).translationType != 1) {
            return translation_card;
        } else {
            return translation_wiki;
        }
    }

    /**
     * Delegates unchanged to the base count.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindView(final RecyclerView.ViewHolder holderItem, final TranslationDataBean bean, final int position, int viewType) {
        // Translation card branch. A recycled holder still carries listeners from its previous
        // bean, so every listener is set again here to close over the current bean and position.
        if (holderItem instanceof LuangeViewHolder) {
            final LuangeViewHolder holder = (LuangeViewHolder) holderItem;
            // The watcher from the previous bind is kept in the EditText's tag. Removing it stops
            // two watchers from running on one recycled box. It must happen before the setText
            // further down, which would otherwise fire the stale watcher against the old bean.
            if (holder.translation_edit.getTag() instanceof TextWatcher) {
                holder.translation_edit.removeTextChangedListener((TextWatcher) holder.translation_edit.getTag());
            }
            // Enter on the keyboard submits. Only IME_NULL with an ACTION_DOWN event counts, so
            // the matching key-up does not submit a second time. Blank input is consumed by
            // returning true and sends nothing.
            holder.translation_edit.setOnEditorActionListener((v, actionId, event) -> {

                if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (v.getText().toString().trim().equalsIgnoreCase("")) {
                        return true;
                    }
                    // The trimmed text is stored on the bean before calling out, so a later rebind
                    // can restore it. The spinner and the word view's loading state are shown only
                    // when a listener exists to run the query.
                    bean.title = holder.translation_edit.getText().toString().trim();
                    KeyBoardUtils.closeKeybord(holder.translation_edit, mContext);
                    if (mOnTranslationListener != null) {
                        holder.progress_bar.setVisibility(View.VISIBLE);
                        holder.mWordTextView.setData(mNight);
                        mOnTranslationListener.OnTranslationClick(holder.translation_edit.getText().toString().trim(), bean.translationType);
                    }
                    return true;
                } else {
                    return false;
                }
            });
            // oldLen and oldLineCount belong to this watcher instance. They start at -1, so the
            // first change after binding always resizes the box and sets the submit icon.
            TextWatcher watcher = new TextWatcher() {
                int oldLen = -1;
                int oldLineCount = -1;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int len = s.toString().trim().length();

                    int LineCount = holder.translation_edit.getLineCount();
                    // The shared height is captured once from the live box. If that read returned
                    // 0, it stays 0 until the next change, which replaces it with dp2px(48) like
                    // any value under dp2px(24).
                    if (height == -1) {
                        height = holder.translation_edit.getHeight();
                    } else if (height == 0 || height < (int) BannerUtils.dp2px(24)) {
                        height = (int) BannerUtils.dp2px(48);
                    }
                    // Growth rule: box height = height + dp2px((lines − 1) × 26). With a base of
                    // 144px and 3 lines, the box becomes 144 + dp2px(52). A line count of 0 (not
                    // laid out yet) is skipped, so the box is not reset to its base.
                    if (oldLineCount != LineCount && LineCount != 0) {

                        FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) holder.translation_edit.getLayoutParams();
                        int Calheight = height + (int) BannerUtils.dp2px((LineCount - 1) * 26);
                        mLayoutParams.height = Calheight;
                        holder.translation_edit.setLayoutParams(mLayoutParams);
                        oldLineCount = LineCount;
                    }
                    // The submit icon changes only when the trimmed length changes. Any non-empty
                    // text shows the active selector; empty text shows the night or day normal
                    // icon.
                    if (oldLen != len) {
                        if (len > 0) {
                            holder.mImageSubmit.setImageResource(R.drawable.translation_submit_selector);
                        } else {
                            holder.mImageSubmit.setImageResource(mNight ? R.mipmap.translation_submit_normal_night : R.mipmap.translation_submit_normal);
                        }
                        oldLen = len;
                    }
                }

            };
            // The watcher is registered and remembered together, because the tag is read back at
            // the start of the next bind.
            holder.translation_edit.addTextChangedListener(watcher);
            holder.translation_edit.setTag(watcher);

            // Same submit path as the Enter key: blank text is ignored, the title is saved on the
            // bean, the keyboard is closed, and the listener is asked to translate with the bean's
            // translationType.
            holder.mImageSubmit.setOnClickListener(view -> {
                if (holder.translation_edit.getText().toString().trim().length() == 0) {
                    return;
                }
                bean.title = holder.translation_edit.getText().toString().trim();
                KeyBoardUtils.closeKeybord(holder.translation_edit, mContext);
                if (mOnTranslationListener != null) {
                    holder.progress_bar.setVisibility(View.VISIBLE);
                    holder.mWordTextView.setData(mNight);
                    mOnTranslationListener.OnTranslationClick(holder.translation_edit.getText().toString().trim(), bean.translationType);
                }
            });
            // Toggles between translation and dictionary views. Entering dictionary mode requires
            // a non-empty dicTitle; leaving it is always allowed. The change takes effect by
            // rebinding the position captured at bind time, so the UI is drawn only from the
            // bean's flags.
            holder.mImageSwitchQuery.setOnClickListener(view -> {
                if (bean.isTakingwords) {
                    bean.isTakingwords = false;
                } else {
                    if (bean.dicTitle == null || "".equalsIgnoreCase(bean.dicTitle)) {
                        return;
                    }
                    bean.isTakingwords = true;
                }

                UmeAnalytics.logEvent(mContext, "translate_card_switch");
                notifyItemChanged(position);
            });

            // Both settings controls report code 3 with no payload, and only the analytics event
            // tells top from bottom. Nothing is logged or reported when no listener is set.
            holder.mImageSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnGoToUrlListener != null) {
                        mOnGoToUrlListener.onGoToUrlListener(3, null);
                        UmeAnalytics.logEvent(mContext, "translate_card_setting_language_top");
                    }
                }
            });

            holder.mSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnGoToUrlListener != null) {
                        mOnGoToUrlListener.onGoToUrlListener(3, null);
                        UmeAnalytics.logEvent(mContext, "translate_card_setting_language_bottom");
                    }
                }
            });

            // Taps on the spacers above and below the card are reported as a tap outside the card.
            holder.layout_top_margin.setOnClickListener(view -> {
                if (mOnTranslationOtherListener != null) {
                    mOnTranslationOtherListener.OnTranslationOtherClick();
                }
            });

            holder.layout_bottom_margin.setOnClickListener(view -> {
                if (mOnTranslationOtherListener != null) {
                    mOnTranslationOtherListener.OnTranslationOtherClick();
                }
            });

            // Spinner visibility follows bean.isLoading on every bind. This overrides the VISIBLE
            // set by a submit as soon as a rebind arrives.
            if (bean.isLoading) {
                holder.progress_bar.setVisibility(View.VISIBLE);
            } else {
                holder.progress_bar.setVisibility(View.GONE);
            }
            // The scroll view's params object is changed in place. On phones its top margin is
            // 48dp in translation mode and 42dp in dictionary mode.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.mScrollViewQuery.getLayoutParams();
            if (!bean.isTakingwords) {
                if (!isPad) {
                    layoutParams.topMargin = (int) BannerUtils.dp2px(48);
                }
                holder.mLinearQueryView.setVisibility(View.VISIBLE);
                holder.mWordHeaderView.setData();
                holder.tv_title.setText(mContext.getString(R.string.translate_title));
                // The title is written back into the box only for contentType 1 beans with a
                // non-empty title. Because the watcher is already attached, this setText also
                // resizes the box and updates the submit icon.
                if (bean.title != null && !"".equalsIgnoreCase(bean.title) && bean.contentType == 1) {
                    holder.translation_edit.setText(bean.title);
                }
            } else {
                if (!isPad) {
                    layoutParams.topMargin = (int) BannerUtils.dp2px(42);
                }
                holder.mScrollViewQuery.setLayoutParams(layoutParams);
                holder.mLinearQueryView.setVisibility(View.GONE);

                // Dictionary mode hides the input row and fills the header from the bean instead
                // of the empty header used in translation mode.
                holder.mWordHeaderView.setData(bean);
                holder.tv_title.setText(mContext.getString(R.string.dictionary));
            }

            // Opens the term currently shown, with code 2: dicTitle in dictionary mode, otherwise
            // title.
            holder.mImageGoUrl.setOnClickListener(view -> {
                if (mOnGoToUrlListener != null) {
                    mOnGoToUrlListener.onGoToUrlListener(2, bean.isTakingwords ? bean.dicTitle : bean.title);
                }
            });
            // Toggles the save flag of the mode being shown (isTakingSave for dicTitle, isSave for
            // title) and swaps the icon. It reports code 1 after clearing the flag and code 2
            // after setting it. The third argument is always true for dictionary terms, and true
            // for titles only when contentType is 0.
            holder.mImageSaveSelect.setOnClickListener(view -> {
                if (bean.isTakingwords) {
                    if (bean.isTakingSave) {
                        bean.isTakingSave = false;
                        if (mOnSaveDataListener != null) {
                            mOnSaveDataListener.onSaveDataListener(1, bean.dicTitle, true);
                        }
                        holder.mImageSaveSelect.setImageResource(mNight ? R.mipmap.translation_card_save_night : R.mipmap.translation_card_save);
                    } else {
                        bean.isTakingSave = true;
                        if (mOnSaveDataListener != null) {
                            mOnSaveDataListener.onSaveDataListener(2, bean.dicTitle, true);
                        }
                        holder.mImageSaveSelect.setImageResource(R.mipmap.translation_card_in_save);
                    }
                    // The negation of the new flag is logged, so after un-saving the bundle
                    // carries isSave=true, and after saving it carries false.
                    logEvenSave(!bean.isTakingSave, bean.dicTitle);
                } else {
                    if (bean.isSave) {
                        bean.isSave = false;
                        if (mOnSaveDataListener != null) {
                            mOnSaveDataListener.onSaveDataListener(1, bean.title, bean.contentType == 0 ? true : false);
                        }
                        holder.mImageSaveSelect.setImageResource(mNight ? R.mipmap.translation_card_save_night : R.mipmap.translation_card_save);
                    } else {
                        bean.isSave = true;
                        if (mOnSaveDataListener != null) {
                            mOnSaveDataListener.onSaveDataListener(2, bean.title, bean.contentType == 0 ? true : false);
                        }
                        holder.mImageSaveSelect.setImageResource(R.mipmap.translation_card_in_save);
                    }
                    logEvenSave(!bean.isSave, bean.title);
                }
            });
            // Sets the initial save icon. In translation mode, a bean with no wordTranslationBean
            // or with a contentType other than 0 always shows the saved icon, and setClickable is
            // not called for it.
            if (bean.isTakingwords) {
                if (bean.isTakingSave) {
                    holder.mImageSaveSelect.setImageResource(R.mipmap.translation_card_in_save);
                } else {
                    holder.mImageSaveSelect.setImageResource(mNight ? R.mipmap.translation_card_save_night : R.mipmap.translation_card_save);
                }
                holder.mImageSaveSelect.setClickable(true);
            } else {
                if (bean.wordTranslationBean == null || bean.contentType != 0) {
                    holder.mImageSaveSelect.setImageResource(R.mipmap.translation_card_in_save);
                } else {
                    if (bean.isSave) {
                        holder.mImageSaveSelect.setImageResource(R.mipmap.translation_card_in_save);
                    } else {
                        holder.mImageSaveSelect.setImageResource(mNight ? R.mipmap.translation_card_save_night : R.mipmap.translation_card_save);
                    }
                    holder.mImageSaveSelect.setClickable(true);
                }
            }

            // Dictionary mode shows mTranslationView (a loading placeholder while isLoading,
            // otherwise the bean's result) and hides mWordTextView; translation mode does the
            // reverse. The switch icon becomes the disabled image when there is no dicTitle to
            // switch to.
            if (bean.isTakingwords) {
                if (bean.isLoading) {
                    holder.mTranslationView.setData(mNight);
                } else {
                    holder.mTranslationView.setData(bean, mNight, true);
                }
                holder.mTranslationView.setVisibility(View.VISIBLE);
                holder.mWordTextView.setVisibility(View.GONE);
                holder.mImageSwitchQuery.setImageResource(R.drawable.selector_button_query_dictionary);
                holder.mImageSwitchQuery.setActivated(mNight);
            } else {
                holder.mWordTextView.setData(bean, mNight, true);
                holder.mTranslationView.setVisibility(View.GONE);
                holder.mWordTextView.setVisibility(View.VISIBLE);
                if (bean.dicTitle == null || "".equalsIgnoreCase(bean.dicTitle)) {
                    holder.mImageSwitchQuery.setImageResource(R.mipmap.translation_card_query_no);
                } else {
                    holder.mImageSwitchQuery.setImageResource(R.drawable.selector_button_query);
                    holder.mImageSwitchQuery.setActivated(mNight);
                }
            }

            // Night and day differ only in resources: background drawables and the two text
            // colours.
            if (mNight) {
                holder.translation_edit.setBackgroundResource(R.drawable.edit_selected_card_bg_night);
                holder.translation_edit.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc));
                holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc));
            } else {
                holder.translation_edit.setBackgroundResource(R.drawable.edit_selected_bg);
                holder.translation_edit.setTextColor(ContextCompat.getColor(mContext, R.color.black_212121));
                holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.black_212121));
            }
            holder.mImageSetting.setActivated(mNight);
            holder.mImageGoUrl.setActivated(mNight);
            holder.mWordHeaderView.setNight(mNight);
            holder.frame_layout_bg.setBackgroundResource(mNight ? R.drawable.banner_selected_bg_night : R.drawable.banner_selected_bg);

            // Matches the submit icon to text already in the box, since the watcher reacts only to
            // later changes.
            if ("".equalsIgnoreCase(holder.translation_edit.getText().toString().trim())) {
                holder.mImageSubmit.setImageResource(mNight ? R.mipmap.translation_submit_normal_night : R.mipmap.translation_submit_normal);
            } else {
                holder.mImageSubmit.setImageResource(R.drawable.translation_submit_selector);
            }
            // View.setOnScrollChangeListener exists from API 23, so older devices skip it.
            // Scrolling the results more than 200px takes focus away from the edit box.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                holder.mScrollViewQuery.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    if (scrollY > 200) {
                        holder.translation_edit.clearFocus();
                    }
                });
            }

            // Errors from the translation view are reported with the title, and errors from the
            // dictionary view with dicTitle.
            holder.mWordTextView.setErrorListener((error, isError) -> {
                if (mOnErrorListener != null && bean != null) {
                    mOnErrorListener.onErrorListener(bean.title, isError);
                }
            });
            holder.mTranslationView.setErrorListener((error, isError) -> {
                if (mOnErrorListener != null && bean != null) {
                    mOnErrorListener.onErrorListener(bean.dicTitle, isError);
                }
            });
            // Opens the phrasebook picker, passing the current night flag.
            holder.linear_translation_album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectPhrasebookActivity.startActivity(mContext, mNight);
                }
            });
            // Shows the primary language code upper-cased in parentheses. The destination code is
            // upper-cased and then passed through UiUtils.getLanguageDestination before being
            // wrapped the same way.
            holder.tv_original.setText("(" + DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary().toUpperCase() + ")");
            holder.text_album.setText(getAlbum());
            holder.text_language.setText("(" + UiUtils.getLanguageDestination(DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination().toUpperCase()) + ")");
            // Recomputed on each bind, so a value from setScreenHeight applies here. Example:
            // screenHeight 2000 and dp2px(450) = 1350 give (2000 − 1350) / 2 = 325px. The int cast
            // applies before the division, so a difference of 651 also gives 325.
            LinearLayout.LayoutParams layout_top_margin = (LinearLayout.LayoutParams) holder.layout_top_margin.getLayoutParams();
            layout_top_margin.height = (int) (screenHeight - BannerUtils.dp2px(450)) / 2;
            holder.layout_top_margin.setLayoutParams(layout_top_margin);
        } else if (holderItem instanceof WikipediaViewHolder) {
            final WikipediaViewHolder holder = (WikipediaViewHolder) holderItem;
            if (holder.translation_query.getTag() instanceof TextWatcher) {
                holder.translation_query.removeTextChangedListener((TextWatcher) holder.translation_query.getTag());
            }

            // The search action submits with a fixed type of 1. Empty text returns false, leaving
            // the action to default handling.
            holder.translation_query.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (holder.translation_query.getText().toString().trim().length() == 0) {
                        return false;
                    }

                    KeyBoardUtils.closeKeybord(holder.translation_query, mContext);
                    if (mOnTranslationListener != null) {
                        holder.mProgressBarWiki.setVisibility(View.VISIBLE);
                        mOnTranslationListener.OnTranslationClick(holder.translation_query.getText().toString().trim(), 1);
                    }
                    return true;
                } else {
                    return false;
                }
            });
            // Tracks only the trimmed length, to switch the submit icon; this box is never
            // resized.
            TextWatcher watcher = new TextWatcher() {
                int oldLen = -1;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int len = s.toString().trim().length();
                    if (oldLen != len) {
                        if (len > 0) {
                            holder.mImageWkSubmit.setImageResource(R.drawable.translation_submit_selector);
                        } else {
                            holder.mImageWkSubmit.setImageResource(mNight ? R.mipmap.translation_submit_normal_night : R.mipmap.translation_submit_normal);
                        }
                        oldLen = len;
                    }
                }

            };
            holder.translation_query.addTextChangedListener(watcher);
            holder.translation_query.setTag(watcher);
            // Focus drives the layout. The first focus while submit is hidden shows submit and the
            // result list, then runs QueryAnimator to raise the box and open the keyboard. Losing
            // focus with empty text hides both and runs initAnimator to lower it. Checking submit
            // visibility keeps each animation from running again when the card is already in that
            // state.
            holder.translation_query.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    if (holder.mImageWkSubmit.getVisibility() == View.GONE) {
                        holder.mImageWkSubmit.setVisibility(View.VISIBLE);
                        holder.mRecyclerWkList.setVisibility(View.VISIBLE);
                        QueryAnimator(v, holder.mFragmentEdit, holder.mTvWkDes, holder.mLinearWkTop);
                    }
                } else {
                    if (holder.mImageWkSubmit.getVisibility() == View.VISIBLE && "".equalsIgnoreCase(holder.translation_query.getText().toString().trim())) {
                        holder.mImageWkSubmit.setVisibility(View.GONE);
                        holder.mRecyclerWkList.setVisibility(View.GONE);
                        initAnimator(v, holder.mFragmentEdit, holder.mTvWkDes, holder.mLinearWkTop);
                    }
                }
            });
            // Same submit path as the search action, without a return value.
            holder.mImageWkSubmit.setOnClickListener(v -> {
                if (holder.translation_query.getText().toString().trim().length() == 0) {
                    return;
                }

                KeyBoardUtils.closeKeybord(holder.translation_query, mContext);
                if (mOnTranslationListener != null) {
                    holder.mProgressBarWiki.setVisibility(View.VISIBLE);
                    mOnTranslationListener.OnTranslationClick(holder.translation_query.getText().toString().trim(), 1);
                }


            });
            // Both buttons pass the raw trimmed query: code 0 from this button, code 1 from the
            // next. Empty text does nothing.
            holder.mImageWkGo.setOnClickListener(view -> {
                String url = holder.translation_query.getText().toString().trim();
                if (!"".equalsIgnoreCase(url)) {
                    if (mOnGoToUrlListener != null) {
                        mOnGoToUrlListener.onGoToUrlListener(0, url);
                        UmeAnalytics.logEvent(mContext, "wiki_card_to_wiki");
                    }
                }
            });
            holder.mImageGpGo.setOnClickListener(view -> {
                String url = holder.translation_query.getText().toString().trim();
                if (!"".equalsIgnoreCase(url)) {
                    if (mOnGoToUrlListener != null) {
                        mOnGoToUrlListener.onGoToUrlListener(1, url);
                        UmeAnalytics.logEvent(mContext, "wiki_card_to_google");
                    }
                }
            });
            // Each wiki holder keeps its own WikiAdapter, created when its RecyclerView has no
            // adapter yet. The item listener is set on every bind, so it reads the bean bound now.
            if (holder.mRecyclerWkList.getAdapter() == null) {
                wikiAdapter = new WikiAdapter(mContext);
                holder.mRecyclerWkList.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                holder.mRecyclerWkList.setAdapter(wikiAdapter);
            }
            // Reads back the adapter this holder owns, so the shared field points at it for the
            // rest of the bind.
            wikiAdapter = (WikiAdapter) holder.mRecyclerWkList.getAdapter();
            // position1 indexes the bean's search list. The guard only checks that the list is
            // non-empty, so it relies on the adapter showing that same list.
            wikiAdapter.setOnItemClickListener((view, position1) -> {
                if (bean.wiKiTranslationBean != null && bean.wiKiTranslationBean.getQuery() != null && bean.wiKiTranslationBean.getQuery().getSearch() != null && bean.wiKiTranslationBean.getQuery().getSearch().size() > 0 && mOnGoToUrlListener != null) {
                    mOnGoToUrlListener.onGoToUrlListener(0, ((WiKiTranslationQueryItemBean) bean.wiKiTranslationBean.getQuery().getSearch().get(position1)).getTitle());
                }

            });
            // The cursor moves to the end of the restored title only when the title is shorter
            // than 200 characters.
            if (bean.title != null && bean.title.length() > 0) {
                holder.translation_query.setText(bean.title);
                if (bean.title.length() < 200) {
                    holder.translation_query.setSelection(bean.title.length());
                }
            }

            // In this mode the card opens already raised: the box sits at the top offset (52dp on
            // phones, the pad value otherwise), the description and top row are hidden, submit is
            // shown, and the search results are passed to the adapter. The margin is changed on
            // the params object in place.
            if (bean.isTakingwords) {
                FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) holder.mFragmentEdit.getLayoutParams();
                if (isPad) {
                    mLayoutParams.topMargin = (int) BannerUtils.dp2px(83.200005f);
                } else {
                    mLayoutParams.topMargin = (int) BannerUtils.dp2px(52);
                }
                holder.mTvWkDes.setVisibility(View.GONE);
                holder.mLinearWkTop.setVisibility(View.GONE);
                holder.mImageWkSubmit.setVisibility(View.VISIBLE);
                if (bean.wiKiTranslationBean != null && bean.wiKiTranslationBean.getQuery() != null && bean.wiKiTranslationBean.getQuery().getSearch() != null) {
                    wikiAdapter.setData(bean.wiKiTranslationBean.getQuery().getSearch(), mNight);
                }
            }
            // While loading, the result list is hidden behind the spinner. Afterwards it is shown
            // only if this holder's adapter holds items.
            if (bean.isLoading) {
                holder.mProgressBarWiki.setVisibility(View.VISIBLE);
                holder.mRecyclerWkList.setVisibility(View.GONE);
            } else {
                holder.mProgressBarWiki.setVisibility(View.GONE);
                if (wikiAdapter.getItemCount() > 0) {
                    holder.mRecyclerWkList.setVisibility(View.VISIBLE);
                }
            }

            // The error view is themed before being shown. An error hides the result list even
            // when it holds items, because this runs after the loading block.
            holder.layout_error.setNight(mNight);
            if (bean.isError) {
                holder.layout_error.setVisibility(View.VISIBLE);
                holder.mRecyclerWkList.setVisibility(View.GONE);
            } else {
                holder.layout_error.setVisibility(View.GONE);
            }

            // Retry: reports the title with false, clears the error, marks the bean as loading and
            // rebinds, so the spinner shows until the owner updates the bean. Nothing happens when
            // no error listener is set.
            holder.layout_error.setOnClickListener(view -> {
                if (mOnErrorListener != null) {
                    mOnErrorListener.onErrorListener(bean.title, false);
                    bean.isError = false;
                    bean.isLoading = true;
                    notifyItemChanged(position);
                }
            });

            holder.layout_top_margin.setOnClickListener(view -> {
                if (mOnTranslationOtherListener != null) {
                    mOnTranslationOtherListener.OnTranslationOtherClick();
                }
            });

            holder.layout_bottom_margin.setOnClickListener(view -> {
                if (mOnTranslationOtherListener != null) {
                    mOnTranslationOtherListener.OnTranslationOtherClick();
                }
            });

            // Same night and day resource swap as the card, applied to the wiki frame and query
            // box.
            if (mNight) {
                holder.frame_wk_bg.setBackgroundResource(R.drawable.banner_selected_bg_night);
                holder.translation_query.setBackgroundResource(R.drawable.edit_selected_card_bg_night);
                holder.translation_query.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc));
                holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc));
            } else {
                holder.frame_wk_bg.setBackgroundResource(R.drawable.banner_selected_bg);
                holder.translation_query.setBackgroundResource(R.drawable.edit_selected_bg);
                holder.translation_query.setTextColor(ContextCompat.getColor(mContext, R.color.black_212121));
                holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.black_212121));
            }

            // Matches the submit icon to text restored by setText, which ran before this point.
            if ("".equalsIgnoreCase(holder.translation_query.getText().toString().trim())) {
                holder.mImageWkSubmit.setImageResource(mNight ? R.mipmap.translation_submit_normal_night : R.mipmap.translation_submit_normal);
            } else {
                holder.mImageWkSubmit.setImageResource(R.drawable.translation_submit_selector);
            }
            // The search icon follows the night flag on every bind.
            holder.image_query_icon.setImageResource(mNight ? R.mipmap.translation_icon_search_night : R.mipmap.translation_icon_search);
            LinearLayout.LayoutParams layout_top_margin = (LinearLayout.LayoutParams) holder.layout_top_margin.getLayoutParams();
            layout_top_margin.height = (int) (screenHeight - BannerUtils.dp2px(450)) / 2;
            holder.layout_top_margin.setLayoutParams(layout_top_margin);
        }
    }

    /**
     * Raises the search box. The top margin first jumps to the lowered value, then a 200 ms float
     * animation runs from 186 to 52 (pad: 297.6 to 83.200005). Each frame converts the dp value to
     * pixels and reapplies the margin on mFragmentEdit's own params object. The description and
     * top row are hidden at once; when the animation ends, the box takes focus and the keyboard
     * opens.
     */
    private void QueryAnimator(View v, View mFragmentEdit, View mTvWkDes, View mLinearWkTop) {
        FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) mFragmentEdit.getLayoutParams();
        ValueAnimator mValueAnimator;
        if (isPad) {
            mLayoutParams.topMargin = (int) (BannerUtils.dp2px(297.6f));
            mValueAnimator = ObjectAnimator.ofFloat(297.6f, 83.200005f);
            mValueAnimator.setDuration(200);
            mValueAnimator.start();
        } else {
            mLayoutParams.topMargin = (int) (BannerUtils.dp2px(186));
            mValueAnimator = ObjectAnimator.ofFloat(186f, 52f);
            mValueAnimator.setDuration(200);
            mValueAnimator.start();
        }

        // Values are animated in dp and converted every frame. With the default
        // accelerate-decelerate curve, the fraction is 0.5 at half the duration, so a phone is
        // then at (186 + 52) / 2 = 119dp.
        mValueAnimator.addUpdateListener(animation -> {
            float a = (float) animation.getAnimatedValue();
            mLayoutParams.topMargin = (int) BannerUtils.dp2px(a);
            mFragmentEdit.setLayoutParams(mLayoutParams);
        });


        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Focus is requested before the keyboard opens for the box. Since submit is
                // already visible, the focus listener's raise branch does not run again.
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                v.findFocus();
                animation.cancel();
                KeyBoardUtils.openKeybord((EditText) v, mContext);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mTvWkDes.setVisibility(View.GONE);
        mLinearWkTop.setVisibility(View.GONE);
    }

    /**
     * Inflates the card layout for type 0 and for unknown types, and the wiki layout for type 1.
     * attachToRoot is false, so RecyclerView adds the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case translation_card:
                return new LuangeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_translation_left, parent, false));
            case translation_wiki:
                return new WikipediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_translation_normal, parent, false));
            default:
                return new LuangeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_translation_left, parent, false));
        }
    }

    /**
     * Stored for later binds only; items already shown keep their old spacer until they are
     * rebound.
     */
    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    /**
     * Reverse of QueryAnimator: the box moves from 52 to 186 (pad: 83.200005 to 297.6) over 200
     * ms. Unlike the raise, the description and top row reappear, and the keyboard closes, only
     * when the animation ends.
     */
    private void initAnimator(View v, View mFragmentEdit, View mTvWkDes, View mLinearWkTop) {
        FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) mFragmentEdit.getLayoutParams();
        ValueAnimator mValueAnimator;
        if (isPad) {
            mLayoutParams.topMargin = (int) BannerUtils.dp2px(83.200005f);
            mValueAnimator = ObjectAnimator.ofFloat(83.200005f, 297.6f);
            mValueAnimator.setDuration(200);
            mValueAnimator.start();
        } else {
            mLayoutParams.topMargin = (int) BannerUtils.dp2px(52);
            mValueAnimator = ObjectAnimator.ofFloat(52f, 186f);
            mValueAnimator.setDuration(200);
            mValueAnimator.start();
        }

        mValueAnimator.addUpdateListener(animation -> {
            float a = (float) animation.getAnimatedValue();
            mLayoutParams.topMargin = (int) BannerUtils.dp2px(a);
            mFragmentEdit.setLayoutParams(mLayoutParams);
        });

        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTvWkDes.setVisibility(View.VISIBLE);
                mLinearWkTop.setVisibility(View.VISIBLE);
                KeyBoardUtils.closeKeybord((EditText) v, mContext);
                animation.cancel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * A stored value of "Browser", in any case, is replaced by the next_word_collections string in
     * the browser's language. Any other value is shown exactly as stored.
     */
    private String getAlbum() {
        String select = DataProvider.getInstance().getTranslationSettingsProvider().getPhrasebookSelectData();
        if (select.equalsIgnoreCase("Browser")) {
            return LanguageUtil.getStringByLocale(mContext, R.string.next_word_collections, DataProvider.getInstance().getAppSettings().getBrowserLanguage(), "");
        } else {
            return DataProvider.getInstance().getTranslationSettingsProvider().getPhrasebookSelectData();
        }
    }

    /**
     * Logs one save event whose bundle holds the flag and the word as passed, with no change to
     * either.
     */
    public void logEvenSave(boolean isSave, String word) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSave", isSave);
        bundle.putString("word", word);
        UmeAnalytics.logEvent(mContext, "translate_card_setting_save", bundle);
    }

    /**
     * Finds the wiki card's views once. The spacer height uses screenHeight as it is at creation;
     * onBindView recomputes it on every bind.
     */
    public class WikipediaViewHolder extends RecyclerView.ViewHolder {
        public View frame_wk_bg;
        public View layout_bottom_margin;
        public View layout_top_margin;
        public ImageView image_query_icon;
        public EditText translation_query;
        public ImageView mImageGpGo;
        public ImageView mImageWkGo;
        public ImageView mImageWkSubmit;
        public FrameLayout mFragmentEdit;
        public LinearLayout mLinearWkTop;
        public RecyclerView mRecyclerWkList;
        public TextView mTvWkDes;
        public TextView tv_title;
        public ProgressBar mProgressBarWiki;
        public TranslationErrorView layout_error;

        public WikipediaViewHolder(@NonNull View itemView) {
            super(itemView);
            frame_wk_bg = itemView.findViewById(R.id.frame_wk_bg);
            translation_query = itemView.findViewById(R.id.translation_query);
            image_query_icon = itemView.findViewById(R.id.image_query_icon);
            tv_title = itemView.findViewById(R.id.tv_title_wk);
            mTvWkDes = itemView.findViewById(R.id.tv_wk_des);
            mImageWkSubmit = itemView.findViewById(R.id.image_wk_submit);
            mImageWkGo = itemView.findViewById(R.id.image_wk_go);
            mImageGpGo = itemView.findViewById(R.id.image_google_go);
            mFragmentEdit = itemView.findViewById(R.id.fragment_edit);
            mLinearWkTop = itemView.findViewById(R.id.linear_wk_top);
            mRecyclerWkList = itemView.findViewById(R.id.recycler_wk_list);
            mProgressBarWiki = itemView.findViewById(R.id.progress_bar_wiki);
            layout_top_margin = itemView.findViewById(R.id.layout_top_margin);
            layout_error = itemView.findViewById(R.id.error_view);
            layout_bottom_margin = itemView.findViewById(R.id.layout_bottom_margin);
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) layout_top_margin.getLayoutParams();
            mLayoutParams.height = (int) (screenHeight - BannerUtils.dp2px(450)) / 2;
            layout_top_margin.setLayoutParams(mLayoutParams);
        }
    }

    /**
     * Translation card holder. mWordTextView is shown in translation mode and mTranslationView in
     * dictionary mode; the spacer height is set here and recomputed on every bind.
     */
    public class LuangeViewHolder extends RecyclerView.ViewHolder {
        public View layout_top_margin;
        public FrameLayout frame_layout_bg;
        public EditText translation_edit;
        public ImageView mImageSubmit;
        public WordTextView mWordTextView;
        public LinearLayout mSetting;
        public ImageView mImageSaveSelect;
        public ScrollView mScrollViewQuery;
        public LinearLayout mLinearQueryView;
        public WordHeaderView mWordHeaderView;
        public ImageView mImageSwitchQuery;
        public ImageView mImageGoUrl;
        public TextView tv_title;
        public ImageView mImageSetting;
        public View layout_bottom_margin;
        public ProgressBar progress_bar;
        public WordTextView mTranslationView;
        public LinearLayout linear_translation_album;
        public TextView tv_original;
        public TextView text_language;
        public TextView text_album;

        public LuangeViewHolder(@NonNull View itemView) {
            super(itemView);
            mSetting = itemView.findViewById(R.id.linear_translation_setting);
            frame_layout_bg = itemView.findViewById(R.id.frame_layout_bg);
            translation_edit = itemView.findViewById(R.id.translation_edit);
            mImageSubmit = itemView.findViewById(R.id.image_submit);
            mImageSaveSelect = itemView.findViewById(R.id.image_save_select);
            mImageSetting = itemView.findViewById(R.id.image_setting);
            tv_title = itemView.findViewById(R.id.tv_title);
            progress_bar = itemView.findViewById(R.id.progress_bar);
            mWordTextView = itemView.findViewById(R.id.word_text_view);
            mTranslationView = itemView.findViewById(R.id.translation_text_view);
            mScrollViewQuery = itemView.findViewById(R.id.scroll_view_query);
            mLinearQueryView = itemView.findViewById(R.id.linear_query_view);
            mWordHeaderView = itemView.findViewById(R.id.word_header_view);
            mImageSwitchQuery = itemView.findViewById(R.id.image_switch_query);
            mImageGoUrl = itemView.findViewById(R.id.image_go_url);
            layout_top_margin = itemView.findViewById(R.id.layout_top_margin);
            layout_bottom_margin = itemView.findViewById(R.id.layout_bottom_margin);
            text_language = itemView.findViewById(R.id.text_language);
            tv_original = itemView.findViewById(R.id.tv_original);
            linear_translation_album = itemView.findViewById(R.id.linear_translation_album);
            text_album = itemView.findViewById(R.id.text_album);
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) layout_top_margin.getLayoutParams();
            mLayoutParams.height = (int) (screenHeight - BannerUtils.dp2px(450)) / 2;
            layout_top_margin.setLayoutParams(mLayoutParams);
        }
    }
}
