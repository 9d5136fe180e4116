/*
 * Keeps a download list page in step with the download service. onCreateView resumes a download
 * named by the host intent and registers, once per view, a local receiver for the in-queue and
 * out-queue broadcasts; onDestroyView unregisters it and stops polling. updateViews starts a
 * one-second main-thread poll that calls areAllDownloadsFinished, which refreshes the rows, and
 * the poll keeps rescheduling itself until that returns true. The polling flag keeps a second poll
 * chain from starting.
 */
package app.download.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.download.mvp.DownloadBaseFragment;

import com.braranor.browser.downloadprovider.DownloadManager;
import com.braranor.browser.downloadprovider.dao.EDownloadInfo;

/**
 * A download list page that follows the download service: the service's in/out-queue broadcasts
 * reach onDownloadAdded/onDownloadChanged, and while any row is unfinished the rows are refreshed
 * once a second (areAllDownloadsFinished refreshes them and ends the polling when all are done).
 */
public abstract class BaseFragment extends DownloadBaseFragment {
    private static final String action_download_in_queue = "com.braranor.mini.download.action_download_in_queue";
    private static final String action_download_out_queue = "com.braranor.mini.download.action_download_out_queue";
    private static final long POLL_INTERVAL_MS = 1000L;

    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    /**
     * True while a pollTask post is pending; it keeps updateViews from starting a second chain.
     */
    private boolean polling;
    private BroadcastReceiver queueReceiver;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // Each tick refreshes the rows through areAllDownloadsFinished; clearing polling once
            // all are done lets the next updateViews restart the chain.
            if (areAllDownloadsFinished()) {
                polling = false;
            } else {
                pollHandler.postDelayed(this, POLL_INTERVAL_MS);
            }
        }
    };

    public abstract void onDownloadAdded(int downloadId);

    public abstract void onDownloadChanged(int downloadId);

    /**
     * Refreshes the unfinished rows. @return true when no row is unfinished
     */
    public abstract boolean areAllDownloadsFinished();

    public abstract void onDataRefreshed();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (getActivity() != null) {
            onNewIntent(getActivity().getIntent());
        }
        if (queueReceiver == null) {
            queueReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // A missing extra gives -1, which is ignored like any negative id, and so are
                    // rows hidden from the list or deleted.
                    int downloadId = intent.getIntExtra("download_id", -1);
                    if (downloadId < 0 || !isVisibleDownload(downloadId)) {
                        return;
                    }
                    // An in-queue broadcast adds a row and starts polling; any other received
                    // action, which the filter limits to out-queue, only updates the row.
                    if (action_download_in_queue.equals(intent.getAction())) {
                        onDownloadAdded(downloadId);
                        updateViews();
                    } else {
                        onDownloadChanged(downloadId);
                    }
                }
            };
            IntentFilter filter = new IntentFilter(action_download_in_queue);
            filter.addAction(action_download_out_queue);
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(queueReceiver, filter);
        }
        return view;
    }

    private boolean isVisibleDownload(long downloadId) {
        EDownloadInfo info = DownloadManager.getInstance().loadById(downloadId);
        // A row counts as visible only if it still exists, is not marked hidden from the list and
        // is not deleted.
        return info != null && !info.getIs_hide_from_list() && !info.isDeleted();
    }

    /** Starts the one-second refresh while some row is unfinished. */
    public void updateViews() {
        // areAllDownloadsFinished also refreshes the rows here, so calling updateViews repaints
        // once even when no poll starts.
        if (!polling && !areAllDownloadsFinished()) {
            polling = true;
            pollHandler.postDelayed(pollTask, POLL_INTERVAL_MS);
        }
    }

    /** An intent with a "resume" download id (from the notification path) resumes it. */
    public void onNewIntent(Intent intent) {
        // For example, an intent carrying resume=7 resumes download 7; no intent or no extra gives
        // -1 and nothing happens.
        int downloadId = intent == null ? -1 : intent.getIntExtra("resume", -1);
        if (downloadId >= 0) {
            DownloadManager.getInstance().resumeDownload(getActivity(), downloadId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh when no view has been built yet.
        if (rootView != null) {
            onDataRefreshed();
            updateViews();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pollHandler.removeCallbacks(pollTask);
        // Reset together with removing the pending task so that a recreated view can start polling
        // again; left true, updateViews would never post again.
        polling = false;
        if (queueReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(queueReceiver);
            queueReceiver = null;
        }
    }
}
