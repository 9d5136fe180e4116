/*
 * Shows a vertical bottom bar for a flash-card player: it inflates its own layout, shows a
 * card-position progress bar and a circular auto-play control, and offers two marking toggles,
 * struggled and mastered. User taps and auto-play events all reach one OnFlashSelectListener call
 * as an integer type code plus a value: 0 for a tap on the circular control, 1 and 2 for the
 * struggled and mastered toggles with their stored tag, 3 for an auto-play completion with its
 * position, and 4 for an auto-play state change. Each toggle reports only while its tag is
 * non-null, so setData has to run before marks reach the listener. stopProgress checks for null,
 * but the other methods that use the circular control assume destroy has not yet run.
 */
package com.braranor.translation.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commonview.widget.ShadowLayout;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.translation.R;
import com.braranor.translation.like.LikeButton;
import com.braranor.translation.like.OnLikeListener;
import com.braranor.translation.listener.OnFlashAutoListener;
import com.braranor.translation.listener.OnFlashSelectListener;
import com.braranor.translation.util.CircularProgressView;

public class FlashBottomView extends LinearLayout implements View.OnClickListener {
    private ProgressBar progress_bar_card;
    private TextView tv_struggled;
    private TextView tv_mastered;
    private ShadowLayout shadow_layout;
    private TextView tv_play;
    private LikeButton image_mastered, image_struggled;

    private CircularProgressView progress_circular;
    private OnFlashSelectListener mOnFlashSelectListener;
    /**
     * These flash-type values are compared with bean.getFlashType(): LEVEL_UNABLE selects
     * struggled, LEVEL_ENABLE selects mastered, and any other value, LEVEL_NORMAL included, clears
     * both toggles.
     */
    public static final int LEVEL_NORMAL = 0;
    public static final int LEVEL_UNABLE = 1;
    public static final int LEVEL_ENABLE = 2;
    /**
     * Kept so that setNight can resolve color resources.
     */
    private Context context;

