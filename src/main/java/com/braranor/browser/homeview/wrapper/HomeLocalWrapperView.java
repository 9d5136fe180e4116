/*
 * Shows the user's saved local cover images in a horizontal list, with a radio that selects local
 * mode, stored as wrapper mode 0 in the home background provider. The image list is read from the
 * local wrapper directory at construction, with a leading "add" placeholder entry, and it grows as
 * cropped images are added. Taps on the add area or the adapter's add item go out through
 * LocalWrapperOperatorListener. Mode changes are saved to the provider before that listener is
 * told. Touching the list turns swipe-back off through SwipeBackListener until the touch ends.
 */
package com.braranor.browser.homeview.wrapper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.backgroundNew.IHomeBgProvider;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.commontools.utils.SdCardUtils;

import com.braranor.home.view.R;
import com.braranor.home.view.wrapper.SwipeBackListener;
import com.braranor.home.view.wrapper.LocalWrapperAdapter;
import com.braranor.home.view.wrapper.LocalWrapperOperatorListener;
import com.braranor.home.view.wrapper.SpaceItemDecoration;
import app.browser.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeLocalWrapperView extends LinearLayout implements LocalWrapperAdapter.AdapterListener {

    public Context context;
    public LocalWrapperOperatorListener operatorListener;
    public LocalWrapperAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Holds the "add" placeholder at index 0 followed by image paths once anything is present. An
     * empty list means no placeholder and no images.
     */
    public List<String> localPaths = new ArrayList<>();
    public LinearLayout selectContainer;
    public ImageView radioView;
    public TextView titleView;
    public FrameLayout addContainer;
    public TextView addText;

    public SwipeBackListener swipeBackListener;
    public IHomeBgProvider backgroundProvider;
    public boolean nightMode;

    public HomeLocalWrapperView(Context context) {
        this(context, null);
    }

    public HomeLocalWrapperView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters. loadSettings supplies nightMode and the provider that initViews reads for the
     * adapter theme and updateSelection. initViews sets the context and adapter, which applyTheme
     * and loadLocalImages then use.
     */
    public HomeLocalWrapperView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_home_local_wrapper, this);
        loadSettings();
        initViews(context);
        applyTheme();
        loadLocalImages();
        bindClickListeners();
    }

    public final void loadSettings() {
        this.nightMode = DataProvider.getInstance().getAppSettings().isNightMode();
        this.backgroundProvider = DataProvider.getInstance().getHomeBackgroundProvider();
    }

    public final void initViews(Context context) {
        this.context = context;
        selectContainer = findViewById(R.id.local_selectContainer);
        radioView = findViewById(R.id.local_radioView);
        titleView = findViewById(R.id.local_wrapperTitle);
        addContainer = findViewById(R.id.wrapper_addContainer);
        addText = findViewById(R.id.wrapper_addText);
        recyclerView = findViewById(R.id.wrapper_localRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dip2px(context, 16.0f)));
        adapter = new LocalWrapperAdapter(context, nightMode);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        updateSelection();
    }

    public final void applyTheme() {
        int colorId = nightMode ? R.color.public_night_mode_text : R.color.public_normal_mode_text;
        int textColor = ContextCompat.getColor(context, colorId);
        titleView.setTextColor(textColor);
        addText.setTextColor(textColor);
        int addContainerColor = ContextCompat.getColor(context, nightMode ? R.color.dark_333333 : R.color.gray_EEF3FB);
        addContainer.setBackgroundColor(addContainerColor);
    }

    /**
     * With three files in the directory the list becomes ["add", path1, path2, path3]. If
     * listFiles returns null or nothing, the list is left untouched, so at construction it stays
     * empty and only the add area shows. An exception is printed and swallowed, and one thrown
     * before refreshVisibility skips it.
     */
    public final void loadLocalImages() {
        try {
            String localPath = SdCardUtils.getHomeWrapperLocalPath(context);
            File file = new File(localPath);
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                localPaths.clear();
                localPaths.add("add");
                for (File item : files) {
                    localPaths.add(item.getAbsolutePath());
                }
            }
            refreshVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean hasLocalImages() {
        // True only when at least one real image follows the placeholder, so ["add"] alone counts
        // as having no images.
        return localPaths != null && localPaths.size() > 1;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindClickListeners() {
        // This area and the adapter's add item (onAddPictureRequested) both lead to the same
        // onAddPictureClick call.
        addContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operatorListener != null) {
                    operatorListener.onAddPictureClick();
                }
            }
        });
        selectContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLocalMode();
            }
        });
        //触摸列表时暂停swipeBack
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to the RecyclerView, so the list still scrolls.
                // Swipe-back is off from DOWN and each MOVE until UP or CANCEL turns it back on.
                switch (event.getAction()) {
                    //按下
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        //禁止swipeBack
                        if (swipeBackListener != null) {
                            swipeBackListener.setSwipeBackEnable2(false);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        //恢复swipeBack
                        if (swipeBackListener != null) {
                            swipeBackListener.setSwipeBackEnable2(true);
                        }
                        break;
                }
                return false;
            }
        });

    }

    /**
     * An empty list shows only the add area. Any non-empty list, even the placeholder alone, shows
     * the list and passes the data to the adapter.
     */
    public final void refreshVisibility() {
        if (localPaths.size() <= 0) {
            addContainer.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        } else {
            addContainer.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            adapter.setData(localPaths);
        }
    }

    public void updateSelection() {
        // Local mode is mode 0, so the radio follows the stored value rather than its own earlier
        // state.
        boolean selected = backgroundProvider.getDefaultWrapperMode() == 0;
        radioView.setSelected(selected);
    }


    public final void selectLocalMode() {
        // The no-images check comes before the selected check, so a tap with no images always
        // shows the toast. Mode 0 is saved before the listener call, because the activity then
        // refreshes the server radio from the stored value.
        if (!hasLocalImages()) {
            //当前无选取任何本地图片，Toast提示
            ToastUtils.show(context, context.getResources().getString(R.string.home_wrapper_no_data));
            return;
        }
        if (radioView.isSelected()) {
            return;
        }
        radioView.setSelected(true);
        backgroundProvider.setDefaultWrapperMode(0);
        if (this.operatorListener != null) {
            this.operatorListener.onLocalModeSelected();
        }
    }

    public void setLocalWrapperOperatorListener(LocalWrapperOperatorListener operatorListener) {
        this.operatorListener = operatorListener;
    }

    public void setSwipeBackListener(SwipeBackListener swipeBackListener) {
        this.swipeBackListener = swipeBackListener;
    }

    @Override
    public void onLocalImagesCleared() {
        // Acts only when at most the placeholder is left and a listener is set. It then empties
        // the list, shows the add area and saves server mode 1. Finally it reports through
        // onLocalModeSelected, whose handler refreshes the server radio from that stored 1.
        if (localPaths.size() <= 1) {
            if (operatorListener != null) {
                localPaths.clear();
                radioView.setSelected(false);
                refreshVisibility();
                backgroundProvider.setDefaultWrapperMode(1);
                operatorListener.onLocalModeSelected();
            }
        }
    }

    @Override
    public void onAddPictureRequested() {
        if (operatorListener != null) {
            operatorListener.onAddPictureClick();
        }
    }

    public void addLocalImage(String name) {
        // Re-creates the placeholder when the list was empty, so the first image added yields
        // ["add", path]. The path is the local directory path with name appended as given.
        if (localPaths.size() <= 0) {
            localPaths.add("add");
        }
        String localPath = SdCardUtils.getHomeWrapperLocalPath(context) + name;
        localPaths.add(localPath);
        refreshVisibility();
    }
}
