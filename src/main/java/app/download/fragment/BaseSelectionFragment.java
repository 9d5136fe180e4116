package app.download.fragment;

import com.braranor.browser.downloadprovider.dao.EDownloadInfo;

/**
 * A page with a multi-select mode, hosted by an activity that shows the select-all/delete bar.
 * The page reports mode and selection changes to its SelectionListener.
 */
public abstract class BaseSelectionFragment extends BaseFragment2 {
    public SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /** Fills the list; it runs each time the page resumes. */
    public abstract void reload();

    @Override
    public void onResume() {
        super.onResume();
        if (rootView != null) {
            reload();
        }
    }

    public abstract void toggleSelectAll();

    /**
     * @return true when the page left a mode itself
     */
    public abstract boolean handleBackPressed();

    public abstract void removeDownload(EDownloadInfo downloadInfo);

    public abstract void enterEditMode();

    public abstract void exitEditMode();

    public abstract void onDeleteClicked();

    public interface SelectionListener {
        /** mode 1 is the edit mode, 0 the normal one. */
        void onModeChanged(int mode);

        void onSelectionChanged(int selectedCount, boolean allSelected);

        /** The page deleted its selection. */
        void onComplete();
    }
}