    public FlashBottomView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FlashBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Must run after the layout is inflated, because findViewById searches only this view's
     * inflated children.
     */
    private void init() {
        progress_bar_card = findViewById(R.id.progress_bar_card);
        tv_struggled = findViewById(R.id.tv_struggled);
        tv_mastered = findViewById(R.id.tv_mastered);
        shadow_layout = findViewById(R.id.shadow_layout);
        tv_play = findViewById(R.id.tv_play);
        image_mastered = findViewById(R.id.image_mastered);
        image_struggled = findViewById(R.id.image_struggled);
        progress_circular = findViewById(R.id.progress_circular);
        // Taps are handled in onClick, which reports type code 0.
        progress_circular.setOnClickListener(this);
        // Auto-play callbacks are forwarded unchanged: a completion is sent as code 3 with its
        // position, and a state change as code 4 with its state.
        progress_circular.setOnFlashAutoListener(new OnFlashAutoListener() {
            @Override
            public void onFlashAutoCompleteListener(int position) {
                if (mOnFlashSelectListener != null)
                    mOnFlashSelectListener.onFlashSelectTypeListener(3, position);
            }

            @Override
            public void onFlashStateListener(int state) {
                if (mOnFlashSelectListener != null)
                    mOnFlashSelectListener.onFlashSelectTypeListener(4, state);
            }
        });


        image_struggled.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Both liked and unLiked send code 1 with the same tag, so the call's arguments
                // alone do not show whether the mark was set or cleared.
                if (image_struggled.getTag() != null && mOnFlashSelectListener != null) {
                    mOnFlashSelectListener.onFlashSelectTypeListener(1, (Integer) image_struggled.getTag());

                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (image_struggled.getTag() != null && mOnFlashSelectListener != null) {
                    mOnFlashSelectListener.onFlashSelectTypeListener(1, (Integer) image_struggled.getTag());

                }
            }
        });
        image_mastered.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The mastered toggle mirrors the struggled one but sends code 2.
                if (mOnFlashSelectListener != null && image_mastered.getTag() != null)
                    mOnFlashSelectListener.onFlashSelectTypeListener(2, (Integer) image_mastered.getTag());
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (mOnFlashSelectListener != null && image_mastered.getTag() != null)
                    mOnFlashSelectListener.onFlashSelectTypeListener(2, (Integer) image_mastered.getTag());
            }
        });

        // The starting auto-play duration comes from the translation settings, and
        // setProgressDuration can replace it later.
        progress_circular.setDuration(DataProvider.getInstance().getTranslationSettingsProvider().getDefaultFlashCardEach());
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this view as the root attaches the layout's children directly to this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_flash_bottom, this);
        this.setOrientation(LinearLayout.VERTICAL);
        init();
    }

    /**
     * 设置播放进度
     * @param position 当前卡片的位置
     * @param size 总数目
     */
    private void setBottomProgress(int position, int size) {
        progress_bar_card.setMax(size);
        // Progress is shown as 1-based: position 0 with size 5 fills 1 of 5. When size is 0 the
        // max is 0, and the raw position is kept, which is 0 in setData's empty case.
        if(size > 0)
            progress_bar_card.setProgress(position + 1);
        else
            progress_bar_card.setProgress(position);
    }

    public void cleanState(){
        progress_circular.clean();
    }

    /**
     * Clears the listener first so the clean call below cannot report to it. The auto-play
     * callback is then detached and the reference dropped.
     */
    public void destroy() {
        mOnFlashSelectListener = null;
        if (progress_circular != null) {
            progress_circular.clean();
            progress_circular.setOnFlashAutoListener(null);
            progress_circular = null;
        }

    }

    @Override
    public void onClick(View v) {
        if (v == progress_circular) {
            if (mOnFlashSelectListener != null) {
                mOnFlashSelectListener.onFlashSelectTypeListener(0, 0);
            }
        }
    }

    /**
     * 设置标记数据和底部进度,标记数据为空时置灰StruggleButton和MasterButton
     * @param bean 标记数据
     * @param tag 设置到StruggleButton和MasterButton上的标记
     * @param position 当前卡片的位置
     * @param size 数据列表的大小
     */
    public void setData(TranslationBean bean, int tag, int position, int size) {
        // With no bean, both toggles are cleared and disabled while the tag is still stored, the
        // bar is reset to 0 of 0, and auto-play is cleared.
        if (bean == null) {
            image_struggled.setLiked(false);
            image_mastered.setLiked(false);
            image_struggled.setTag(tag);
            image_mastered.setTag(tag);
            image_struggled.setEnabled(false);
            image_mastered.setEnabled(false);
            setBottomProgress(0, 0);
            progress_circular.clean();
            return;
        }

        // Re-enables the toggles, because an earlier call with a null bean may have disabled them.
        image_struggled.setEnabled(true);
        image_mastered.setEnabled(true);
        if (bean.getFlashType() == LEVEL_UNABLE) {
            image_struggled.setLiked(true);
            image_mastered.setLiked(false);
        } else if (bean.getFlashType() == LEVEL_ENABLE) {
            image_struggled.setLiked(false);
            image_mastered.setLiked(true);
        } else {
            image_struggled.setLiked(false);
            image_mastered.setLiked(false);
        }
        // The tag becomes the value that the toggles later pass to the listener with codes 1 and
        // 2.
        image_struggled.setTag(tag);
        image_mastered.setTag(tag);
        setBottomProgress(position, size);
    }

    /**
     * 按标记数据设置StruggleButton和MasterButton的选中状态
     * @param bean 标记数据
     */
    public void setButtonType(TranslationBean bean) {
        // Uses the same mapping as setData but leaves tags, enabled state and progress unchanged.
        // The bean must be non-null, since getFlashType is called on it directly.
        if (bean.getFlashType() == LEVEL_UNABLE) {
            image_struggled.setLiked(true);
            image_mastered.setLiked(false);
        } else if (bean.getFlashType() == LEVEL_ENABLE) {
            image_struggled.setLiked(false);
            image_mastered.setLiked(true);
        } else {
            image_struggled.setLiked(false);
            image_mastered.setLiked(false);
        }
    }

    public void setNight(boolean isNight) {

        // One color is resolved here and shared by all three labels.
        int colorRes = ContextCompat.getColor(context, isNight ? R.color.gray_dcdcdc : R.color.black_212121);

        image_struggled.setUnlikeDrawableRes(isNight ? R.mipmap.translation_struggled_normal_night : R.mipmap.translation_struggled_normal);

        image_mastered.setUnlikeDrawableRes(isNight ? R.mipmap.translation_mastered_normal_night :  R.mipmap.translation_mastered_normal);

        // The selected drawables are the same in day and night mode; only the unselected ones
        // change.
        image_struggled.setLikeDrawableRes( R.mipmap.translation_struggled_selector);
        image_mastered.setLikeDrawableRes(R.mipmap.translation_mastered_selector);


        tv_struggled.setTextColor(colorRes);
        tv_mastered.setTextColor(colorRes);
        tv_play.setTextColor(colorRes);

        progress_circular.setNight(isNight);
        // The shadow is shown only in day mode.
        if (isNight) {
            shadow_layout.setShowShadow(false);
        } else {
            shadow_layout.setShowShadow(true);
        }
    }


    public void setOnFlashSelectListener(OnFlashSelectListener onFlashSelectListener) {
        this.mOnFlashSelectListener = onFlashSelectListener;
    }


    /**
     * Changes only the circular control's duration; it does not restart playback.
     */
    public void setProgressDuration(int progressDuration) {
        progress_circular.setDuration(progressDuration);
    }

    /**
     * 开始播放卡片和进度条
     * @param dataSize 当前数据集的大小
     * @param viewPagerPosition 当前卡片的位置
     */
    public void startProgress(int dataSize, int viewPagerPosition) {
        // Counts the cards left after the current one: dataSize 10 and viewPagerPosition 3 give 6.
        // If viewPagerPosition is at or past dataSize the result is negative and nothing starts.
        // viewPagerPosition 9 gives 0, which still starts.
        int position = dataSize - viewPagerPosition - 1;
        if (position < 0) return;
        progress_circular.setProgressCount(position);
        progress_bar_card.setVisibility(VISIBLE);
        // In the example above, the bar then shows 4 of 10.
        setBottomProgress(viewPagerPosition, dataSize);
    }

    public void stopProgress() {
        // The null check lets this be called after destroy has released the control.
        if (progress_circular != null) {
            progress_circular.stopPlay();
        }
    }
}
