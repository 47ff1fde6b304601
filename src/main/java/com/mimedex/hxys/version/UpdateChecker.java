/*
 * Queries a version endpoint and, when the server reports a higher version code than the installed
 * one, offers an upgrade that runs in AppUpdateService. checkUpdate reads the installed
 * versionCode and sends the request; onSuccess stores the response fields and passes them to
 * showUpdateDialog. Accepting starts the service with the extras it reads. For a forced update the
 * dialog stays open and cannot be cancelled, and this object registers with EventHub so that
 * onIntEvent and onEvent can show the service's progress and completion in it.
 */
package com.mimedex.hxys.version;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.mimedex.hxys.AppApplication;
import com.mimedex.hxys.R;
import com.mimedex.hxys.bean.AppVersionBean;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.notify.EventHub;
import com.mimedex.hxys.notify.api.Listener;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.LogUtil;
import com.mimedex.hxys.widget.dialog.CustomDialog;
import com.mimedex.hxys.widget.inter.DialogListeners;

import java.util.Map;

public class UpdateChecker implements Listener{
    private int currentVersionCode;
    private int latestVersionCode;
    private String apiUrl = "";
    private String packageUrl = "";
    private String releaseNote;
    private String description;
    private boolean showLatestToast = false;
    private Activity activity;
    private Map<String, String> params;
    private int iconResId;
    private boolean showProgress;
    protected Dialog progressDialog;
    ProgressBar progressBar ;
    CustomDialog customDialog ;

    /**
     * Leaves showProgress false, so no loading dialog is shown during the request.
     */
    public UpdateChecker(Activity activity, String apiUrl, Map<String, String> map, int icon, boolean showLatestToast) {
        this.activity = activity;
        this.apiUrl = apiUrl;
        this.iconResId = icon;
        this.showLatestToast = showLatestToast;
        this.params = map;

    }
    public UpdateChecker(Activity activity, String apiUrl, Map<String, String> map, int icon, boolean isShowProgress, boolean showLatestToast) {
        this.activity = activity;
        this.apiUrl = apiUrl;
        this.iconResId = icon;
        this.showLatestToast = showLatestToast;
        this.params = map;
        this.showProgress = isShowProgress;
    }

    /**
     * Each request callback dismisses the optional loading dialog. If reading the package info
     * throws, the exception is only printed and no request is sent.
     */
    public void checkUpdate() {
        if (showProgress){
            progressDialog = DialogUtils.showProgressDialog(activity, (Dialog) null);
        }
        try {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            currentVersionCode = packageInfo.versionCode;
            requestVersionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取版本更新信息
     */
    private void requestVersionInfo() {
        RequestHelper.getInstance().get(apiUrl, AppVersionBean.class, params, new ResponseCallback<AppVersionBean>() {
            @Override
            public void onSuccess(AppVersionBean bean) {
                if (showProgress){
                    DialogUtils.dismissDialog(progressDialog);
                }
                // A response without data ends the check with neither a dialog nor a toast.
                if (bean.data != null){
                    latestVersionCode = bean.data.code;
                    packageUrl = bean.data.packageUrl;
                    releaseNote = bean.data.releaseNote;
                    description = bean.data.description;
                    showUpdateDialog(bean.data);
                }
            }

            @Override
            public void onBusinessError(BaseResponse response) {
                if (showProgress){
                    DialogUtils.dismissDialog(progressDialog);
                }
                LogUtil.error("获取版本更新信息失败,code==" + response.code + "--msg==" + response.message);
            }

            @Override
            public void onError(VolleyError e) {
                if (showProgress){
                    DialogUtils.dismissDialog(progressDialog);
                }
            }
        });

    }

    private void showUpdateDialog(final AppVersionBean.AppVersion appVersion) {
        LogUtil.debug(currentVersionCode +" : "+ latestVersionCode);
        // Only a strictly higher server code offers an update: installed 12 against 13 shows the
        // dialog, while 13 against 13 at most shows the "already latest" toast.
        if (currentVersionCode < latestVersionCode) {
            customDialog = new CustomDialog(activity);
            customDialog.setTitle("升级提示");
            customDialog.setMessage(releaseNote);
            customDialog.setOnNegativeClickListener(new DialogListeners.NegativeClickListener() {
                @Override
                public void onNegativeClick(View v) {
                    customDialog.dismiss();
                    // Declining a forced update drops every EventHub listener and finishes all
                    // activities, which closes the app.
                    if (appVersion.forceUpdate == 1) {
                        EventHub.getInstance().clearListeners();
                        AppApplication.getInstance().finishAllActivities();
                    }
                }
            });
            customDialog.setOnPositiveClickListener(new DialogListeners.PositiveClickListener() {
                @Override
                public void onPositiveClick(View v) {
                    // For a forced update, a new progress bar replaces the dialog content and the
                    // dialog stays up. This object is added as a listener before the service
                    // starts, so the service's events reach the bar.
                    if (appVersion.forceUpdate == 1) {
                        EventHub.getInstance().addListener(UpdateChecker.this);
                        progressBar = (ProgressBar) LayoutInflater.from(activity).inflate(R.layout.progressbar_layout,null);
                        customDialog.clearView();
                        customDialog.addView(progressBar);
                        customDialog.setMessage("");
                        if (progressBar.getProgress() < 100) {
                            DialogUtils.showMessage(activity,"下载中，请稍后");
                        }
                    }else {
                        customDialog.dismiss();

                    }
                    //启动服务下载最新版本
                    Intent updateIntent = new Intent(activity, AppUpdateService.class);
                    updateIntent.putExtra("titleId", R.string.app_name);
                    updateIntent.putExtra("icon", iconResId);
                    updateIntent.putExtra("apkUrl", packageUrl);
                    updateIntent.putExtra("class", activity.getClass().getSimpleName());
                    activity.startService(updateIntent);
                    DialogUtils.showMessage(activity,"开始下载");
                }
            });
            // A forced-update dialog can't be dismissed by Back or by an outside touch, so only
            // its two buttons close it.
            if (appVersion.forceUpdate == 1) {
                customDialog.setCanceledOnTouchOutside(false);
                customDialog.setCancelable(false);
            }
            customDialog.show();
        } else {
            if (showLatestToast) {
                DialogUtils.showMessage(activity,"当前已经是最新版本");
            }
        }
    }

    private void uninstallApp(Context context) {
        // Opens the system uninstall screen for this app's own package.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        context.startActivity(new Intent(Intent.ACTION_DELETE, packageURI));
    }

    /**
     * EventHub calls this with the percent from the service's progress messages. progressBar is
     * set in the forced-update path, which is the only place that registers this listener.
     */
    @Override
    public void onIntEvent(int code) {
        LogUtil.debug("progress = "+ code);
        progressBar.setProgress(code);
        customDialog.setMessage(code +"%");
    }

    /**
     * The failure text sent by the service is not shown; the dialog keeps its last content.
     */
    @Override
    public void onStringEvent(String message) {

    }

    /**
     * Completion fills the bar and unregisters this object, so it receives no further events.
     */
    @Override
    public void onEvent() {
        LogUtil.debug("success");
        progressBar.setProgress(100);
        customDialog.setMessage("下载完成");
        EventHub.getInstance().removeListener(this);
    }
}
