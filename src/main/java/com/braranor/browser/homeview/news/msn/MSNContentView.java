/*
 * Shows one news tab as a paged, endlessly scrolling list. initNewsData starts the first fetch,
 * and a scroll listener asks for the next page when the list comes to rest on its last row. Each
 * successful response is appended to mList, which MSNAdapter shares by reference. mOffset,
 * mLoading and mNoMore together allow one request in flight at a time and stop paging once the
 * server signals the end, while mRequestId lets late responses from before a refresh be dropped.
 * refreshNewsData resets all of this and starts again from offset zero.
 */
package com.braranor.browser.homeview.news.msn;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.browser.ids.LayoutIds;
import app.res.drawable2.ViewIds;
import app.browser.common.utils.ToastUtils;

import com.braranor.browser.homeview.news.msn.bean.MSNArticleBean;
import com.braranor.browser.homeview.news.msn.http.IMSNDataCallBack;
import com.braranor.browser.homeview.news.msn.http.MSNDataProvider;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.commontools.utils.PhoneInfo;

import java.util.ArrayList;
import java.util.List;

public class MSNContentView extends FrameLayout {
    private Context mContext;
    private MSNTabItem mTabItem;
    private RecyclerView mRecyclerView;
    private MSNAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Updated by onScrolled on each scroll and read when scrolling stops.
     */
    private int mLastVisibleItem;
    /**
     * The step by which mOffset advances for each further page.
     */
    private int mLimit = 10;
    private int mOffset = 0;
    private boolean mNoMore = false;
    private boolean mLoading;
    /**
     * Incremented per request; a response whose captured ID differs is stale and ignored.
     */
    private int mRequestId;
    private List<MSNArticleBean> mList = new ArrayList<>();
    private boolean mInit;

    public MSNContentView(@NonNull Context context, MSNTabItem tabItem) {
        this(context, null, tabItem);
    }

    public MSNContentView(@NonNull Context context, @Nullable AttributeSet attrs, MSNTabItem tabItem) {
        this(context, attrs, 0, tabItem);
    }

    public MSNContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, MSNTabItem tabItem) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mTabItem = tabItem;
        LayoutInflater.from(context).inflate(LayoutIds.layout_msn_content_view, this);
        initView();
        initEvent();
    }

    private void initEvent() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The last row is the footer, so this fires when the user has scrolled to the very
                // end. For example, with 10 articles the item count is 11, and a last visible
                // position of 10 triggers a load at offset 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItem + 1 == mAdapter.getItemCount()
                        && !mLoading && !mNoMore) {
                    mOffset = mOffset + mLimit;
                    loadMSNNews();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void initView() {
        mRecyclerView = findViewById(ViewIds.msnRecyclerView);
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new MSNAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        onConfigurationChanged();
    }

    private boolean isLandScape() {
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void loadMSNNews() {
        String country = PhoneInfo.getInstance(mContext).getCountry(mContext);
        String lang = PhoneInfo.getInstance(mContext).getLanguage();
        mLoading = true;
        // Capturing the ID here means that if refreshNewsData starts a new request before this one
        // answers, this one's callbacks return early. They then cannot append old rows or clear
        // the loading flag.
        final int requestId = ++mRequestId;
        MSNDataProvider.fetchMSNListData(mContext, mTabItem.getServer(), mOffset, country, lang, new IMSNDataCallBack() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (requestId != mRequestId) {
                    return;
                }
                mLoading = false;
                // Error code -99 marks the end of the data: paging stops, and an empty append
                // redraws the list so the footer becomes visible.
                if (errorCode == -99) {
                    mNoMore = true;
                    updateListData(new ArrayList<MSNArticleBean>());
                } else {
                    // Other failures undo the offset step so the next scroll retries the same
                    // page. For example, offset 20 goes back to 10, and the offset never goes
                    // below 0.
                    mOffset = Math.max(0, mOffset - mLimit);
                    ToastUtils.show(mContext, msg);
                }
            }

            @Override
            public void onSuccess(List<MSNArticleBean> lists) {
                if (requestId != mRequestId) {
                    return;
                }
                mLoading = false;
                mNoMore = false;
                updateListData(lists);
            }
        });
    }

    public static MSNContentView newInstance(Context context, MSNTabItem item) {
        return new MSNContentView(context, item);
    }

    /**
     * Appends to the shared list and passes that same list back, so the adapter shows every page
     * loaded since the last refresh.
     */
    private void updateListData(List<MSNArticleBean> lists) {
        if (mAdapter != null) {
            mList.addAll(lists);
            mAdapter.updateMSNListData(mList, mNoMore);
        }
    }

    /**
     * Only the first call fetches; later calls keep the existing data.
     */
    public void initNewsData() {
        if (!mInit) {
            loadMSNNews();
            mInit = true;
        }
    }

    /**
     * Portrait keeps a 50 dp bottom margin under the list, while landscape has none. The cast
     * requires the RecyclerView's layout params to be FrameLayout params.
     */
    public void onConfigurationChanged() {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.bottomMargin = isLandScape() ? 0 : DensityUtils.dip2px(mContext, 50.0F);
        mRecyclerView.setLayoutParams(layoutParams);
    }

    public void onNightMode(boolean mode) {
        if (mAdapter != null) {
            mAdapter.onNightMode(mode);
        }
    }

    /**
     * Clearing the list and notifying the adapter first empties the screen down to the hidden
     * footer, then the first page is fetched again.
     */
    public void refreshNewsData() {
        mNoMore = false;
        mOffset = 0;
        mList.clear();
        mAdapter.updateMSNListData(mList, mNoMore);
        loadMSNNews();
    }

    public void scroll2Top() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }
}
