/*
 * Defers a subclass's data loading until the fragment is first visible to the user, driven by the
 * user-visible-hint paging callbacks. onCreateView calls initView, then creates the handler, then
 * calls initEvent, so subclasses can already use their views in initEvent. onLazyLoad then runs
 * once per created view: right away if the fragment is already visible, otherwise on the first
 * setUserVisibleHint(true).
 */
package com.braranor.translation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public abstract class BaseLazyLoadFragment extends Fragment {
    public Context activityContext;
    /**
     * Created per view in onCreateView and cleared in onDestroy. Its messages are routed to
     * onHandle.
     */
    public MyStaticHandler mHandler;
    private boolean isFirstLoad = false;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        activityContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
    ViewGroup container, Bundle savedInstanceState) {
        View view = initView(inflater, container);
        mHandler = new MyStaticHandler(this);
        initEvent();
        // isFirstLoad true means the view exists but onLazyLoad has not yet run for it.
        isFirstLoad = true;
        if (getUserVisibleHint()) {
            onLazyLoad();
            isFirstLoad = false;
        }

        return view;
    }

    @Override
    public void onDestroy() {
        mHandler = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag stops a later visibility change from calling onLazyLoad while there is
        // no view.
        isFirstLoad = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isFirstLoad && isVisibleToUser) {
            onLazyLoad();
            isFirstLoad = false;
        }
    }

    public abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void onLazyLoad();

    public abstract void initEvent();

    public abstract void onHandle(Message msg);

    /**
     * Holds the fragment weakly, so queued messages do not keep a destroyed fragment alive.
     * Messages that arrive after the fragment is collected are dropped.
     */
    public static class MyStaticHandler extends Handler {
        public WeakReference<BaseLazyLoadFragment> reference;
        public MyStaticHandler(BaseLazyLoadFragment fragment) {
            reference = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            BaseLazyLoadFragment fragment = reference.get();
            if (fragment != null) {
                fragment.onHandle(msg);
            }
        }
    }
}
