/*
 * Checks runtime permissions and shows bottom-anchored MaterialDialog prompts asking for location,
 * camera, storage or overlay access. Each show*Dialog method builds a PermissionView, shows it in
 * the dialog, then attaches a listener: allow requests the permission from the Activity (or, for
 * the overlay on API 23+, opens the system overlay settings) and cancel only closes the dialog.
 * Every show path records the prompt state in SPUtils.setDialogShow, writing false when shown and
 * on cancel and true on allow. The check* methods return true when the permission is missing.
 */
package com.braranor.commontools.permisssion;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.braranor.commontools.R;
import com.braranor.commontools.utils.SPUtils;
import com.braranor.dialog.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The request codes are passed to requestPermissions and come back with the result in
 * onRequestPermissionsResult; on API 23 or later the window code goes to startActivityForResult
 * and comes back in onActivityResult. They also select what PermissionView shows.
 */
public class PermissionsChecker {

	public static final int PERMISSION_REQUEST_CODE_STORAGE = 18;
	public static final int PERMISSION_REQUEST_CODE_CAMERA = 19;
	public static final int PERMISSION_REQUEST_CODE_LOCATION = 17;
	public static final int PERMISSION_REQUEST_CODE_WINDOW = 20;

	/**
	 * 判断权限集合
	 * permissions 权限数组
	 */
	public static boolean lacksPermissions(Context context, String... permissions) {
		// Before API 23 permissions are granted at install time, so nothing counts as lacking; an
		// empty permissions list also returns false.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
			return false;
		// Stops at the first missing permission.
		for (String permission : permissions) {
			if (PermissionsChecker.lacksPermission(context, permission)) {
				return true;
			}
		}
		return false;
	}

