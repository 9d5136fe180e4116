/*
 * Lets the user name a new phrasebook entry, optionally give it a cropped cover image, and save it
 * into a JSON list kept by the translation settings provider. Tapping the add area opens the
 * gallery. The picked image goes to the system crop activity, which writes to the static
 * mTempUriFile (and, below Android Q, mFileName). openSystemCrop must therefore run before
 * onActivityResult reads those fields. The cropped file's full path ends up in cover, which submit
 * stores on the entry before saving the list, marking the label as selected, posting a bus event
 * and closing.
 */
package com.braranor.translation.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.browser.db.TextEntry;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.SdCardUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.translation.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CreatePhrasebookActivity extends BaseStatusBarActivity implements View.OnClickListener {
    /**
     * Request codes that let onActivityResult tell a crop result (0x101) from a gallery pick
     * (0x100).
     */
    public static final int CROP_REQUEST_CODE = 0x101;
    public static final int GALLERY_REQUEST_CODE = 0x100;

    @DrawableRes
    public int cancelRes;
    /**
     * 系统默认的裁剪
     */
    public static Uri mTempUriFile;
    /**
     * Bare name of the crop output file in the phrasebook download directory, set only below
     * Android Q. onActivityResult and deleteImageFile use it on those versions.
     */
    public static String mFileName;

    @ColorInt
    private int textColor, lineColor;
    @ColorInt
    public int updateTitleColor;
    @DrawableRes
    public int okRes;
    /**
     * Read from the "nightMode" extra in onCreate; initColors picks every day/night color and
     * drawable from it.
     */
    private boolean mNightMode;
    @ColorInt
    private int bgColor;
    private TextView mToolbarTitle;
    private ImageView mToolbarBack;

    private View mToolbarLine, edit_bottom_line;
    private View mRootView;

    private ImageView image_icon, edit_delete;
    private View linear_add;
    private TextView tv_add, tv_tips, tv_submit;
    private EditText name_edit;
    /**
     * Full path of the cropped cover image. An empty value means no cover was chosen, and submit
     * then leaves the entry's text unset.
     */
    private String cover = "";

    @Override
    public int getLayoutResId() {
        return R.layout.layout_create_phrasebook;
    }

    private void initStatusBar() {

    }

    /**
     * Each field takes the night resource when mNightMode is true and the day resource otherwise,
     * so mNightMode must already be set.
     */
    private void initColors() {
        bgColor = ContextCompat.getColor(this, mNightMode ? R.color.public_content_color_night : R.color.public_content_color);
        textColor = ContextCompat.getColor(this, mNightMode ? R.color.public_night_mode_text : R.color.black_212121);
        lineColor = ContextCompat.getColor(this, mNightMode ? R.color.public_night_mode_line : R.color.content_bg_gray);
        updateTitleColor = ContextCompat.getColor(this, mNightMode ? R.color.dark_CDCDCD : R.color.dark_212121);
        okRes = mNightMode ? R.drawable.update_version_now_bg_night : R.drawable.update_version_now_bg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            mNightMode = getIntent().getBooleanExtra("nightMode", false);
        }

        // Must run before initView, because initView applies bgColor and textColor to the views it
        // finds.
        initColors();

        initView();

    }

    private void initView() {
        mRootView = findViewById(R.id.root_layout);
        mRootView.setBackgroundColor(bgColor);
        initToolbar();
        initEditView();
    }

    private void initToolbar() {
        mToolbarTitle = (TextView) findViewById(R.id.title);
        mToolbarBack = findViewById(R.id.back);
        mToolbarTitle.setText(getString(R.string.create_folder));

        mToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initEditView() {
        linear_add = findViewById(R.id.linear_add);
        image_icon = findViewById(R.id.image_icon);
        tv_add = findViewById(R.id.tv_add);
        tv_add.setTextColor(textColor);
        name_edit = findViewById(R.id.name_edit);
        edit_delete = findViewById(R.id.edit_delete);
        tv_tips = findViewById(R.id.tv_tips);
        edit_bottom_line = findViewById(R.id.edit_bottom_line);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        edit_delete.setOnClickListener(this);
        linear_add.setOnClickListener(this);

        // Whitespace-only text counts as empty: the underline turns red and the clear button
        // hides. Any other text turns the underline blue, shows the clear button and hides the
        // tip. The tip itself is only shown by submit.
        name_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().equalsIgnoreCase("")) {
                    edit_bottom_line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red_FE2C2C));
                    edit_delete.setVisibility(View.GONE);
                } else {
                    edit_bottom_line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue_006BDF));
                    edit_delete.setVisibility(View.VISIBLE);
                    tv_tips.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sets a result with an empty intent. It is called before onBackPressed, because a result set
     * after the activity finishes is not delivered.
     */
    private void onBack() {
        Intent intent = new Intent();
        setResult(10013, intent);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_submit) {
            // A blank name marks the underline red, shows the tip and saves nothing.
            if (name_edit.getText().toString().trim().equalsIgnoreCase("")) {
                edit_bottom_line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red_FE2C2C));
                tv_tips.setVisibility(View.VISIBLE);
                return;
            }
            // The label is the trimmed name, so "  Travel " is stored as "Travel".
            TextEntry textEntry = new TextEntry(name_edit.getText().toString().trim());
            if (!"".equalsIgnoreCase(cover)) {
                textEntry.setText(cover);
            }
            updatePhrasebookLocalData(textEntry);
            // Order after saving: select the new label, post event 4104, set the result, then
            // close.
            DataProvider.getInstance().getTranslationSettingsProvider().setPhrasebookSelectData(textEntry.getLabel());
            AppBus.getInstance().post(new BusEvent(4104));
            onBack();
            onBackPressed();
        } else if (v == edit_delete) {
            name_edit.setText("");
        } else if (v == linear_add) {
            // 打开相册
            try {
                // Opens the gallery for an image, which returns as GALLERY_REQUEST_CODE. A
                // failure, such as no app handling the pick, is printed and ignored.
                Intent intent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent,GALLERY_REQUEST_CODE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Inserts a MediaStore image row under Pictures/NextWordBrowser, named with the current
     * milliseconds plus ".jpg", and returns its content Uri. It returns null if any step throws.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static Uri createQUri(Activity activity) {
        try {
            ContentValues values = new ContentValues();
            String fileName = System.currentTimeMillis() + ".jpg";
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "NextWordBrowser");
            /** MediaStore.Images.Media.DISPLAY_NAME = _display_name */
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
            values.put(MediaStore.MediaColumns.TITLE, fileName);
            return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Android Q and above get a MediaStore Uri. Older versions get a file Uri in the phrasebook
     * download directory and keep its name in mFileName. Each call overwrites both static fields
     * from the previous crop.
     */
    private static void createUriFile(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            mTempUriFile = createQUri(activity);
        else {
            String root = SdCardUtils.getPhrasebookDownloadPath(activity);
            mFileName = System.currentTimeMillis() + ".jpg";
            mTempUriFile = Uri.fromFile(new File(root + mFileName));
        }
    }

    /**
     * 打开系统裁剪
     */
    public static void openSystemCrop(Uri uri, Activity activity) {
        // A null source Uri returns without starting the crop, and the output fields stay
        // unchanged.
        if (uri == null)
            return;
        try {
            createUriFile(activity);
            //调用系统的裁剪
            Intent intent = new Intent("com.android.camera.action.CROP");
            //设置类型为图片类型
            intent.setDataAndType(uri, "image/*");
            //显示View为可裁剪的
            intent.putExtra("crop", "true");
            //裁剪的宽高比例
            intent.putExtra("aspectX", 10);
            // A 10:11 ratio matches the 540x594 output size (540 × 11 / 10 = 594).
            intent.putExtra("aspectY", 11);
            intent.putExtra("outputX", 540);
            intent.putExtra("outputY", 594);
            //裁剪的图片进行缩放
            intent.putExtra("scale", true);
            intent.putExtra("rotate", "true");
            // The crop writes its image to mTempUriFile. With "return-data" false, no bitmap comes
            // back in the result intent.
            intent.putExtra("output", mTempUriFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); //返回格式
            intent.putExtra("return-data", false);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("noFaceDetection", true);//不进行人脸识别
            // From API 24, read and write grants are added so the crop app can read the source and
            // write the output Uri.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            activity.startActivityForResult(intent, CROP_REQUEST_CODE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GALLERY_REQUEST_CODE) {
            //相册
            if (resultCode == Activity.RESULT_OK) {
                if (data == null)
                    return;
                // Passes the picked image's Uri to the crop, whose result arrives here as
                // CROP_REQUEST_CODE.
                openSystemCrop(data.getData(), this);
            }
        } else if (requestCode == CROP_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null)
                    return;
                // On Android Q and above, the crop output lives in MediaStore and is copied into
                // the phrasebook directory first. Below Q, the crop already wrote there as
                // mFileName. Either way, updateLocalCoverView receives a bare file name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    updateLocalCoverView(copySysFileToAppDirectory(this));
                else
                    updateLocalCoverView(mFileName);
            }
        }
    }


    /**
     * Reads mTempUriFile through the content resolver and copies it in 1024-byte chunks to a new
     * millisecond-named .jpg in the phrasebook download directory. It returns that bare file name,
     * or "" when there is no Uri or any step throws.
     */
    public static String copySysFileToAppDirectory(Activity activity) {
        if (null == mTempUriFile) return "";
        try {

            /*copy文件*/
            InputStream inputStream = activity.getContentResolver().openInputStream(mTempUriFile);
            String roPath = SdCardUtils.getPhrasebookDownloadPath(activity);
            String filename = System.currentTimeMillis() + ".jpg";
            FileOutputStream fs = new FileOutputStream(roPath + filename);
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = inputStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteCount);
                fs.flush();
            }
            inputStream.close();
            fs.close();
            return filename;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //删除裁剪生成的图片
    public static void deleteImageFile(Activity activity) {
        // On Android Q and above, deletes the MediaStore row behind mTempUriFile. Below Q, deletes
        // the file named mFileName in the phrasebook directory. Exceptions are printed and
        // swallowed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (null != mTempUriFile)
                    activity.getContentResolver().delete(mTempUriFile, null, null);


            } else {
                String root = SdCardUtils.getPhrasebookDownloadPath(activity);
                File file = new File(root + mFileName);
                if (file.exists()) {
                    file.delete();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The path argument is a bare file name that gets prefixed with the phrasebook directory.
     * Glide then shows it center-cropped with 16px rounded corners.
     */
    public void updateLocalCoverView(String path) {
        cover = SdCardUtils.getPhrasebookDownloadPath(mContext) + path;
        Glide.with(mContext).load(cover)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16)))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image_icon);
    }

    /**
     * Static launcher that passes the "nightMode" extra read in onCreate. An
     * ActivityNotFoundException is swallowed.
     */
    public static void startActivity(Context context, boolean nightMode) {
        try {
            Intent intent = new Intent(context, CreatePhrasebookActivity.class);
            // 当上下文是application时，需要创建新栈
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("nightMode", nightMode);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Loads the stored JSON array and replaces the first entry whose label matches
     * case-insensitively, moving the new entry to the end; otherwise it appends. For example,
     * stored [A, b] saved with "B" becomes [A, B]. If parsing or saving throws, the error is
     * printed and nothing is written.
     */
    private void updatePhrasebookLocalData(TextEntry data) {
        String localData = DataProvider.getInstance().getTranslationSettingsProvider().getPhrasebookLocalData();
        try {
            List<TextEntry> textEntries = new ArrayList<>();
            if (!TextUtils.isEmpty(localData)) {
                textEntries.addAll(JSON.parseArray(localData, TextEntry.class));
            }
            for (TextEntry textEntry : textEntries) {
                if (textEntry.getLabel() != null && textEntry.getLabel().equalsIgnoreCase(data.getLabel())) {
                    // Returns right after modifying the list, so the for-each loop never continues
                    // over the changed list.
                    textEntries.remove(textEntry);
                    textEntries.add(data);
                    DataProvider.getInstance().getTranslationSettingsProvider().setPhrasebookLocalData(JSON.toJSONString(textEntries));
                    return;
                }
            }
            textEntries.add(data);
            DataProvider.getInstance().getTranslationSettingsProvider().setPhrasebookLocalData(JSON.toJSONString(textEntries));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
