/*
 * Inflates the permission prompt layout into this LinearLayout and wires its cancel icon and allow
 * text to a PermissionOperateListener. setPermissionType picks the hint image and title from a
 * PermissionsChecker request code, and clicks are forwarded as onCancel or onAllow.
 * PermissionsChecker builds one per dialog, sets the type, shows it and then sets the listener.
 */
package com.braranor.commontools.permisssion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braranor.commontools.R;

public class PermissionView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private ImageView mPermissionView;
    private ImageView mCancelView;
    private TextView mAllowView;
    private TextView mTitleView;
    public PermissionView(Context context) {
        this(context, null);
    }

    public PermissionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance inflates its children once, at
     * construction.
     */
    public PermissionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children directly, which is why
        // findViewById finds them right after.
        LayoutInflater.from(mContext).inflate(R.layout.layout_permission_view, this);
        mCancelView = findViewById(R.id.iv_permission_cancel);
        mPermissionView = findViewById(R.id.iv_permission_hint);
        mTitleView = findViewById(R.id.tv_permission_title);
        mAllowView = findViewById(R.id.tv_permission_allow);
        mCancelView.setOnClickListener(this);
        mAllowView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are ignored.
        if (mOperateListener == null) return;
        if (v == mCancelView) {
            mOperateListener.onCancel();
        } else if (v == mAllowView) {
            mOperateListener.onAllow();
        }
    }

    private PermissionOperateListener mOperateListener;
    public void setOperateListener(PermissionOperateListener mOperateListener) {
        this.mOperateListener = mOperateListener;
    }

    /**
     * Codes other than location, storage and camera leave the image and title as the layout
     * inflated them.
     */
    public void setPermissionType(int type) {
        if (type == PermissionsChecker.PERMISSION_REQUEST_CODE_LOCATION) {
            mPermissionView.setImageResource(R.mipmap.icon_permission_location);
            mTitleView.setText(R.string.permission_location_title);
        } else if (type == PermissionsChecker.PERMISSION_REQUEST_CODE_STORAGE) {
            mPermissionView.setImageResource(R.mipmap.icon_permission_stroge);
            mTitleView.setText(R.string.permission_storage_title);
        } else if (type == PermissionsChecker.PERMISSION_REQUEST_CODE_CAMERA) {
            mPermissionView.setImageResource(R.mipmap.icon_permission_camera);
            mTitleView.setText(R.string.permission_camera_title);
        }
    }
}
