/*
 * Confirmation sheet that shows a guessed file name, icon, size, network state, save path and a
 * tag flow layout, then passes the edited values to DownloadStarter. initState reads the privacy
 * space id and night mode once, and initViews wires every clickable view to onClick.
 * setDownloadInfo stores the request and picks the normal or privacy save path. showDialog
 * registers the object on AppBus only while the dialog is visible, so onSavePathChanged can
 * refresh the path. Tag entry opens an overlay panel whose position is computed from the measured
 * bounds of other views.
 */
package app.download.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.otto.Subscribe;
import app.resource.ColorIds;
import app.resource.DrawableIds;
import app.resource.ResourceIds;
import app.resource.LayoutResources;
import app.resource.DrawableIds2;
import app.resource.StringRes2;
import app.resource.DownloadStarter;

import app.download.mime.DownloadUtils;
import app.download.mime.DownloadFileNames;
import app.download.mime.FileIconUtils;
import app.download.settings.DownloadSettings;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.downloadprovider.DownloadManager;
import com.braranor.browser.downloadprovider.dao.EDownloadTag;
import com.braranor.browser.downloadprovider.settings.DownloadPathActivity;
import com.braranor.browser.downloadprovider.ui.FlowLayoutView;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.commontools.utils.NetUtils;
import com.braranor.commontools.utils.QuicheUtils;
import com.braranor.dialog.MaterialDialog;
import com.braranor.dialog.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirmation dialog shown before a download starts. The views are inflated once in the
 * constructor. setDownloadInfo must fill them before showDialog, and the download starts only
 * from the download button.
 */
public class DownloadInfoDialog implements View.OnClickListener, FlowLayoutView.OnFlowLayoutEventListener {

    public ImageView thumbnailView;
    public TextView networkInfoView;
    public ImageView networkSignView;
    public EditText titleEdit;
    public ImageView titleDeleteView;
    public TextView sizeView;
    public TextView durationView;
    public TextView savePathView;
    public FrameLayout downloadButton;
    public ImageView closeView;
    public View downloadPathView;
    public FlowLayoutView tagLayout;
    public TextView rightButton;
    public TextView addTagCancel;
    public TextView addTagDone;
    public LinearLayout addTagContainer;
    public LinearLayout infoPartOne,contentRoot;
    public EditText addTagEdit;
    public View pathDivider;//保存路径上下的分割线
    /**
     * Overlay stretched over contentRoot while the tag panel is open. Clicking it closes the
     * panel.
     */
    public View shadowView;

    public ImageView pathIcon;

    public View contentView;
    public Activity activity;
    public MaterialDialog dialog;
    public LinearLayout titleRoot;
    public LayoutInflater inflater;
    public String fileName;
    public String url;
    public String contentDisposition;
    public String mimetype, userAgent, cookie, referer;
    public long size;
    public String savePath;
    public String privacySpaceId;
    public boolean nightMode;
    /**
     * Filled only by onTagCheck and passed to DownloadStarter as the page url. It stays null until
     * the tag layout calls onTagCheck.
     */
    public String pageUrl;


    public DownloadInfoDialog(Activity activity) {
        initState(activity);
        initViews();
    }

    public final void dismissDialog() {
        Dialog dialog = this.dialog;
        // Does nothing when showDialog never built a dialog or the dialog is already dismissed.
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * Queries DownloadManager on every call, so the names always match the tags stored for the
     * current privacy space, in the order queryTags returns them.
     */
    public final ArrayList<String> getTagNames() {
        List<EDownloadTag> downloadTags = DownloadManager.getInstance()
                .queryTags(privacySpaceId);
        ArrayList<String> tagNames = new ArrayList<>();
        for (EDownloadTag tag : downloadTags) {
            tagNames.add(tag.getTag());
        }
        return tagNames;
    }

    /**
     * Called by the flow layout's add control and by onClick to open or close the tag panel.
     * Opening reads getTop and getHeight, so the margins are only correct once the dialog has been
     * laid out. Focus and the soft keyboard move to addTagEdit on open and back to titleEdit on
     * close.
     */
    @Override
    public void onAddClick(boolean show) {
        addTagContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {//计算控件相对于父控件的位置
            //输入框同标题缩略图显示，保存路径和DOWNLOAD
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) addTagContainer
                    .getLayoutParams();
            if (null != layoutParams) {
                // The panel's top sits 10dp above the bottom of infoPartOne. Example: top 40px and
                // height 200px, with dip2px returning 30px, gives 40 + 200 - 30 = 210px.
                layoutParams.topMargin = infoPartOne.getTop()+infoPartOne.getHeight()-DensityUtils.dip2px(activity, 10f);
            }
            addTagContainer.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) shadowView
                    .getLayoutParams();
            if (null != viewLayoutParams) {
                // The shadow takes the same top and height as contentRoot, so it covers the whole
                // content area behind the panel.
                viewLayoutParams.topMargin = contentRoot.getTop();
                viewLayoutParams.height = contentRoot.getHeight();
            }
            shadowView.setLayoutParams(viewLayoutParams);
        }
        shadowView.setVisibility(show ? View.VISIBLE : View.GONE);