	private static boolean lacksPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
	}

	/**
	 * Unlike lacksPermissions this applies no API-level shortcut, and it returns the missing
	 * permissions in the order given.
	 */
	public static List<String> getLackPermissions(Context context, String... permissions) {
		List<String> strings = new ArrayList<>();
		for (String permisson : permissions) {
			if (lacksPermission(context, permisson)) {
				strings.add(permisson);
			}
		}
		return strings;
	}

	/**
	 * 判断是否拥有所有权限
	 */
	public static boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
		// An empty array means the request was cancelled and returns false.
		if (grantResults.length == 0) {
			return false;
		}
		for (int grantResult : grantResults) {
			// One denied entry makes the whole request count as not granted.
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * context must be an Activity, because onAllow casts it to call requestPermissions.
	 */
	public static void showLocationDialog(final Context context) {
		SPUtils.getInstance(context).setDialogShow(false);
		MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
		final PermissionView view = new PermissionView(context);
		view.setPermissionType(PERMISSION_REQUEST_CODE_LOCATION);
		builder.customView(view, true);
		builder.gravity(Gravity.BOTTOM);
		// The listener is attached after show(), and PermissionView ignores clicks until then.
		final MaterialDialog dialog = builder.show();
		Window window = dialog.getWindow();
		if (window != null) {
			window.setWindowAnimations(R.style.dialogWindowAnimation);
		}
		view.setOperateListener(new PermissionOperateListener() {
			@Override
			public void onAllow() {
				SPUtils.getInstance(context).setDialogShow(true);
				// The result arrives in the Activity's onRequestPermissionsResult under
				// PERMISSION_REQUEST_CODE_LOCATION.
				ActivityCompat.requestPermissions((Activity) context,
						new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
						PERMISSION_REQUEST_CODE_LOCATION);
				dialog.dismiss();
			}

			@Override
			public void onCancel() {
				SPUtils.getInstance(context).setDialogShow(false);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Same flow as showLocationDialog, requesting CAMERA under PERMISSION_REQUEST_CODE_CAMERA.
	 */
	public static void showCameraDialog(final Context context) {
		SPUtils.getInstance(context).setDialogShow(false);
		MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
		final PermissionView view = new PermissionView(context);
		view.setPermissionType(PERMISSION_REQUEST_CODE_CAMERA);
		builder.customView(view, true);
		builder.gravity(Gravity.BOTTOM);
		final MaterialDialog dialog = builder.show();
		Window window = dialog.getWindow();
		if (window != null) {
			window.setWindowAnimations(R.style.dialogWindowAnimation);
		}
		view.setOperateListener(new PermissionOperateListener() {
			@Override
			public void onAllow() {
				SPUtils.getInstance(context).setDialogShow(true);
				ActivityCompat.requestPermissions((Activity) context,
						new String[]{Manifest.permission.CAMERA},
						PERMISSION_REQUEST_CODE_CAMERA);
				dialog.dismiss();
			}

			@Override
			public void onCancel() {
				SPUtils.getInstance(context).setDialogShow(false);
				dialog.dismiss();
			}
		});
	}

	/**
	 * The view always shows the storage prompt, but the result comes back under the caller's
	 * requestCode rather than PERMISSION_REQUEST_CODE_STORAGE.
	 */
	public static void showStorageDialog(final Context context, final int requestCode) {
		SPUtils.getInstance(context).setDialogShow(false);
		MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
		final PermissionView view = new PermissionView(context);
		view.setPermissionType(PERMISSION_REQUEST_CODE_STORAGE);
		builder.customView(view, true);
		builder.gravity(Gravity.BOTTOM);
		final MaterialDialog dialog = builder.show();
		Window window = dialog.getWindow();
		if (window != null) {
			window.setWindowAnimations(R.style.dialogWindowAnimation);
		}
		view.setOperateListener(new PermissionOperateListener() {
			@Override
			public void onCancel() {
				SPUtils.getInstance(context).setDialogShow(false);
				dialog.dismiss();
			}

			@Override
			public void onAllow() {
				SPUtils.getInstance(context).setDialogShow(true);
				ActivityCompat.requestPermissions((Activity) context,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						requestCode);
				dialog.dismiss();
			}
		});
	}

	public static void showTapWindowDialog(final Context context) {
		SPUtils.getInstance(context).setDialogShow(false);
		MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
		final PermissionView view = new PermissionView(context);
		view.setPermissionType(PERMISSION_REQUEST_CODE_WINDOW);
		builder.customView(view, true);
		builder.gravity(Gravity.BOTTOM);
		final MaterialDialog dialog = builder.show();
		Window window = dialog.getWindow();
		if (window != null) {
			window.setWindowAnimations(R.style.dialogWindowAnimation);
		}
		view.setOperateListener(new PermissionOperateListener() {
			@Override
			public void onAllow() {
				SPUtils.getInstance(context).setDialogShow(true);
				// From API 23 overlay access is granted in a system settings screen, so the answer
				// comes back in onActivityResult; older versions use an ordinary permission
				// request instead.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
							Uri.parse("package:" + context.getPackageName()));
					((Activity) context).startActivityForResult(intent, PERMISSION_REQUEST_CODE_WINDOW);
				} else {
					ActivityCompat.requestPermissions((Activity) context,
							new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW},
							PERMISSION_REQUEST_CODE_WINDOW);
				}
				dialog.dismiss();
			}

			@Override
			public void onCancel() {
				SPUtils.getInstance(context).setDialogShow(false);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Returns true when WRITE_EXTERNAL_STORAGE is missing, and false when it is granted or the
	 * device is below API 23.
	 */
	public static boolean checkStoragePermission(Context context) {
		return lacksPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	public static boolean checkCameraPermission(Context context) {
		return lacksPermissions(context, Manifest.permission.CAMERA);
	}

	public static boolean checkLocationPermission(Context context) {
		return lacksPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/**
	 * From API 23 Settings.canDrawOverlays decides; the negation keeps the true-means-missing
	 * meaning of the other check methods.
	 */
	public static boolean checkTapWindowPermission(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return !Settings.canDrawOverlays(context);
		}
		return lacksPermissions(context, Manifest.permission.SYSTEM_ALERT_WINDOW);
	}

	/**
	 * 启动应用的设置
	 */
	private static void startAppSettings(Context context) {
		// Opens this app's page in the system application settings, addressed by its package name.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse("package:" + context.getPackageName()));
		context.startActivity(intent);
	}

}
