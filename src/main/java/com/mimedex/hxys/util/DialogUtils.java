package com.mimedex.hxys.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.mimedex.hxys.AppApplication;
import com.mimedex.hxys.BuildConfig;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.ImageDetailsActivity;
import com.mimedex.hxys.widget.dialog.BottomDialog;
import com.mimedex.hxys.widget.inter.DialogListeners;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Static UI helpers shared by all screens: toasts, the loading dialog, plain dialogs, starting
 * screens, the soft keyboard, device/app information for request headers, the image picker and
 * the image preview.
 *
 * Several names stand for the same operation and share one body:
 * showToast / showMessage / showTip; showLoadingDialog / showLoading / getLoadingDialog /
 * showProgressDialog; dismiss / dismissDialog / dismissLoading / dismissLoadingDialog;
 * startActivity / openActivity / navigateTo; isFastClick / isFastDoubleClick;
 * isNetworkAvailable / isNetworkConnected; getAppVersionCode / getVersionCode; dpToPx / dp2px;
 * openImageSelector / showImageChooser / openImageSelectorWithMax / showImageSelector /
 * pickImages (pickSingleImage keeps one picture); openImagePreview / previewImages /
 * showImagePreview.
 *
 * Image picker: the user chooses 拍照 or 从相册选取 in a BottomDialog; the picked pictures come
 * back to the calling activity's onActivityResult(requestCode, RESULT_OK, data) as local file
 * paths in data.getStringArrayListExtra("select_result"). Nothing is delivered when the user
 * cancels.
 *
 * Image preview: opens ImageDetailsActivity with "image_path", "current_image_position" (1-based)
 * and "isShowDelete"; it answers with "select_result" (remaining paths), "delete" (deleted paths)
 * and "position" (their indexes).
 */
public class DialogUtils {

    /**
     * Result extra of the image picker (and of ImageDetailsActivity): ArrayList of file paths.
     */
    private static final String EXTRA_SELECT_RESULT = "select_result";

    private static final String EXTRA_IMAGE_PATH = "image_path";
    private static final String EXTRA_CURRENT_IMAGE_POSITION = "current_image_position";
    private static final String EXTRA_IS_SHOW_DELETE = "isShowDelete";

    /**
     * Picture limit when the caller gives none; the same as the photo grids' default.
     */
    private static final int DEFAULT_MAX_IMAGES = 9;

    /**
     * Taps closer together than this count as one.
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    private static final String LOADING_TEXT = "加载中...";

    private static final String TERMINAL_TYPE = "android";

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static long lastClickTime;

    /**
     * The toast on screen, cancelled when the next one is shown so that messages do not queue up.
     */
    private static Toast sToast;

    private DialogUtils() {
    }

    // ------------------------------------------------------------------ toasts

