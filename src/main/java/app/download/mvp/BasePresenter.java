/*
 * Holds one nullable view that attachView sets and detachView clears, so subclasses check it for
 * null.
 */
package app.download.mvp;

import app.download.mvp.contract.DownloadView;

public class BasePresenter<V extends DownloadView> {
	public V view;

	public void attachView(V view) {
		this.view = view;
	}

	public void detachView() {
		if (view != null) view = null;
	}
}
