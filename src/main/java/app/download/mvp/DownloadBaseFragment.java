/*
 * Base fragment that gives each created view a fresh DownloadPresenter attached to itself, then
 * detaches it once the view is destroyed, so a later loadDownloads call finds no view and does
 * nothing.
 */
package app.download.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.download.fragment.BaseFragment2;
import app.download.mvp.contract.DownloadView;

public abstract class DownloadBaseFragment extends BaseFragment2 implements DownloadView {
	public DownloadPresenter<DownloadView> presenter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A new presenter is made on every onCreateView, so a view recreated from the back stack
		// gets its own.
		presenter = new DownloadPresenter<>();
		presenter.attachView(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (null!=presenter)
			presenter.detachView();
	}
}