        // The box is cleared on both open and close, so a half-typed tag is dropped on cancel and
        // the next open starts empty.
        addTagEdit.setText("");

        if (show) {//若显示输入框，则获取焦点且弹出键盘
            titleEdit.clearFocus();
            addTagEdit.requestFocus();
            showKeyboard();
        } else {//若隐藏，则取消焦点且隐藏键盘
            titleEdit.requestFocus();
            addTagEdit.clearFocus();

            hideKeyboard();
        }
    }

    /**
     * Hides the keyboard using addTagEdit's window token. It skips the call if the service or the
     * view is null.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm && null != addTagEdit) {
            imm.hideSoftInputFromWindow(addTagEdit.getWindowToken(), 0);
        }
    }

    /**
     * nightMode is also read only here. It drives the folder icons in setDownloadInfo, the dialog
     * theme and applyTheme.
     */
    public final void initState(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.nightMode = DownloadUtils.isNightMode(activity);
        // Read once at construction, so a later switch of privacy space is not picked up. "0"
        // selects the normal download path in setDownloadInfo.
        this.privacySpaceId = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
    }

    public final void initViews() {
        // Inflated without a parent because showDialog later hands the view to MaterialDialog as
        // its custom view.
        contentView = inflater.inflate(LayoutResources.layout_download_info_view, null);
        closeView = contentView.findViewById(ResourceIds.close);
        networkSignView = contentView.findViewById(ResourceIds.network_sign);
        networkInfoView = contentView.findViewById(ResourceIds.network_info);
        thumbnailView = contentView.findViewById(ResourceIds.thumbnail);
        titleRoot = contentView.findViewById(ResourceIds.title_root);
        titleEdit = contentView.findViewById(ResourceIds.title_edit);
        titleDeleteView = contentView.findViewById(ResourceIds.title_delete);
        sizeView = contentView.findViewById(ResourceIds.size);
        durationView = contentView.findViewById(ResourceIds.duration);
        downloadPathView = contentView.findViewById(ResourceIds.download_path);
        savePathView = contentView.findViewById(ResourceIds.save_path);
        pathDivider = contentView.findViewById(ResourceIds.path_divider);
        tagLayout = contentView.findViewById(ResourceIds.flow_layout_view);
        downloadButton = contentView.findViewById(ResourceIds.download_btn);
        pathIcon = contentView.findViewById(ResourceIds.path_icon);
        rightButton = contentView.findViewById(ResourceIds.btn_right);
        addTagContainer = contentView.findViewById(ResourceIds.flow_add_tag_container);
        addTagEdit = contentView.findViewById(ResourceIds.flow_add_edit);
        addTagDone = contentView.findViewById(ResourceIds.flow_add_done);
        addTagCancel = contentView.findViewById(ResourceIds.flow_add_cancel);
        shadowView = contentView.findViewById(ResourceIds.view_shadow);
        infoPartOne = contentView.findViewById(ResourceIds.download_info_part_1);
        contentRoot = contentView.findViewById(ResourceIds.download_content_root);

        // All listeners point to this object, and onClick tells the views apart by comparing
        // references with these fields.
        addTagDone.setOnClickListener(this);
        addTagCancel.setOnClickListener(this);
        closeView.setOnClickListener(this);
        downloadPathView.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shadowView.setOnClickListener(this);
        titleDeleteView.setOnClickListener(this);
    }

    @Override
    public void onTagLongPress(String tag) {


    }

    /**
     * Null, empty or whitespace-only input is ignored. The untrimmed text is stored with the
     * current time, and the flow layout is reloaded from DownloadManager rather than appended to
     * locally.
     */
    public void addTag(String tag) {
        if (tag != null && !TextUtils.isEmpty(tag.trim())) {
            DownloadManager.getInstance().addTag(tag, privacySpaceId, System.currentTimeMillis());
            if (tagLayout != null) {
                tagLayout.setData(getTagNames());
            }
        }
    }

    /**
     * When QuicheUtils.isAndroidQ() is true, tapping the path row opens nothing. Otherwise the
     * path screen opens with the current setting and night mode.
     */
    public final void openDownloadPathSettings() {
        if (!QuicheUtils.isAndroidQ())
            DownloadPathActivity.launch(activity, DownloadSettings.getInstance().getDownloadPath(), true, nightMode);
    }

    /**
     * Must run after construction and before showDialog. It chooses the save path from
     * privacySpaceId and fills every view from the request.
     */
    public void setDownloadInfo(String url, String contentDisposition, String mimetype,
                                 long size,
                                String userAgent, String cookie, String referer) {
        // The guessed name also picks the thumbnail icon and fills titleEdit. The user can edit
        // that title, and the edited text is what gets downloaded.
        this.fileName = DownloadFileNames.guessFileName(url, contentDisposition, mimetype);
        this.url = url;
        this.size = size;

        //下载至隐私下载
        if (!"0".equals(privacySpaceId)) {

            // Any id other than "0" downloads into the privacy space. The path row cannot be
            // clicked, and it shows a label instead of the real path.
            downloadPathView.setClickable(false);
            pathIcon.setImageResource(nightMode ? DrawableIds2.ic_folder_privacy_night : DrawableIds2.ic_folder_privacy);
            savePath = DownloadSettings.getInstance().getPrivacyDownloadPath();
            savePathView.setText(activity.getResources().getString(StringRes2.menu_private));
            savePathView.setTextColor(ContextCompat.getColor(activity, ColorIds.gray_999999));
        }
        //正常下载
        else {
            downloadPathView.setClickable(true);
            pathIcon.setImageResource(nightMode ? DrawableIds2.ic_folder_night : DrawableIds2.ic_folder);
            // Normal downloads use the stored setting, which falls back to the default path when
            // empty.
            savePath = DownloadSettings.getInstance().getDownloadPath();
            savePathView.setText(savePath);
            savePathView.setTextColor(ContextCompat.getColor(activity, ColorIds.dark_414141));
        }

        this.contentDisposition = contentDisposition;
        this.mimetype = mimetype;
        this.userAgent = userAgent;
        this.cookie = cookie;
        this.referer = referer;

        String netInfo = NetUtils.getNetWorkString(activity);
        // With no network string, only the sign icon is hidden. networkInfoView is left unchanged.
        if (TextUtils.isEmpty(netInfo)) {
            networkSignView.setVisibility(View.GONE);
        } else {
            networkInfoView.setText(netInfo);
        }
        //显示缩略图
        thumbnailView.setImageResource(FileIconUtils.getIconResId(fileName));
        //显示标题
        titleEdit.requestFocus();
        titleEdit.setText(fileName);
        // Places the cursor at the end of the name, ready for editing.
        titleEdit.setSelection(titleEdit.getText().length());

        //显示大小
        sizeView.setVisibility(this.size <= 0 ? View.GONE : View.VISIBLE);
        sizeView.setText(Formatter.formatFileSize(activity, this.size));
        // The listener is registered before setData, so the flow layout's add, check and
        // long-press events reach this object.
        tagLayout.setOnFlowLayoutEvent(this);
        tagLayout.setSource(4);
        tagLayout.setAddVisible(true);
        tagLayout.setData(getTagNames());

        // Runs last, so the savePathView colour it sets replaces the colour chosen in either path
        // branch above.
        applyTheme();
    }

    /**
     * Every colour and background depends only on the nightMode field read in initState, so
     * repeated calls give the same result.
     */
    public final void applyTheme() {
        boolean nightMode = this.nightMode;
        networkInfoView.setTextColor(ContextCompat.getColor(activity, nightMode ? ColorIds.gray_dcdcdc : ColorIds.dark_212121));
        titleRoot.setBackgroundResource(nightMode ? DrawableIds.bg_video_download_title_night : DrawableIds.bg_video_download_title);
        titleEdit.setTextColor(ContextCompat.getColor(activity, nightMode ? ColorIds.gray_dcdcdc : ColorIds.dark_212121));
        addTagContainer.setBackgroundResource(nightMode ? DrawableIds.add_tag_edit_bg_night : DrawableIds.add_tag_edit_bg);
        addTagCancel.setBackgroundResource(nightMode ? DrawableIds.add_tag_btn_bg_night : DrawableIds.add_tag_btn_bg);
        addTagDone.setBackgroundResource(nightMode ? DrawableIds.add_tag_btn_bg_night : DrawableIds.add_tag_btn_bg);
        savePathView.setTextColor(ContextCompat.getColor(activity, nightMode ? ColorIds.gray_dcdcdc : ColorIds.dark_212121));
        downloadPathView.setBackgroundResource(nightMode ? DrawableIds.save_path_bg_night : DrawableIds.save_path_bg);
        pathDivider.setBackgroundColor(ContextCompat.getColor(activity, nightMode ? ColorIds.gray_323433 : ColorIds.gray_d6d6d6));
        addTagEdit.setTextColor(ContextCompat.getColor(activity, nightMode ? ColorIds.gray_dcdcdc : ColorIds.dark_212121));
        tagLayout.setNightMode(nightMode);
    }

    @Override
    public boolean onTagCheck(String url, String tag) {
        // Keeps the url from the tag layout as the page url for DownloadStarter, storing ""
        // instead of null. It always returns true.
        pageUrl = url == null ? "" : url;
        return true;
    }

    public void showDialog() {
        try {
            // Skips when there is no activity or it is finishing, and returns early if this dialog
            // is already showing. Any exception while building or showing is caught and ignored.
            if (activity != null && !activity.isFinishing()) {
                //判断是否已经存在正在显示的dialog
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                // Each call builds a new MaterialDialog around the same contentView. The bus
                // registers this object when the dialog is shown and unregisters it on dismiss, so
                // events arrive only while it is visible.
                dialog = new MaterialDialog.Builder(activity)
                        .theme(nightMode ? Theme.DARK : Theme.LIGHT).customView(contentView, false).cancelable(true).showListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialogInterface) {
                                AppBus.getInstance().register(DownloadInfoDialog.this);
                            }
                        }).dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                AppBus.getInstance().unregister(DownloadInfoDialog.this);
                            }
                        }).build();
                dialog.show();
            }
        } catch (Exception ignored) {

        }

    }


    /**
     * onAddClick calls this right after addTagEdit.requestFocus, so the keyboard opens for the tag
     * box.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.showSoftInput(addTagEdit, 0);
        }
    }

    @Override
    public void onClick(View v) {

        // Done stores the typed tag and then closes the panel. Cancel and the shadow only close
        // it.
        if (v == addTagDone) {
            addTag(addTagEdit.getText().toString());
            onAddClick(false);
        } else if (v == addTagCancel) {
            onAddClick(false);
        } else if (v == shadowView) {
            onAddClick(false);
        } else if (v == closeView) {
            dismissDialog();
        } else if (v == downloadPathView) {

            openDownloadPathSettings();
        } else if (v == downloadButton) {
            // Passes the edited title rather than fileName, and the savePath chosen in
            // setDownloadInfo or updated from the bus.
            DownloadStarter.createAndStartDownload(activity, savePath, url, contentDisposition,
                    titleEdit.getText().toString(), mimetype, cookie, userAgent, referer, pageUrl, false);
            // Closing right after the start removes the button from view once the download has
            // been handed off.
            dismissDialog();

        } else if (v == titleDeleteView) {
            // Clears only the visible title. fileName keeps the guessed name, but the download
            // uses whatever titleEdit holds.
            titleEdit.setText("");
        }
    }

    /**
     * Received only while the dialog is showing, because showDialog ties bus registration to show
     * and dismiss. On code 1795 it re-reads the normal download path and displays it. This happens
     * even when setDownloadInfo chose the privacy path.
     */
    @Subscribe
    public void onSavePathChanged(BusEvent busEvent) {
        if (busEvent.getCode() == 1795) {
            savePath = DownloadSettings.getInstance().getDownloadPath();
            savePathView.setText(savePath);
        }
    }
}
