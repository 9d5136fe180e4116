/*
 * Base RecyclerView adapter for a looping banner. It keeps the data list, reports extra adapter
 * positions when there is more than one item, and maps each adapter position back to a data index
 * through BannerUtils. Binding is then handed to the subclass's onBindView, and holder creation to
 * onCreateHolder, both from IViewHolder. The listener fields and the night flag are public so
 * subclass bindings can read them, and setNight rebinds every row.
 */
package com.braranor.translation.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braranor.translation.holder.IViewHolder;
import com.braranor.translation.listener.OnBannerListener;
import com.braranor.translation.listener.OnErrorListener;
import com.braranor.translation.listener.OnGoToUrlListener;
import com.braranor.translation.listener.OnSaveDataListener;
import com.braranor.translation.listener.OnTranslationListener;
import com.braranor.translation.listener.OnTranslationOtherListener;
import com.braranor.translation.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements IViewHolder<T, VH> {

    public List<T> mDatas = new ArrayList<>();
    /**
     * Extra positions reported beyond the data when it has more than one item; BannerUtils is told
     * only whether this equals 2.
     */
    private int increaseCount = 2;
    private OnBannerListener mOnBannerListener;
    public OnErrorListener mOnErrorListener;
    public OnGoToUrlListener mOnGoToUrlListener;
    public OnTranslationListener mOnTranslationListener;
    public OnTranslationOtherListener mOnTranslationOtherListener;
    public OnSaveDataListener mOnSaveDataListener;
    public boolean mNight = false;

    public BannerAdapter(List<T> datas) {
        setDatas(datas);
    }

    public void setNight(boolean mNight) {
        this.mNight = mNight;
        notifyDataSetChanged();
    }

    public void setOnBannerListener(OnBannerListener OnBannerListener) {
        mOnBannerListener = OnBannerListener;
    }

    public void setOnErrorListener(OnErrorListener mOnErrorListener) {
        this.mOnErrorListener = mOnErrorListener;
    }

    public void setOnTranslationListener(OnTranslationListener mOnTranslationListener) {
        this.mOnTranslationListener = mOnTranslationListener;
    }

    public void setOnTranslationOtherListener(OnTranslationOtherListener mOnTranslationOtherListener) {
        this.mOnTranslationOtherListener = mOnTranslationOtherListener;
    }

    public void setOnGoToUrlListener(OnGoToUrlListener mOnGoToUrlListener) {
        this.mOnGoToUrlListener = mOnGoToUrlListener;
    }

    public void setOnSaveDataListener(OnSaveDataListener onSaveDataListener) {
        this.mOnSaveDataListener = onSaveDataListener;
    }

    /**
     * Returns 0 for a null list instead of throwing.
     */
    public int getRealCount(){
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Converts an adapter position, which counts the extra positions, into an index into mDatas;
     * the mapping itself is done by BannerUtils.
     */
    public int getRealPosition(int position){
        return BannerUtils.getRealPosition(increaseCount == 2, position, getRealCount());
    }
    public T getData(int position) {
        return mDatas.get(position);
    }

    /**
     * Last holder passed to onBindViewHolder, which is not necessarily the one on screen.
     */
    private VH mViewHolder;

    public VH getViewHolder() {
        return mViewHolder;
    }

    /**
     * Final, so subclasses bind through onBindView, which receives the mapped data index and the
     * real count instead of the adapter position.
     */
    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        mViewHolder = holder;
        final int realPosition = getRealPosition(position);
        onBindView(holder, mDatas.get(realPosition), realPosition, getRealCount());
        // A click listener is attached only if one was set before this row was bound.
        if (mOnBannerListener != null) {
            holder.itemView.setOnClickListener(v -> mOnBannerListener.OnBannerClick(mDatas.get(realPosition), realPosition));
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    /**
     * A null list is replaced by an empty one; no change notification is sent here.
     */
    public void setDatas(List<T> datas) {
        this.mDatas = datas == null ? new ArrayList<>() : datas;
    }

    /**
     * Sends no notification; the new value is used the next time getItemCount or getRealPosition
     * runs.
     */
    public void setIncreaseCount(int increaseCount) {
        this.increaseCount = increaseCount;
    }

    /**
     * With 3 items and the default of 2 this reports 5 positions; with 0 or 1 item no extra
     * positions are added, so a single banner is not repeated.
     */
    @Override
    public int getItemCount() {
        if (getRealCount() > 1)
            return getRealCount() + increaseCount;
        else
            return getRealCount();
    }
}
