/*
 * A horizontal row of six category tiles (music, video, photo, apps, documents, others) found in
 * its inflated layout. It registers itself as the click listener of every tile and forwards any
 * tile click as one onSortSelected call, without saying which tile; the tile has already opened
 * SortActivity itself. updateCounts fills each tile's count from a DownloadPresenter, and
 * setNightMode passes the mode to every tile.
 */
package com.braranor.browser.downloadprovider.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.resource.LayoutResources;
import app.resource.ResourceIds;
import app.resource.StringRes2;
import app.download.mvp.DownloadPresenter;

public class SortView extends LinearLayout implements SortItemView.OnSortItemClickListener {

    public Context context;

    public SortItemView musicItem;
    public SortItemView videoItem;
    public SortItemView photoItem;
    public SortItemView appsItem;
    public SortItemView documentsItem;
    public SortItemView othersItem;

    public OnSortClickListener listener;

    public SortView(Context context) {
        super(context);
        initView(context);
    }

    public SortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors end here. The layout must contain SortItemView views with the six
     * sort ids, or the casts and the listener calls below fail.
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(LayoutResources.layout_download_sort, this);
        setOrientation(HORIZONTAL);

        musicItem = (SortItemView) findViewById(ResourceIds.sort_music);
        videoItem = (SortItemView) findViewById(ResourceIds.sort_video);
        photoItem = (SortItemView) findViewById(ResourceIds.sort_photo);
        appsItem = (SortItemView) findViewById(ResourceIds.sort_apps);
        documentsItem = (SortItemView) findViewById(ResourceIds.sort_documents);
        othersItem = (SortItemView) findViewById(ResourceIds.sort_others);

        musicItem.setOnItemClickListener(this);
        videoItem.setOnItemClickListener(this);
        photoItem.setOnItemClickListener(this);
        appsItem.setOnItemClickListener(this);
        documentsItem.setOnItemClickListener(this);
        othersItem.setOnItemClickListener(this);
    }

    /**
     * Each category is counted by its localized name string together with the given privacy id; a
     * null presenter leaves all counts unchanged.
     */
    public void updateCounts(DownloadPresenter presenter, String privacyId) {
        if (presenter == null) {
            return;
        }
        musicItem.setSortCount(presenter.countByUrl(context.getString(StringRes2.music), privacyId));
        videoItem.setSortCount(presenter.countByUrl(context.getString(StringRes2.video), privacyId));
        photoItem.setSortCount(presenter.countByUrl(context.getString(StringRes2.photo), privacyId));
        appsItem.setSortCount(presenter.countByUrl(context.getString(StringRes2.apps), privacyId));
        documentsItem.setSortCount(presenter.countByUrl(context.getString(StringRes2.document), privacyId));
        othersItem.setSortCount(presenter.countByUrl(context.getString(StringRes2.other), privacyId));
    }

    @Override
    public void onSortItemClicked() {
        if (listener != null) {
            listener.onSortSelected();
        }
    }

    /**
     * Relies on initView having found all six tiles, which every constructor does.
     */
    public void setNightMode(boolean nightMode) {
        musicItem.setSortNightMode(nightMode);
        videoItem.setSortNightMode(nightMode);
        photoItem.setSortNightMode(nightMode);
        appsItem.setSortNightMode(nightMode);
        documentsItem.setSortNightMode(nightMode);
        othersItem.setSortNightMode(nightMode);
    }

    public void setOnSortClickListener(OnSortClickListener l) {
        this.listener = l;
    }

    public interface OnSortClickListener {
        void onSortSelected();
    }

}
