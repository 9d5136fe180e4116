/*
 * Shows the server cover preview, with a radio that selects server mode, stored as wrapper mode 1
 * in the home background provider. At construction it reads night mode, the provider and a 10dp
 * corner radius, then sets up the title and binds the title tap. Last, it loads the last server
 * image file, falling back to a bundled default. Selecting the mode saves it before telling
 * ServerWrapperOperatorListener, so the activity can refresh the local radio from the stored
 * value.
 */
package com.braranor.browser.homeview.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.backgroundNew.IHomeBgProvider;
import com.braranor.commontools.glide.ImageLoader;
import com.braranor.commontools.utils.DensityUtils;

import com.braranor.home.view.R;
import com.braranor.home.view.wrapper.ServerWrapperOperatorListener;

import java.io.File;

public class HomeServerWrapperView extends LinearLayout {

    public Context context;
    public LinearLayout titleContainer;
    public ImageView radioView;
    public TextView titleView;
    public ImageView itemImage;
    public ServerWrapperOperatorListener operatorListener;
    public boolean nightMode;
    public IHomeBgProvider backgroundProvider;

    public int imageRadius;

    public HomeServerWrapperView(Context context) {
        this(context, null);
    }

    public HomeServerWrapperView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * context is stored before loadPreferences because the dp-to-px radius conversion needs it.
     * loadPreferences runs before initViews and loadLastImage since they read the provider or the
     * radius.
     */
    public HomeServerWrapperView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_home_server_wrapper, this);
        loadPreferences();
        initViews(context);
        bindClickListener();
        loadLastImage();
    }

    public final void loadPreferences() {
        this.nightMode = DataProvider.getInstance().getAppSettings().isNightMode();
        this.backgroundProvider = DataProvider.getInstance().getHomeBackgroundProvider();
        this.imageRadius = DensityUtils.dip2px(context, 10.0f);
    }

    public final void initViews(Context context) {
        titleContainer = this.findViewById(R.id.server_titleContainer);
        radioView = this.findViewById(R.id.server_radioView);
        titleView = this.findViewById(R.id.server_wrapperTitle);
        itemImage = this.findViewById(R.id.wrapper_itemImage);
        updateSelection();
        titleView.setTextColor(ContextCompat.getColor(this.context, nightMode ? R.color.public_night_mode_text : R.color.public_normal_mode_text));
    }

    public final void bindClickListener() {
        titleContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectServerMode();
            }
        });
    }

    public void updateSelection() {
        // Server mode is mode 1, and any other stored value leaves this radio unselected.
        boolean selected = backgroundProvider.getDefaultWrapperMode() == 1;
        radioView.setSelected(selected);
    }

    public final void selectServerMode() {
        // A tap on an already selected radio returns here, so nothing is saved again and no
        // callback fires.
        if (radioView.isSelected()) {
            return;
        }
        radioView.setSelected(true);
        backgroundProvider.setDefaultWrapperMode(1);
        if (operatorListener != null) {
            operatorListener.onServerModeSelected();
        }
    }

    public void setServerWrapperOperatorListener(ServerWrapperOperatorListener operatorListener) {
        this.operatorListener = operatorListener;
    }

    public final void loadLastImage() {
        // The stored name is used directly as a file path. An empty value or a file that no longer
        // exists shows the bundled default image instead.
        String serverImage = backgroundProvider.getLastServerImageName();
        if (TextUtils.isEmpty(serverImage) || !new File(serverImage).exists()) {
            //加载默认图
            loadImage(R.mipmap.home_bg_default, this.itemImage);
            return;
        }
        ImageLoader.loadImageFile(context, new File(serverImage), 0, this.itemImage, imageRadius);
    }


    public final void loadImage(int resourceId, ImageView target) {
        // CenterCrop runs before RoundedCorners so the corners are cut on the final cropped
        // bitmap. DiskCacheStrategy.ALL keeps both the source and the transformed result on disk.
        Glide.with(context)
                .load(resourceId)
                .apply(new RequestOptions()
                        .transform(
                                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new RoundedCorners(imageRadius)
                        )
                )
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(target);
    }
}