    /**
     * Short toast. Null or empty text shows nothing. Safe to call from any thread.
     */
    public static void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        final String message = text;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast(appContext, message);
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    toast(appContext, message);
                }
            });
        }
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId));
    }

    public static void showMessage(Context context, String text) {
        showToast(context, text);
    }

    public static void showMessage(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showTip(Context context, int resId) {
        showToast(context, resId);
    }

    private static void toast(Context appContext, String message) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
        sToast.show();
    }

    // ------------------------------------------------------------------ loading dialog

    /**
     * Shows the loading dialog and returns it. Pass the dialog returned last time (or null): it is
     * shown again instead of creating a new one, so a screen never stacks two. Back cancels it, a
     * touch outside does not. Nothing is shown for a finishing activity; the dialog is still
     * returned so that the caller's later dismiss is harmless.
     */
    public static Dialog showLoadingDialog(Context context, Dialog dialog) {
        return showProgress(context, dialog, LOADING_TEXT);
    }

    public static Dialog showLoading(Context context, Dialog dialog) {
        return showLoadingDialog(context, dialog);
    }

    public static Dialog getLoadingDialog(Context context, Dialog dialog) {
        return showLoadingDialog(context, dialog);
    }

    public static Dialog showProgressDialog(Context context, Dialog dialog) {
        return showLoadingDialog(context, dialog);
    }

    /**
     * A new loading dialog that shows message instead of the default loading text.
     */
    public static Dialog showWaitDialog(Context context, String message) {
        return showProgress(context, null, TextUtils.isEmpty(message) ? LOADING_TEXT : message);
    }

    private static Dialog showProgress(Context context, Dialog dialog, String message) {
        if (context == null || isFinishing(context)) {
            return dialog;
        }
        if (dialog == null) {
            ProgressDialog progress = new ProgressDialog(context);
            progress.setIndeterminate(true);
            progress.setMessage(message);
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(false);
            dialog = progress;
        }
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                // The window of the context is gone (or it is not an activity).
                LogUtil.error("loading dialog not shown: " + e.getMessage());
            }
        }
        return dialog;
    }

    // ------------------------------------------------------------------ dismiss

    /**
     * Dismisses any dialog if it is showing. Null is ignored, and so is a dialog whose window has
     * already been removed with its activity.
     */
    public static void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            LogUtil.error("dialog not dismissed: " + e.getMessage());
        }
    }

    public static void dismissDialog(Dialog dialog) {
        dismiss(dialog);
    }

    public static void dismissLoading(Dialog dialog) {
        dismiss(dialog);
    }

    public static void dismissLoadingDialog(Dialog dialog) {
        dismiss(dialog);
    }

    // ------------------------------------------------------------------ other dialogs

    /**
     * Shows the dialog unless the activity is finishing or the dialog is already showing.
     */
    public static void showDialog(Activity activity, Dialog dialog) {
        if (activity == null || dialog == null || activity.isFinishing() || dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Message dialog with a single OK button. Empty messages show nothing.
     */
    public static void showErrorDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Tells the user that no fingerprint is enrolled and offers to open the system settings where
     * one can be added.
     */
    public static void showOpenSysDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.fingerprint_recognition_not_enrolled)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openFingerprintSettings(activity);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Opens the system security settings (where fingerprints are enrolled), or the settings main
     * page when the device has no such screen.
     */
    public static void openFingerprintSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            } catch (ActivityNotFoundException ignored) {
                LogUtil.error("no settings screen: " + ignored.getMessage());
            }
        }
    }

    // ------------------------------------------------------------------ navigation

    /**
     * Starts the screen without extras. From a non-activity context it starts in a new task.
     * A null context (e.g. a detached fragment's activity) does nothing.
     */
    public static void startActivity(Context context, Class<?> cls) {
        if (context == null || cls == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openActivity(Context context, Class<?> cls) {
        startActivity(context, cls);
    }

    public static void navigateTo(Context context, Class<?> cls) {
        startActivity(context, cls);
    }

    // ------------------------------------------------------------------ clicks, network

    /**
     * True when called again within 500 ms of the last call that returned false, so a double tap
     * is handled once: {@code if (DialogUtils.isFastClick()) return;}.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    /**
     * True when there is an active, connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    // ------------------------------------------------------------------ app and device info

    /**
     * versionCode of the installed app (sent as the "app_version" header and compared with the
     * stored one on start).
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? BuildConfig.VERSION_CODE : info.versionCode;
    }

    public static int getVersionCode(Context context) {
        return getAppVersionCode(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? BuildConfig.VERSION_NAME : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Android API level of the device, e.g. "28" ("sdk_version" header).
     */
    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * "terminal_type" header value.
     */
    public static String getTerminalType() {
        return TERMINAL_TYPE;
    }

    /**
     * The phone's IMEI; where it cannot be read (no telephony, permission missing, Android 10+)
     * the ANDROID_ID; "" if neither is available.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        if (context == null) {
            return "";
        }
        String id = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                id = manager.getDeviceId();
            }
        } catch (SecurityException e) {
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    // ------------------------------------------------------------------ sizes, keyboard

    /**
     * dp to pixels, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * Hides the soft keyboard. view may be any view of the window (null: the focused one).
     */
    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        View target = view != null ? view : activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && target != null) {
            manager.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the field and shows the soft keyboard for it.
     */
    public static void showKeyboard(Activity activity, EditText editText) {
        if (activity == null || editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ------------------------------------------------------------------ image picker

    /**
     * Lets the user pick up to 9 pictures. fragment, when not null, receives the result instead
     * of the activity; origin (may be null) holds paths already chosen, which are kept at the
     * head of the result.
     */
    public static void openImageSelector(Activity activity, Fragment fragment, ArrayList<String> origin, int requestCode) {
        pickImages(activity, fragment, origin, requestCode, DEFAULT_MAX_IMAGES);
    }

    public static void showImageChooser(Activity activity, Fragment fragment, ArrayList<String> origin, int requestCode) {
        pickImages(activity, fragment, origin, requestCode, DEFAULT_MAX_IMAGES);
    }

    public static void openImageSelectorWithMax(Activity activity, Fragment fragment, ArrayList<String> origin,
                                                int requestCode, int maxCount) {
        pickImages(activity, fragment, origin, requestCode, maxCount);
    }

    public static void showImageSelector(Activity activity, Fragment fragment, ArrayList<String> origin,
                                         int requestCode, int maxCount) {
        pickImages(activity, fragment, origin, requestCode, maxCount);
    }

    /**
     * Lets the user pick pictures; the result holds origin followed by the new pictures, at most
     * maxCount paths in all (extra ones are dropped with a toast).
     */
    public static void pickImages(Activity activity, Fragment fragment, ArrayList<String> origin,
                                  int requestCode, int maxCount) {
        startImagePicker(activity, fragment, origin, requestCode, maxCount, false);
    }

    /**
     * Lets the user pick one picture; the result holds just that one path (origin, the current
     * picture, is replaced).
     */
    public static void pickSingleImage(Activity activity, Fragment fragment, ArrayList<String> origin, int requestCode) {
        startImagePicker(activity, fragment, origin, requestCode, 1, true);
    }

    private static void startImagePicker(Activity activity, final Fragment fragment, final ArrayList<String> origin,
                                         final int requestCode, final int maxCount, final boolean single) {
        final Activity host = fragment != null ? fragment.getActivity() : activity;
        if (host == null || host.isFinishing()) {
            return;
        }
        final FragmentManager manager;
        if (fragment != null) {
            manager = fragment.getChildFragmentManager();
        } else if (host instanceof FragmentActivity) {
            manager = ((FragmentActivity) host).getSupportFragmentManager();
        } else {
            LogUtil.error("image picker needs a FragmentActivity: " + host);
            return;
        }
        final BottomDialog dialog = new BottomDialog(host);
        dialog.setTips(R.string.take_photo, R.string.select_photo, R.string.cancel_photo);
        dialog.setOnFirstClickListener(new DialogListeners.OnFirstClickListener() {
            @Override
            public void onFirstClick(View view) {
                ImagePickerFragment.start(manager, ImagePickerFragment.SOURCE_CAMERA, requestCode, maxCount, single, origin);
            }
        });
        dialog.setOnSecondClickListener(new DialogListeners.OnSecondClickListener() {
            @Override
            public void onSecondClick(View view) {
                ImagePickerFragment.start(manager, ImagePickerFragment.SOURCE_GALLERY, requestCode, maxCount, single, origin);
            }
        });
        showDialog(host, dialog);
    }

    // ------------------------------------------------------------------ image preview

    /**
     * Opens the full-screen preview of paths (local files or http URLs) at position, counted from
     * 1, for requestCode. showDelete adds the delete button. fragment, when not null, starts it
     * and receives the result instead of the activity.
     */
    public static void openImagePreview(Activity activity, Fragment fragment, List<String> paths, int position,
                                        int requestCode, boolean showDelete) {
        Context context = fragment != null ? fragment.getActivity() : activity;
        if (context == null) {
            return;
        }
        ArrayList<String> list = paths == null ? new ArrayList<String>() : new ArrayList<String>(paths);
        int current = position;
        if (current > list.size()) {
            current = list.size();
        }
        if (current < 1) {
            current = 1;
        }
        Intent intent = new Intent(context, ImageDetailsActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_PATH, list);
        intent.putExtra(EXTRA_CURRENT_IMAGE_POSITION, current);
        intent.putExtra(EXTRA_IS_SHOW_DELETE, showDelete);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void previewImages(Activity activity, Fragment fragment, List<String> paths, int position,
                                     int requestCode, boolean showDelete) {
        openImagePreview(activity, fragment, paths, position, requestCode, showDelete);
    }

    public static void showImagePreview(Activity activity, Fragment fragment, List<String> paths, int position,
                                        int requestCode, boolean showDelete) {
        openImagePreview(activity, fragment, paths, position, requestCode, showDelete);
    }

    // ------------------------------------------------------------------ helpers

    private static boolean isFinishing(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    /**
     * Window-less fragment that runs one pick for the image picker: it opens the camera (through
     * ImageCaptureHelper) or the gallery, turns what comes back into file paths and hands them to
     * the activity's onActivityResult (through a pending result, with the caller's request code) or
     * to the parent fragment's, then removes itself. It must stay public with a public no-argument
     * constructor so that the system can recreate it while the camera or gallery is in front.
     */
    public static class ImagePickerFragment extends Fragment {

        static final String TAG = "DialogUtils.ImagePickerFragment";

        static final int SOURCE_CAMERA = 1;
        static final int SOURCE_GALLERY = 2;

        private static final String ARG_SOURCE = "source";
        private static final String ARG_REQUEST_CODE = "request_code";
        private static final String ARG_MAX_COUNT = "max_count";
        private static final String ARG_SINGLE = "single";
        private static final String ARG_ORIGIN = "origin";
        private static final String STATE_CAMERA_FILE = "camera_file";

        private static final String PICK_ERROR_TEXT = "选择图片文件出错";
        private static final String LIMIT_TEXT = "最多只能选择%d张图片";

        private ImageCaptureHelper captureHelper;

        public ImagePickerFragment() {
        }

        /**
         * Replaces an earlier picker whose result never arrived (e.g. the caller did not pass a
         * cancelled result on to the fragments) with a new one.
         */
        static void start(FragmentManager manager, int source, int requestCode, int maxCount, boolean single,
                          ArrayList<String> origin) {
            ImagePickerFragment fragment = new ImagePickerFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SOURCE, source);
            args.putInt(ARG_REQUEST_CODE, requestCode);
            args.putInt(ARG_MAX_COUNT, maxCount);
            args.putBoolean(ARG_SINGLE, single);
            if (origin != null) {
                args.putStringArrayList(ARG_ORIGIN, new ArrayList<String>(origin));
            }
            fragment.setArguments(args);
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment old = manager.findFragmentByTag(TAG);
            if (old != null) {
                transaction.remove(old);
            }
            transaction.add(fragment, TAG).commitAllowingStateLoss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                // Recreated while the camera or gallery was open: wait for its result.
                String cameraFile = savedInstanceState.getString(STATE_CAMERA_FILE);
                if (cameraFile != null) {
                    captureHelper = new ImageCaptureHelper(getActivity(), this, FileUtils.getPhotoDir());
                    captureHelper.setOutputFile(new File(cameraFile));
                }
                return;
            }
            if (getArguments().getInt(ARG_SOURCE) == SOURCE_CAMERA) {
                openCamera();
            } else {
                openGallery();
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            if (captureHelper != null && captureHelper.getOutputFile() != null) {
                outState.putString(STATE_CAMERA_FILE, captureHelper.getOutputFile().getAbsolutePath());
            }
        }

        private void openCamera() {
            captureHelper = new ImageCaptureHelper(getActivity(), this, FileUtils.getPhotoDir());
            try {
                captureHelper.takePhoto();
            } catch (RuntimeException e) {
                LogUtil.error("camera not opened: " + e.getMessage());
                Toast.makeText(getActivity(), R.string.camera_open_error, Toast.LENGTH_SHORT).show();
                captureHelper.setOutputFile(null);
            }
            // Without an output file the camera was not started; the helper has said why.
            if (captureHelper.getOutputFile() == null) {
                removeSelf();
            }
        }

        private void openGallery() {
            boolean multiple = !getArguments().getBoolean(ARG_SINGLE) && getArguments().getInt(ARG_MAX_COUNT) > 1;
            Intent intent;
            if (multiple) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            } else {
                intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            }
            try {
                startActivityForResult(intent, ImageCaptureHelper.REQUEST_CODE_ALT);
                return;
            } catch (ActivityNotFoundException e) {
                LogUtil.w("no gallery for " + intent.getAction());
            }
            Intent fallback = new Intent(Intent.ACTION_GET_CONTENT);
            fallback.setType("image/*");
            fallback.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(fallback, ImageCaptureHelper.REQUEST_CODE_ALT);
            } catch (ActivityNotFoundException e) {
                LogUtil.error("no app to pick images");
                Toast.makeText(getActivity(), PICK_ERROR_TEXT, Toast.LENGTH_SHORT).show();
                removeSelf();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == ImageCaptureHelper.REQUEST_CODE_CAPTURE) {
                File photo = captureHelper == null ? null : captureHelper.getOutputFile();
                if (resultCode == Activity.RESULT_OK && photo != null && photo.length() > 0) {
                    ArrayList<Uri> uris = new ArrayList<Uri>();
                    uris.add(Uri.fromFile(photo));
                    deliver(uris);
                } else {
                    // Cancelled: the empty file made for the camera is not kept.
                    if (photo != null && photo.exists()) {
                        photo.delete();
                    }
                    removeSelf();
                }
            } else if (requestCode == ImageCaptureHelper.REQUEST_CODE_ALT) {
                ArrayList<Uri> uris = new ArrayList<Uri>();
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ClipData clip = data.getClipData();
                    if (clip != null) {
                        for (int i = 0; i < clip.getItemCount(); i++) {
                            Uri uri = clip.getItemAt(i).getUri();
                            if (uri != null && !uris.contains(uri)) {
                                uris.add(uri);
                            }
                        }
                    }
                    if (uris.isEmpty() && data.getData() != null) {
                        uris.add(data.getData());
                    }
                }
                if (uris.isEmpty()) {
                    removeSelf();
                } else {
                    deliver(uris);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

        /**
         * Resolves the picked pictures to paths on the thread pool (copying content that has no
         * file of its own), then sends the result to the caller.
         */
        private void deliver(final ArrayList<Uri> uris) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            final Context appContext = activity.getApplicationContext();
            final int requestCode = getArguments().getInt(ARG_REQUEST_CODE);
            final int maxCount = getArguments().getInt(ARG_MAX_COUNT);
            final boolean single = getArguments().getBoolean(ARG_SINGLE);
            final ArrayList<String> origin = getArguments().getStringArrayList(ARG_ORIGIN);
            final Fragment parent = getParentFragment();
            final PendingIntent pending = parent == null
                    ? activity.createPendingResult(requestCode, new Intent(), PendingIntent.FLAG_ONE_SHOT)
                    : null;
            removeSelf();
            AppApplication.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> picked = new ArrayList<String>();
                    for (int i = 0; i < uris.size(); i++) {
                        String path = resolvePath(appContext, uris.get(i), i);
                        if (!TextUtils.isEmpty(path)) {
                            picked.add(path);
                        }
                    }
                    if (picked.isEmpty()) {
                        showToast(appContext, PICK_ERROR_TEXT);
                        return;
                    }
                    ArrayList<String> result = new ArrayList<String>();
                    if (!single && origin != null) {
                        result.addAll(origin);
                    }
                    for (String path : picked) {
                        if (!result.contains(path)) {
                            result.add(path);
                        }
                    }
                    if (maxCount > 0 && result.size() > maxCount) {
                        showToast(appContext, String.format(LIMIT_TEXT, maxCount));
                        result = new ArrayList<String>(result.subList(0, maxCount));
                    }
                    final Intent data = new Intent();
                    data.putStringArrayListExtra(EXTRA_SELECT_RESULT, result);
                    if (pending != null) {
                        try {
                            pending.send(appContext, Activity.RESULT_OK, data);
                        } catch (PendingIntent.CanceledException e) {
                            LogUtil.error("picked images not delivered: " + e.getMessage());
                        }
                    } else {
                        MAIN_HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                if (parent.isAdded()) {
                                    parent.onActivityResult(requestCode, Activity.RESULT_OK, data);
                                }
                            }
                        });
                    }
                }
            });
        }

        private void removeSelf() {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        /**
         * File path of a picked picture: file URIs directly, media store entries through their
         * data column, anything else (documents, cloud galleries) copied into the cache dir.
         */
        private static String resolvePath(Context context, Uri uri, int index) {
            String scheme = uri.getScheme();
            if (scheme == null || "file".equalsIgnoreCase(scheme)) {
                return uri.getPath();
            }
            if (!"content".equalsIgnoreCase(scheme)) {
                return null;
            }
            String path = queryDataColumn(context, uri);
            if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                return path;
            }
            return copyToCache(context, uri, index);
        }

        private static String queryDataColumn(Context context, Uri uri) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (column >= 0) {
                        return cursor.getString(column);
                    }
                }
            } catch (RuntimeException e) {
                // Providers without a data column throw instead of returning null.
                LogUtil.d("no data column for " + uri);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }

        private static String copyToCache(Context context, Uri uri, int index) {
            File dir = new File(context.getCacheDir(), "picked_images");
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + ".jpg");
            InputStream in = null;
            OutputStream out = null;
            try {
                in = context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    return null;
                }
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                return file.getAbsolutePath();
            } catch (IOException e) {
                LogUtil.error("picked image not copied: " + e.getMessage());
            } catch (SecurityException e) {
                LogUtil.error("picked image not readable: " + e.getMessage());
            } finally {
                closeQuietly(in);
                closeQuietly(out);
            }
            file.delete();
            return null;
        }

        private static void closeQuietly(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }
}
