/*
 * Shows a deck of saved translation words on two stacked card views that swap roles and are
 * reused. The front card is dragged or advanced by setPageNext, the back card fades in, and the
 * card that left is then reloaded with the following word and sent behind. Cards are addressed by
 * round position, and getRandomPosition maps a round position to a list index, through a shuffled
 * order in numRandom when the random setting is on. All touches are intercepted here: taps and
 * small moves are forwarded to the later child, and wider horizontal drags become swipes that turn
 * forward or back on release. With repeat on, the last card leads into a new round whose shuffled
 * order waits in nextRandom until that round's first card is turned to.
 */
package com.braranor.translation.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.translation.R;
import com.braranor.translation.bean.TranslationHistoryDataProvider;
import com.braranor.translation.listener.OnFlashBackListener;
import com.braranor.translation.listener.OnFlashCardPageListener;
import com.braranor.translation.listener.OnFlashStopListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 生词卡 view
 */
public class FlashCardHomeView extends FrameLayout {

    private final int ONE_TOP_DATA = 0;
    private final int TWO_TOP_DATA = 1;
    /**
     * The deck shown. setCardViewData stores the caller's list itself, so the removals done by the
     * delete listeners change that same list.
     */
    private List<TranslationBean> flashCardBeanList = new ArrayList<>();
    /**
     * Round position of the front card: an index into the current order, not into
     * flashCardBeanList. getRandomPosition turns it into a list index.
     */
    private int mDataPosition;
    /**
     * 0 while mFlashCardView1 is the front card and 1 while mFlashCardView2 is; each completed
     * page turn flips it.
     */
    private volatile int indexPosition = 0;
    /**
     * Whether a forward move may animate to the back card. It is cleared when there is nothing to
     * advance to, such as past the last card with repeat off or in a one-card deck.
     */
    private boolean isSliding = true;
    private OnFlashCardPageListener mOnFlashCardPageListener;
    private OnFlashStopListener mOnFlashStopListener;
    private OnFlashBackListener mOnFlashBackListener;
    private Set<Integer> setRan = new HashSet<>();
    /**
     * List index that ended the last shuffled order, so that createRandomList can keep a new order
     * from starting with that same card.
     */
    private int oldPosition = -1;
    /**
     * Working set for createRandomList; its insertion order becomes the shuffled order.
     */
    private Set<Integer> set;
    /**
     * Current round's order: entry i is the list index shown at round position i. It stays null
     * until the random setting first builds it.
     */
    private List<Integer> numRandom;
    // The next round's order, made while the last card is current. It replaces numRandom only when
    // that round's first card is turned to, so the current card and those before it keep theirs.
    private List<Integer> nextRandom;

    /**
     * Display width in pixels, used to turn drag distance into the back card's alpha.
     */
    private int screenWidth;

    public FlashCardHomeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        initView(context);
    }

    /**
     * The two reused cards. Which one is in front is tracked by indexPosition, not by the field
     * names.
     */
    private FlashCardView mFlashCardView1, mFlashCardView2;

    /**
     *  初始化View
     */
    private void initView(Context context) {
        this.context = context;

        // mFlashCardView2's layout is added first and mFlashCardView1's second, so at the start
        // mFlashCardView1's layout is the later child that getChildAt(1) returns in onTouchEvent.
        addView2(5);
        addView1(5);
        mFlashCardView1.setInitialState(1);
        mFlashCardView2.setInitialState(0);
        // mFlashCardView1 starts in front; init then shows it at full alpha and hides
        // mFlashCardView2 with alpha 0.
        indexPosition = 0;
        setListener();
        init();

    }

    /**
     * Auto-play mode, set by setScroll. It stops deletions, sends every move to the top card, and
     * makes each page change count a study and possibly play audio.
     */
    private volatile boolean isStartScroll = false;

    /**
     * Counts a study on the front card and, when the play setting is on, plays the current card's
     * US audio 200 ms later. The lambda reads mDataPosition when it runs, so a page turned within
     * those 200 ms plays the newer card.
     */
    private void sendVoice() {
        if (mFlashCardView1 == null || mFlashCardView2 == null){
            return;
        }
        // The play setting decides only about audio; the study count is added either way.
        if (DataProvider.getInstance().getTranslationSettingsProvider().getDefaultFlashCardPlay()) {
            if (indexPosition == 0) {
                mFlashCardView1.addStudiesNum(isStartScroll);
                HandlerUtils.postOnMainThreadDelay(() -> mFlashCardView1.voicePlayAnimation(getFlashBeanNoNull(getRandomPosition(mDataPosition)).getUsUrl()), 200);
            } else {
                mFlashCardView2.addStudiesNum(isStartScroll);
                HandlerUtils.postOnMainThreadDelay(() -> mFlashCardView2.voicePlayAnimation(getFlashBeanNoNull(getRandomPosition(mDataPosition)).getUsUrl()), 200);
            }
        } else {
            if (indexPosition == 0) {
                mFlashCardView1.addStudiesNum(isStartScroll);
            } else {
                mFlashCardView2.addStudiesNum(isStartScroll);
            }
        }
    }

    /**
     *  页码监听
     */
    private void onPageListener(int position, boolean isNext) {
        // Reports a page change with a list index and round position. Negative list indexes are
        // not reported.
        if (position < 0) {
            return;
        }
        // Turning to the first card of a new round puts that round's order in use.
        if (mDataPosition == 0 && nextRandom != null) {
            numRandom = nextRandom;
            nextRandom = null;
            // Recomputed because the caller mapped mDataPosition through the order that was just
            // replaced. For example, with old order [2,0,1] and new order [1,2,0], round position
            // 0 now gives list index 1 instead of 2.
            position = getRandomPosition(mDataPosition);
        }
        if (mOnFlashCardPageListener != null) {
            mOnFlashCardPageListener.onFlashCardPageListener(position, mDataPosition, isNext);
        }
        // Study counting and audio on a page change happen only in auto-play; setScroll handles
        // the card shown when auto-play starts.
        if (isStartScroll){
            sendVoice();
        }
    }

    /**
     * Set by initView before the cards are inflated from it.
     */
    private Context context;

    /**
     *  flag <= 1 时复用已有视图加载下一条数据，否则创建新视图
     */
    private void addView1(int flag) {
        // At flag 0 or 1, the card that has just slid away is reset and loaded with the card after
        // the front one, mDataPosition + 1, and then sent behind mFlashCardView2.
        if (flag <=1){
            if (mFlashCardView1 == null||mFlashCardView2==null){
                return;
            }
            mFlashCardView1.setInitialState(0);
            mFlashCardView1.setFlashData(getFlashBeanNoNull(getRandomPosition(mDataPosition +1)),mDataPosition+1);
            mFlashCardView2.bringToFront();
            mFlashCardView2.setFlashCardLogEvent(isStartScroll);

        }else {
            // Inflated with no parent, so the root's XML layout params are not applied; addView
            // then gives it default FrameLayout params.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_flash_card, null, false);
            mFlashCardView1 = view.findViewById(R.id.flash_card_view);
            mFlashCardView1.setInitialState(0);
            addView(view);
            setListener();
        }

    }

    private void addView1Null() {
        // Reached when the last card has been passed. With repeat on, the next round's order is
        // shuffled if random is on and the card gets that round's position 0. A single card has
        // nothing to cycle to, so the card is left empty and sliding stops. With repeat off, the
        // card is left empty.
        if (DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardRepeat()) {
            if (DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardRandom()) {
                createNextRandomList();
            }
            // The back card now holds the next round's first card rather than the previous card.
            isTopData = false;
            mFlashCardView1.setInitialState(0);
            if (flashCardBeanList.size() <= 1) {
                mFlashCardView1.setFlashData(null,false);
                isSliding = false;
            } else {
                // Round position 0 marks this card as the start of the next round; onPageListener
                // switches to nextRandom once it becomes the front card.
                mFlashCardView1.setFlashData(getFlashBeanNoNull(getNextRoundPosition()),0);
                isSliding = true;
            }
        } else {
            mFlashCardView1.setInitialState(0);
            mFlashCardView1.setFlashData(null, false);
        }
        mFlashCardView2.bringToFront();
        setListener();
    }

    /**
     * Same as addView1 with the cards swapped: at flag 0 or 1, mFlashCardView2 is refilled with
     * card mDataPosition + 1 and sent behind mFlashCardView1.
     */
    private void addView2(int flag) {
        if (flag <=1) {
            if (mFlashCardView1 == null||mFlashCardView2==null){
                return;
            }
            mFlashCardView2.setInitialState(0);
            mFlashCardView2.setFlashData(getFlashBeanNoNull(getRandomPosition(mDataPosition +1)),mDataPosition+1);
            mFlashCardView1.bringToFront();
            mFlashCardView1.setFlashCardLogEvent(isStartScroll);

        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_flash_card, null, false);
            mFlashCardView2 = view.findViewById(R.id.flash_card_view);
            mFlashCardView2.setInitialState(0);
            addView(view);
            setListener();
        }

    }

    /**
     * Counterpart of addView1Null for mFlashCardView2, reached when that card has slid past the
     * last card.
     */
    private void addView2Null() {
        if (DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardRepeat()) {
            if (DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardRandom()) {
                createNextRandomList();
            }
            mFlashCardView2.setInitialState(0);
            if (flashCardBeanList.size() <= 1) {
                mFlashCardView2.setFlashData(null,false);
                isSliding = false;
            } else {
                mFlashCardView2.setFlashData(getFlashBeanNoNull(getNextRoundPosition()),0);
                isSliding = true;
            }
        } else {
            mFlashCardView2.setInitialState(0);
            mFlashCardView2.setFlashData(null,false);
        }
        mFlashCardView1.bringToFront();
        setListener();
    }

    /**
     * Both cards stay visible and only alpha hides the back one, so fading it in during a drag
     * needs no visibility change.
     */
    private void init() {
        mFlashCardView2.setVisibility(VISIBLE);
        mFlashCardView2.setAlpha(0);
        mFlashCardView1.setVisibility(VISIBLE);
        mFlashCardView1.setAlpha(1);
    }

    /**
     * 位置移动中的控制事件
     */
    private void setListener() {
        if (mFlashCardView1 != null) {
            // The front card reports how far it has slid as exposure, and the back card's alpha
            // follows it. At 1 the move is complete, and the card that left is refilled.
            mFlashCardView1.setScrollListener(exposure -> {
                mFlashCardView2.setAlphaAnimator(exposure);
                if (exposure >= 1) {
                    // If cards remain after the front one, the leaving card is refilled with the
                    // next one. Otherwise the round is over, and addView1Null chooses between a
                    // new round and an empty card.
                    if (flashCardBeanList.size() > mDataPosition + 1) {
                        // Posted 10 ms later, so the refill runs after this callback returns and
                        // reads mDataPosition as it is then.
                        HandlerUtils.postOnMainThreadDelay(new Runnable() {
                            @Override
                            public void run() {
                                addView1(0);
                            }
                        },10);
                        isSliding = true;
                    } else {
                        isSliding = false;
                        HandlerUtils.postOnMainThreadDelay(new Runnable() {
                            @Override
                            public void run() {
                                addView1Null();
                            }
                        },10);

                    }
                }
            });
            // Deletes the card at round position position. The order of steps matters. The bean is
            // read and deleted from storage first. It is then removed from the list at the index
            // the old order gives. Only after that is the order fixed, because deleteRandomItem
            // changes what getRandomPosition returns.
            mFlashCardView1.setOnFlashDeleteListener(position -> {
                if (position == -1) {
                    return;
                }
                // The check uses the list index that the current order gives for position.
                if (flashCardBeanList.size() > getRandomPosition(position)) {
                    // Nothing is deleted while auto-play runs.
                    if (isStartScroll) return;
                    deleteDataByTitle(getFlashBeanNoNull(getRandomPosition(position)));
                    flashCardBeanList.remove(getRandomPosition(position));
                    deleteRandomItem(position);
                    // After the removal, the card that followed takes the same round position and
                    // fills the other card. If the deleted card was last, the new last card is
                    // shown: with 4 cards, deleting position 3 leaves size 3, so mDataPosition
                    // becomes 2. An empty deck stops sliding.
                    if (flashCardBeanList.size() > position) {
                        mFlashCardView2.setFlashData(getFlashBeanNoNull(getRandomPosition(position)),position);
                    } else if (flashCardBeanList.size() > 0) {
                        mDataPosition = flashCardBeanList.size() - 1;
                        mFlashCardView2.setFlashData(getFlashBeanNoNull(getRandomPosition(mDataPosition)),mDataPosition);
                    } else {
                        mFlashCardView2.setFlashData(null);
                        isSliding = false;
                    }
                    // The front card leaves and the other card becomes the front one.
                    // scrollEndRight is used when there is nothing left to slide to.
                    if (indexPosition == 0) {
                        if (!isSliding) {
                            mFlashCardView1.scrollEndRight();
                            mFlashCardView2.setAlphaEnd();
                            indexPosition = 1;
                            isTopData = true;
                        } else {
                            mFlashCardView1.scrollEnd();
                            mFlashCardView2.setAlphaEnd();
                            indexPosition = 1;
                        }
                    } else {
                        if (!isSliding) {
                            mFlashCardView2.scrollEndRight();
                            mFlashCardView1.setAlphaEnd();
                            indexPosition = 0;
                            isTopData = false;
                        } else {
                            mFlashCardView2.scrollEnd();
                            mFlashCardView1.setAlphaEnd();
                            indexPosition = 0;
                        }
                    }
                    // Reported with isNext false, since a deletion is not a forward move.
                    onPageListener(getRandomPosition(mDataPosition),false);
                }
            });
            mFlashCardView1.setOnFlashStopListener(new OnFlashStopListener() {
                @Override
                public void onFlashStopListener() {
                    if (mOnFlashStopListener != null) mOnFlashStopListener.onFlashStopListener();
                }
            });
        }
        if (mFlashCardView2 != null) {
            // Mirror of the mFlashCardView1 listeners above, with the two cards swapped.
            mFlashCardView2.setScrollListener(exposure -> {
                mFlashCardView1.setAlphaAnimator(exposure);
                if (exposure >= 1) {
                    if (flashCardBeanList.size() > mDataPosition + 1) {
                        HandlerUtils.postOnMainThreadDelay(new Runnable() {
                            @Override
                            public void run() {
                                addView2(1);
                            }
                        },10);
                        isSliding = true;
                    } else {
                        isSliding = false;
                        HandlerUtils.postOnMainThreadDelay(new Runnable() {
                            @Override
                            public void run() {
                                addView2Null();
                            }
                        },10);

                    }
                }
            });
            mFlashCardView2.setOnFlashDeleteListener(position -> {
                if (position == -1) {
                    return;
                }
                if (flashCardBeanList.size() > getRandomPosition(position)) {
                    if (isStartScroll) return;
                    deleteDataByTitle(getFlashBeanNoNull(getRandomPosition(position)));
                    flashCardBeanList.remove(getRandomPosition(position));
                    deleteRandomItem(position);
                    if (flashCardBeanList.size() > position) {
                        mFlashCardView1.setFlashData(getFlashBeanNoNull(getRandomPosition(position)),position);
                    } else if (flashCardBeanList.size() > 0) {
                        mDataPosition = flashCardBeanList.size() - 1;
                        mFlashCardView1.setFlashData(getFlashBeanNoNull(getRandomPosition(mDataPosition)),mDataPosition);
                    } else {
                        mFlashCardView1.setFlashData(null);
                        isSliding = false;
                    }
                    if (indexPosition == 0) {
                        if (!isSliding) {
                            mFlashCardView2.scrollEndRight();
                            mFlashCardView1.setAlphaEnd();
                            indexPosition = 1;
                            isTopData = true;
                        } else {
                            mFlashCardView2.scrollEnd();
                            mFlashCardView1.setAlphaEnd();
                            indexPosition = 1;
                        }
                    } else {
                        if (!isSliding) {
                            mFlashCardView2.scrollEndRight();
                            mFlashCardView1.setAlphaEnd();
                            indexPosition = 0;
                            isTopData = false;
                        } else {
                            mFlashCardView2.scrollEnd();
                            mFlashCardView1.setAlphaEnd();
                            indexPosition = 0;
                        }
                    }
                    onPageListener(getRandomPosition(mDataPosition),false);
                }
            });
            mFlashCardView2.setOnFlashStopListener(new OnFlashStopListener() {
                @Override
                public void onFlashStopListener() {
                    if (mOnFlashStopListener != null) mOnFlashStopListener.onFlashStopListener();
                }
            });
        }
        // Clicks handled by this view itself are reported to mOnFlashBackListener.
        setOnClickListener(v -> {
            if (mOnFlashBackListener != null) mOnFlashBackListener.onFlashBackListener();
        });
    }

    /**
     * 设置生词卡数据
     *
     * @param cardViewData Database data
     */
    public void setCardViewData(List<TranslationBean> cardViewData) {
        // The list is kept by reference, not copied.
        this.flashCardBeanList = cardViewData;

        // A fresh order is shuffled for each new data set when random is on. With random off, any
        // old numRandom stays, but getRandomPosition then returns positions unchanged without
        // reading it.
        if (DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardRandom()) {
            createRandomList(); // 保持一次随机数组
        }
        // Each new data set starts at round position 0.
        mDataPosition = 0;
        // With two or more cards, the front card chosen by indexPosition gets round position 0 and
        // the back card gets position 1. With fewer cards, the back card is emptied and sliding is
        // off.
        if (flashCardBeanList.size() >= 2) {
            if (indexPosition == 0) {
                mFlashCardView1.setFlashData(getFlashBeanNoNull(getRandomPosition(mDataPosition)),mDataPosition);
                mFlashCardView2.setFlashData(getFlashBeanNoNull(getRandomPosition(mDataPosition + 1)),mDataPosition+1);
                isSliding = true;
            } else {
                mFlashCardView2.setFlashData(getFlashBeanNoNull(getRandomPosition(mDataPosition)),mDataPosition);
                mFlashCardView1.setFlashData(getFlashBeanNoNull(getRandomPosition(mDataPosition + 1)),mDataPosition+1);
                isSliding = true;
            }
        } else {
            if (indexPosition == 0) {
                if (flashCardBeanList.size() == 0) {
                    mFlashCardView1.setFlashData(null);
                } else {
                    mFlashCardView1.setFlashData(getFlashBeanNoNull(getRandomPosition(mDataPosition)),mDataPosition);
                }
                isSliding = false;
                mFlashCardView2.setFlashData(null, false);
            } else {
                if (flashCardBeanList.size() == 0) {
                    mFlashCardView2.setFlashData(null);
                } else {
                    mFlashCardView2.setFlashData(getFlashBeanNoNull(getRandomPosition(mDataPosition)),mDataPosition);
                }
                isSliding = false;
                mFlashCardView1.setFlashData(null, false);
            }
        }
    }

    /**
     * 设置生词卡数据
     *  手势/单点 位置数据切换
     *
     * @param cardViewData Database data 翻译数据array
     * @param data         转跳位置 title
     */
    public void setCardViewData(List<TranslationBean> cardViewData, String data) {
        this.flashCardBeanList = cardViewData;
        if (DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardRandom()) {
            createRandomList(); // 保持一次随机数组
        }
        // The named card's round position becomes the front card; if nothing matches, that is 0.
        mDataPosition = getCardPosition(data);
        if (flashCardBeanList.size() >= 2) {
            if (indexPosition == 0) {
                mFlashCardView1.setFlashData(getFlashBeanNoNull(getRandomPosition(mDataPosition)),mDataPosition);
                mFlashCardView2.setFlashData(getFlashBeanNoNull(getRandomPosition(mDataPosition + 1)),mDataPosition+1);
                isSliding = true;
            } else {
                mFlashCardView2.setFlashData(getFlashBeanNoNull(getRandomPosition(mDataPosition)),mDataPosition);
                mFlashCardView1.setFlashData(getFlashBeanNoNull(getRandomPosition(mDataPosition + 1)),mDataPosition+1);
                isSliding = true;
            }
        } else {
            if (indexPosition == 0) {
                if (flashCardBeanList.size() == 0) {
                    mFlashCardView1.setFlashData(null);
                } else {
                    mFlashCardView1.setFlashData(getFlashBeanNoNull(getRandomPosition(mDataPosition)),mDataPosition);
                }
                isSliding = false;
                mFlashCardView2.setFlashData(null, false);
            } else {
                if (flashCardBeanList.size() == 0) {
                    mFlashCardView2.setFlashData(null);
                } else {
                    mFlashCardView2.setFlashData(getFlashBeanNoNull(getRandomPosition(mDataPosition)),mDataPosition);
                }
                isSliding = false;
                mFlashCardView1.setFlashData(null, false);
            }
        }
    }

    /**
     * 设置生词卡
     *  拿到当前位置的 生词卡data 的位置
     *
     * @param name String
     * @return int position
     */
    private int getCardPosition(String name) {
        // Walks the round in order and returns the first round position whose card name equals
        // name, ignoring case. A null name or no match gives 0, the same as a match at position 0.
        int position = 0;
        if (name == null) {
            return position;
        }
        for (int i = 0; i < flashCardBeanList.size(); i++) {
            if (name.equalsIgnoreCase(getFlashBeanNoNull(getRandomPosition(i)).getName())) {
                return i;
            }
        }
        return position;
    }

    /**
     * Removes the word from the stored flash cards by name, language pair and origin. Any
     * exception is printed and dropped, so the in-memory removal that follows still runs.
     */
    private void deleteDataByTitle(TranslationBean flashCardBeans) {
        if (flashCardBeans == null) {
            return;
        }
        try {
            TranslationHistoryDataProvider.getInstance(context).cancelFlashCard(flashCardBeans.getName(), false,
                    flashCardBeans.getFrom(), flashCardBeans.getTo(), flashCardBeans.getOrigin());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh shuffled order of all list indexes. Random draws in [0, size) are added to a
     * LinkedHashSet until every index is present, and the insertion order becomes numRandom.
     */
    private void createRandomList() {
        nextRandom = null;
        // setRan is the same object as the old set, and numRandom is cleared in place. Any caller
        // that needs the old order must copy it before this call.
        if (set != null) set.clear();
        if (numRandom != null) numRandom.clear();
        set = new LinkedHashSet<Integer>();
        while (set.size() < flashCardBeanList.size()) {
            int rand = (int) (Math.random() * flashCardBeanList.size());
            // Draws made while one index is still missing update oldPosition. The last of them is
            // the draw that completes the set, so oldPosition ends as the order's last index.
            if ((flashCardBeanList.size() - 1) == set.size()) {
                oldPosition = rand;
            }
            // If the first draw equals the previous order's last index, the whole shuffle
            // restarts, so one card is not shown twice across a round boundary. For example, old
            // order [1,2,0] leaves oldPosition 0, so a new first draw of 0 restarts. A one-card
            // deck is exempt, since it can only draw 0.
            if (set.size() == 0 && rand == oldPosition && flashCardBeanList.size() >= 2) {
                createRandomList();
                return;
            }
            set.add(rand);
        }
        setRan = set;
        numRandom = new ArrayList<>(setRan);
    }

    /**
     * Shuffles the next round's order into nextRandom and leaves numRandom with the order of the
     * round still shown. createRandomList empties the list it replaces, so a copy is kept.
     */
    private void createNextRandomList() {
        List<Integer> shown = numRandom == null ? null : new ArrayList<>(numRandom);
        createRandomList();
        // Taken after createRandomList, because that call sets nextRandom to null.
        nextRandom = numRandom;
        numRandom = shown;
    }

    /**
     * The list index of the next round's first card: from nextRandom when random is on and it
     * holds one, else as getRandomPosition gives position 0.
     */
    private int getNextRoundPosition() {
        if (nextRandom != null && nextRandom.size() > 0
                && DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardRandom()) {
            return nextRandom.get(0);
        }
        // With random off, this is list index 0 in a non-empty deck.
        return getRandomPosition(0);
    }

    /**
     * Removes round position position from numRandom and lowers each larger list index by one, to
     * match the shift that List.remove caused. For example, order [2,0,3,1] with position 0
     * deleted becomes [0,3,1] and then [0,2,1].
     */
    private void deleteRandomItem(int position) {
        // The next round's order no longer fits the list; it is made again at the last card.
        nextRandom = null;
        // With random off, numRandom is not used for mapping, so it is left as it is.
        if (!DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardRandom()) {
            return;
        }
        if (numRandom == null) {
            return;
        }
        if (numRandom.size() <= position) {
            return;
        }

        int deDataNum = numRandom.get(position);
        numRandom.remove(position);
        for (int i = 0; i < numRandom.size(); i++) {
            if (numRandom.get(i) > deDataNum) {
                numRandom.set(i, (numRandom.get(i) - 1));
            }
        }
    }

    /**
     * 拿position 位数据
     *
     * @param position int
     * @return TranslationBean
     */
    private TranslationBean getFlashBeanNoNull(int position) {
        // Returns the list entry for a list index below the size, and a placeholder card for an
        // index at or past it, as in an empty deck.
        if (flashCardBeanList.size() > position) {
            return flashCardBeanList.get(position);
        } else {
            return createNormalData();
        }
    }

    /**
     * 根据 position 处理数据
     *
     * @param position int
     * @return int
     */
    private int getRandomPosition(int position) {
        // Maps a round position to a list index. Without an order, an out-of-range position falls
        // back to the last index (size 3 with position 5 gives 2), or to 0 for an empty list. With
        // an order, -1 gives 0. Random on reads the order and gives 0 when the entry is missing or
        // past the list, and random off returns position unchanged.
        if ((numRandom == null || numRandom.size() == 0)) {
            if (position > -1 && flashCardBeanList.size() > position) {
                return position;
            } else {
                if (flashCardBeanList.size() > 0) {
                    return flashCardBeanList.size() - 1;
                } else {
                    return 0;
                }
            }
        } else {
            if (position == -1) {
                return 0;
            } else {
                if (DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardRandom()) {
                    if (numRandom.size() > position && flashCardBeanList.size() > numRandom.get(position)) {
                        return numRandom.get(position);
                    } else {
                        return 0;
                    }
                } else {
                    return position;
                }
            }
        }
    }

    /**
     * 创建默认空数据
     *
     * @return TranslationBean
     */
    private TranslationBean createNormalData() {
        // Placeholder card named "No Data!", with empty texts and links, zero counts and ids, and
        // the language pair currently in settings.
        TranslationBean flashCardBeans = new TranslationBean();
        flashCardBeans.setName("No Data!");
        flashCardBeans.setOrigin("");
        flashCardBeans.setUk("");
        flashCardBeans.setUkUrl("");
        flashCardBeans.setUs("");
        flashCardBeans.setUsUrl("");
        flashCardBeans.setStudiesNum(0);
        flashCardBeans.setFlag(0);
        flashCardBeans.setFlashType(0);
        flashCardBeans.setFrom(DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary());
        flashCardBeans.setTo(DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination());
        flashCardBeans.setCid(0L);
        flashCardBeans.setType(0);
        flashCardBeans.setSelected(false);
        flashCardBeans.setUuid("");
        flashCardBeans.setUrl("");
        return flashCardBeans;
    }

    /**
     * 设置自动滚动状态
     *
     * @param isStart boolean
     */
    public void setScroll(boolean isStart) {
        // Turns auto-play on or off. Starting it counts the front card and possibly plays it at
        // once, since onPageListener does this only on later page changes. The back card is then
        // prepared for a new round if the front card is the last one.
        isStartScroll = isStart;
        if (isStartScroll) {
            sendVoice();
        }
        if (indexPosition == 0) {
            setView2Data();
        } else {
            setView1Data();
        }
    }

    /**
     * 位置变动时设置数据
     */
    private void setView2Data() {
        // Used while mFlashCardView1 is in front. It acts only with repeat on, a non-empty deck
        // and the last card in front. It then loads mFlashCardView2 with the next round's first
        // card, shuffling that round's order first when random is on. A one-card deck gets an
        // empty back card and no sliding.
        if (DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardRepeat()) {
            if (flashCardBeanList.size() > 0) {
                if ((flashCardBeanList.size() - 1) == mDataPosition) {
                    if (DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardRandom()) {
                        createNextRandomList();
                    }
                    mFlashCardView2.setInitialState(0);
                    if (flashCardBeanList.size() <= 1) {
                        mFlashCardView2.setFlashData(null,false);
                        isSliding = false;
                    } else {
                        mFlashCardView2.setFlashData(getFlashBeanNoNull(getNextRoundPosition()),0);
                        isSliding = true;
                    }
                }
            }
        }
    }

    /**
     * Same as setView2Data, with mFlashCardView1 as the back card.
     */
    private void setView1Data() {
        if (DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardRepeat()) {
            if (flashCardBeanList.size() > 0) {
                if ((flashCardBeanList.size() - 1) == mDataPosition) {
                    if (DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardRandom()) {
                        createNextRandomList();
                    }
                    isTopData = false;
                    mFlashCardView1.setInitialState(0);
                    if (flashCardBeanList.size() <= 1) {
                        mFlashCardView1.setFlashData(null,false);
                        isSliding = false;
                    } else {
                        mFlashCardView1.setFlashData(getFlashBeanNoNull(getNextRoundPosition()),0);
                        isSliding = true;
                    }
                }
            }
        }
    }

    /**
     * delete 后位置后移控制
     *
     * @param nextNotNull boolean
     */
    public void setChangeUpdate(boolean nextNotNull) {
        // Sets isSliding and isChangeData together, so the next release or left drag reloads the
        // back card through setChangeData. With nextNotNull, both are on when more than one card
        // is left. Otherwise both are on unless the deck is empty or the front card is the last
        // one.
        if (nextNotNull) {  //0，不会越界
            if (flashCardBeanList.size() > 1) {
                isSliding = true;
                isChangeData = true;
            } else {
                isSliding = false;
                isChangeData = false;
            }
        } else {  //1 位置后移
            if (flashCardBeanList.size() > 0) {
                if ((flashCardBeanList.size() - 1) == mDataPosition) { //-- 最后一个
                    isSliding = false;
                    isChangeData = false;
                } else {
                    isSliding = true;
                    isChangeData = true;
                }
            } else {
                isSliding = false;
                isChangeData = false;
            }
        }
    }

    /**
     * 生词卡应用销毁
     */
    public void destroy() {
        // Passes the teardown to each card that exists.
        if (mFlashCardView1 != null) mFlashCardView1.onDestroy();
        if (mFlashCardView2 != null) mFlashCardView2.onDestroy();
    }

    /**
     * Round position of the front card, not a list index.
     */
    public int getPosition() {
        return mDataPosition;
    }

    /**
     * List index of the front card, through the current order.
     */
    public int getRandomPosition() {
        return getRandomPosition(mDataPosition);
    }

    /**
     * 夜间模式
     *
     * @param isNight boolean
     */
    public void setNight(boolean isNight) {
        // Needs both cards, which exist once the constructor has run.
        mFlashCardView1.setNight(isNight);
        mFlashCardView2.setNight(isNight);
    }


    public void setOnFlashCardBackListener(OnFlashBackListener listener) {
        this.mOnFlashBackListener = listener;
    }

    public void setOnFlashCardPageListener(OnFlashCardPageListener listener) {
        this.mOnFlashCardPageListener = listener;
    }

    public void setOnFlashCardStopListener(OnFlashStopListener listener) {
        this.mOnFlashStopListener = listener;
    }


    /**
     * 控制页码显示数据
     */
    public void setPageNext() {
        // Advances to the card held behind, taking its round position. With sliding on, the front
        // card moves off, the back card fades in and indexPosition flips. With sliding off, only
        // mDataPosition and the report change, and the cards stay where they are.
        if (indexPosition == 0) {
            if (isSliding) {
                mDataPosition = mFlashCardView2.getPosition();
                mFlashCardView1.scrollEnd();
                mFlashCardView2.setAlphaEnd();
                indexPosition = 1;
                onPageListener(getRandomPosition(mDataPosition),true);
            } else {
                mDataPosition = mFlashCardView2.getPosition();
                onPageListener(getRandomPosition(mDataPosition),true);
            }
        } else {
            if (isSliding) {
                mDataPosition = mFlashCardView1.getPosition();
                mFlashCardView2.scrollEnd();
                mFlashCardView1.setAlphaEnd();
                indexPosition = 0;
                onPageListener(getRandomPosition(mDataPosition),true);
            } else {
                mDataPosition = mFlashCardView1.getPosition();
                onPageListener(getRandomPosition(mDataPosition),true);
            }
        }

    }

    /**
     * X of the last move event; each move scrolls the front card by the distance since that event.
     */
    private float x = 0;
    private float lastX = 0;
    /**
     * Set once a gesture has become a swipe, so its later moves are not forwarded to the top card.
     */
    private boolean isScroll = false;
    /**
     * When true, a right swipe past 100 px turns back to the back card. A right drag sets it after
     * loading the previous card there.
     */
    private boolean isTopData = false;
    /**
     * True while the back card may hold something other than the next card; setChangeData then
     * reloads it and clears this flag.
     */
    private boolean isChangeData = false;

    /**
     * 手势左右滑动
     * 手势左右滑动 触弹更新
     *
     * @param event MotionEvent
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent still runs, so this view's own click handling sees the events.
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //释放  view复位
                isScroll = false;
                // If the down or the last move went to the top card, the release goes to it as
                // well, so a tap is not read as a swipe.
                if (dispatched) {
                    dispatchTouchEventToView(getChildAt(1), event);
                } else {
                    // Otherwise the front card's scroll decides. Past 100 px one way moves forward
                    // if isSliding is set, and past 100 px the other way goes back if isTopData is
                    // set. Anything else springs the front card back and restores the back card's
                    // fade.
                    if (indexPosition == 0) {
                        if (mFlashCardView1.getScrollX() > 100) { //--> //下一个位置
                            if (isSliding) { // 下一个位置滑动  UI滑动
                                isChangeData = false;
                                mDataPosition = mFlashCardView2.getPosition();
                                mFlashCardView1.scrollEnd();
                                mFlashCardView2.setAlphaEnd();
                                indexPosition = 1;
                                onPageListener(getRandomPosition(mDataPosition),false);
                            } else {
                                // A forward move is not possible, so setChangeData first puts the
                                // next card behind again if the previous one was loaded, and then
                                // the front card returns.
                                setChangeData();
                                mFlashCardView1.scrollStart();
                                mFlashCardView2.setAlphaStart();
                                isTopData = false;
                            }

                        } else if (mFlashCardView1.getScrollX() < -100) { //上一个位置滑动 UI滑动
                            if (isTopData) {  // 上一个位置点
                                isChangeData = false;
                                mDataPosition = mFlashCardView2.getPosition();
                                // Going back takes the round position held by the back card and
                                // moves the front card off with scrollEndRight.
                                mFlashCardView1.scrollEndRight();
                                mFlashCardView2.setAlphaEnd();
                                indexPosition = 1;
                                isTopData = false;
                                onPageListener(getRandomPosition(mDataPosition),false);
                            } else {
                                setChangeData();
                                mFlashCardView1.scrollStart();
                                mFlashCardView2.setAlphaStart();
                            }
                        } else {
                            setChangeData();
                            mFlashCardView1.scrollStart();
                            mFlashCardView2.setAlphaStart();
                            isTopData = false;
                        }
                    } else {
                        // Same decisions as above, with mFlashCardView2 as the front card.
                        if (mFlashCardView2.getScrollX() > 100) { //下一个位置
                            if (isSliding) { // 下一个位置滑动  UI滑动
                                isChangeData = false;
                                mDataPosition = mFlashCardView1.getPosition();
                                mFlashCardView2.scrollEnd();
                                mFlashCardView1.setAlphaEnd();
                                indexPosition = 0;
                                onPageListener(getRandomPosition(mDataPosition),false);
                            } else {
                                setChangeData();
                                mFlashCardView2.scrollStart();
                                mFlashCardView1.setAlphaStart();
                                isTopData = false;
                            }

                        } else if (mFlashCardView2.getScrollX() < -100) { //上一个位置滑动
                            if (isTopData) {  // 上一个位置点
                                isChangeData = false;
                                mDataPosition = mFlashCardView1.getPosition();
                                mFlashCardView2.scrollEndRight();
                                mFlashCardView1.setAlphaEnd();

                                indexPosition = 0;
                                isTopData = false;
                                onPageListener(getRandomPosition(mDataPosition),false);
                            } else {
                                setChangeData();
                                mFlashCardView2.scrollStart();
                                mFlashCardView1.setAlphaStart();
                            }
                        } else {
                            setChangeData();
                            mFlashCardView2.scrollStart();
                            mFlashCardView1.setAlphaStart();
                            isTopData = false;
                        }
                    }


                }


                break;
            case MotionEvent.ACTION_DOWN:
                // A gesture starts only when both cards allow scrolling. Returning false on
                // ACTION_DOWN means no further events of that gesture reach this view.
                if (mFlashCardView1.isScroll() && mFlashCardView2.isScroll()) {
                    x = event.getX();
                    lastX = event.getX();
                    // The down event goes to the later child first, and whether that child
                    // accepted it decides where the release goes.
                    dispatched = dispatchTouchEventToView(getChildAt(1), event);
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float newX = event.getX();
                float scrollDistance = x - newX;
                // In auto-play, every move goes to the top card and no swipe starts; x is not
                // updated on this path.
                if (isStartScroll) {
                    dispatched = dispatchTouchEventToView(getChildAt(1), event);
                    return true;
                }

                // lastX is the X of ACTION_DOWN and is not moved during the gesture. Until the
                // finger has strayed 150px from it, moves go to the top card. Past that point the
                // gesture is a swipe until ACTION_UP or ACTION_CANCEL, because isScroll stays true
                // until then.
                if (Math.abs(Math.abs(lastX) - Math.abs(newX)) < 150 && !isScroll) {
                    dispatched = dispatchTouchEventToView(getChildAt(1), event);
                } else {
                    dispatched = false;
                    isScroll = true;
                    if (indexPosition == 0) {
                        // Each move scrolls by the distance since the previous move, while the
                        // fade uses the total leftward distance from the down point. For example,
                        // a 540 px drag left on a 1080 px screen gives alpha 0.5.
                        mFlashCardView1.scrollByUI((int) scrollDistance);
                        mFlashCardView2.setAlphaUI((getLastX(lastX - newX)) / screenWidth);
                    } else {
                        mFlashCardView2.scrollByUI((int) scrollDistance);
                        mFlashCardView1.setAlphaUI((getLastX(lastX - newX)) / screenWidth);
                    }
                    // newX > lastX means the finger is to the right of where it went down.
                    if (newX > lastX) {// 向右滑动 --> 加载上一个

                        // The previous card is loaded at most once per gesture because
                        // isChangeData blocks a second load, and the first card has no previous
                        // one.
                        if (mDataPosition >= 1 && !isChangeData) {
                            isTopData = true;
                            isChangeData = true;
                            // The back card no longer opens a new round.
                            nextRandom = null;
                            if (indexPosition == 0) {
                                mFlashCardView2.setFlashData(getFlashBeanNoNull(getRandomPosition(mDataPosition - 1)),mDataPosition-1);
                            } else {
                                mFlashCardView1.setFlashData(getFlashBeanNoNull(getRandomPosition(mDataPosition - 1)),mDataPosition-1);

                            }
                        }
                    } else {  // 向左滑动 --> 加载下一个
                        // A left move puts the next card behind again if the previous one had been
                        // loaded.
                        setChangeData();
                    }
                }
                x = newX;
                break;
        }
        return true;
    }

    /**
     * Clamps a rightward (negative) drag to 0, so the back card stays hidden while dragging toward
     * the previous card.
     */
    private float getLastX(float lastX) {
        if (lastX <= 0) {
            lastX = 0;
        }
        return lastX;
    }

    /**
     * 更新下一条数据
     */
    private void setChangeData() {
        // Does nothing unless isChangeData is set. Loads the back card with card mDataPosition + 1
        // when there is one. At the last card, with repeat on, it loads the next round's first
        // card, shuffling that order first when random is on; with repeat off, it empties the back
        // card. For example, with 5 cards, mDataPosition 4 and repeat on, the back card gets round
        // position 0.
        if (isChangeData) {
            isChangeData = false;

            if (flashCardBeanList.size() > mDataPosition + 1) {
                if (indexPosition == 0) {
                    mFlashCardView2.setFlashData(getFlashBeanNoNull(getRandomPosition(mDataPosition + 1)),mDataPosition+1);
                } else {
                    mFlashCardView1.setFlashData(getFlashBeanNoNull(getRandomPosition(mDataPosition + 1)),mDataPosition+1);
                }
            } else {
                if (indexPosition == 0) {
                    if (DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardRepeat()) {
                        if (DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardRandom()) {
                            createNextRandomList();
                        }
                        mFlashCardView2.setFlashData(getFlashBeanNoNull(getNextRoundPosition()),0);
                    } else {
                        mFlashCardView2.setFlashData(null);
                    }
                } else {
                    if (DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardRepeat()) {
                        if (DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardRandom()) {
                            createNextRandomList();
                        }
                        mFlashCardView1.setFlashData(getFlashBeanNoNull(getNextRoundPosition()),0);
                    } else {
                        mFlashCardView1.setFlashData(null);
                    }
                }
            }
        }
    }

    /**
     * 控制拦截
     *
     * @param ev MotionEvent
     * @return boolean
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepts, so children get touch events only through dispatchTouchEventToView
        // from onTouchEvent.
        return true;
    }

    private boolean dispatched = false;

    /**
     * 分析手势哪个可以处理操作控制
     *
     * @param view  view
     * @param event MotionEvent
     * @return dispatch
     */
    public boolean dispatchTouchEventToView(View view, MotionEvent event) {
        // Hands an event to view and returns whether it consumed it. An exception from the child
        // counts as not consumed and is printed. The local dispatched hides the field of the same
        // name, which callers set from the result.
        boolean dispatched;
        try {
            dispatched = view.dispatchTouchEvent(event);
        } catch (Exception e) {
            dispatched = false;
            e.printStackTrace();
        }
        return dispatched;
    }
}
