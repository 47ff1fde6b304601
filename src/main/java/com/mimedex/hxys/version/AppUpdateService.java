/*
 * Downloads an update APK in a started service, reports progress through one status-bar
 * notification and through EventHub events, then hands the file to the system installer.
 * onStartCommand reads the extras, derives the target file, posts the first notification and
 * starts a DownloadTask thread. That thread calls downloadFile, which streams the body to disk and
 * posts progress messages, then checks the archive's package name and signatures with
 * isSignedLikeInstalledApp. Results travel back to the main-thread handler, which swaps the
 * notification, dispatches the success, failure or progress event, and stops the service. Every
 * notification uses id 0, so each one replaces the previous one.
 */
package com.mimedex.hxys.version;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.MainActivity;
import com.mimedex.hxys.notify.EventHub;
import com.mimedex.hxys.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class AppUpdateService extends Service {
    /**
     * Message codes for the handler: DownloadTask sends the first two, and downloadFile sends
     * MSG_PROGRESS with the whole-number percent in obj.
     */
    private final static int MSG_DOWNLOAD_SUCCESS = 0x00;
    private final static int MSG_DOWNLOAD_FAILED = 0x01;
    private final static int MSG_PROGRESS = 0x02;
    private int titleResId = 0;
    private File apkDir = null;
    private File apkFile = null;
    private int iconResId;
    private NotificationManager notificationManager = null;
    private Notification notification = null;
    private Intent mainIntent = null;
    /**
     * Used by the start, progress and failure notifications; the success branch replaces it with
     * an intent that opens the installer.
     */
    private PendingIntent contentIntent = null;
    private String apkDirName = "";
    private String apkUrl = "";
    private String callerClassName = "";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // When the system restarts the service with a null intent, these fields keep the values
        // the previous start left.
        if (intent != null) {
            titleResId = intent.getIntExtra("titleId", R.string.app_name);
            iconResId = intent.getIntExtra("icon", R.mipmap.logo);
            apkUrl = intent.getStringExtra("apkUrl");
            callerClassName = intent.getStringExtra("class");
            // The absolute cache path is used as a child of the external storage root on the next
            // step, so the APK directory sits under external storage at a path that repeats the
            // cache path.
            apkDirName = getCacheDir() + File.separator + "apk";
        }

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            apkDir = new File(Environment.getExternalStorageDirectory(), apkDirName);
            // The file name is the title string plus ".apk", so each download with the same title
            // writes to the same file.
            apkFile = new File(apkDir.getPath(), getResources().getString(titleResId) + ".apk");
        }
        //创建通知栏对象
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        Notification.Builder builder = new Notification.Builder(this);
        mainIntent = new Intent(this, MainActivity.class);
        contentIntent = PendingIntent.getActivity(this, 0, mainIntent, 0);
        builder.setSmallIcon(R.mipmap.logo)
                .setAutoCancel(true)
                .setTicker("开始下载")
                .setContentTitle(getResources().getString(titleResId))
                .setContentText("0%")
                .setContentIntent(contentIntent);
        // build() exists from API 16 on; older versions only offer getNotification(), and every
        // notification in this class follows the same pattern.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        notificationManager.notify(0, notification);
        // Each start launches a new download thread, so onStartCommand returns without waiting for
        // the transfer.
        new Thread(new DownloadTask()).start();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns true only when the archive parses, declares this app's package name, and carries the
     * same set of signatures as the installed app. Comparing HashSets ignores order, so [A,B]
     * matches [B,A] but [A] does not match [A,B]. Missing signatures or a failed lookup give
     * false.
     */
    private boolean isSignedLikeInstalledApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the system package installer on the file. FLAG_ACTIVITY_NEW_TASK is needed because a
     * Service has no task of its own to launch an activity into.
     */
    private void installApk(Uri uri) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    //声明一个Handler来进行UI更新
    private Handler handler = new Handler() {

        // The no-argument Handler binds to the looper of the thread that creates the service, the
        // main thread, so these branches run there even though the messages come from the download
        // thread.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // On success, tapping the new notification also opens the installer and the
                // default sound is added. Listeners then get a no-argument event, the service
                // stops, and the installer is launched at once.
                case MSG_DOWNLOAD_SUCCESS:
                    Uri uri;
                    uri = Uri.fromFile(apkFile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    contentIntent = PendingIntent.getActivity(AppUpdateService.this, 0, intent, 0);
                    Notification.Builder builder = new Notification.Builder(AppUpdateService.this);
                    builder.setSmallIcon(R.mipmap.logo)
                            .setAutoCancel(true)
                            .setContentTitle(getResources().getString(titleResId))
                            .setContentText("下载完成,点击安装")
                            .setContentIntent(contentIntent);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        notification = builder.build();
                    } else {
                        notification = builder.getNotification();
                    }
                    notification.defaults = Notification.DEFAULT_SOUND;
                    notificationManager.notify(0, notification);
                    EventHub.getInstance().dispatchEvent();
                    stopSelf();
                    installApk(uri);
                    break;
                // Failure keeps the earlier contentIntent, which opens MainActivity, and passes
                // the failure text to listeners as a string event.
                case MSG_DOWNLOAD_FAILED:
                    Notification.Builder errorBuilder = new Notification.Builder(AppUpdateService.this);
                    errorBuilder.setSmallIcon(R.mipmap.logo)
                            .setAutoCancel(true)
                            .setContentTitle(getResources().getString(titleResId))
                            .setContentText("下载失败")
                            .setContentIntent(contentIntent);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        notification = errorBuilder.build();
                    } else {
                        notification = errorBuilder.getNotification();
                    }
                    notificationManager.notify(0, notification);
                    EventHub.getInstance().dispatchStringEvent("下载失败");
                    stopSelf();
                    break;
                // Only forwards the percent to listeners; downloadFile updates the notification
                // text itself.
                case MSG_PROGRESS:
                    int progress = (Integer) msg.obj;
                    EventHub.getInstance().dispatchIntEvent(progress);
                    break;
                default:
                    stopSelf();

            }

        }
    };

    /**
     * 下载apk文件
     */
    class DownloadTask implements Runnable {
        /**
         * The message is obtained once, when the task is created. run sets it to success first and
         * overwrites it with failure in the catch, so at most one of the two is sent.
         */
        Message message = handler.obtainMessage();

        @Override
        public void run() {
            message.what = MSG_DOWNLOAD_SUCCESS;
            try {

                if (!apkDir.exists()) {
                    apkDir.mkdirs();
                }
                if (!apkFile.exists()) {
                    apkFile.createNewFile();
                }
                long downloadSize = downloadFile(apkUrl, apkFile);
                if (downloadSize > 0) {
                    // A signature or package mismatch deletes the file and goes through the same
                    // failure path as any other exception.
                    if (!isSignedLikeInstalledApp(apkFile)) {
                        apkFile.delete();
                        throw new Exception("apk signature mismatch");
                    }
                    // 下载成功
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                message.what = MSG_DOWNLOAD_FAILED;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Streams the URL body into saveFile, truncating the file first, and returns the number of
     * bytes written. An empty URL only logs and returns 0. Progress is reported only when the
     * server sends a positive Content-Length, because getContentLength gives -1 when the length is
     * unknown.
     */
    public long downloadFile(String downloadUrl, File saveFile) throws Exception {
        long downloadCount = 0;
        long totalSize = 0;
        int updateTotalSize = 0;
        if (!TextUtils.isEmpty(downloadUrl)) {
            HttpURLConnection httpConnection = null;
            InputStream is = null;
            FileOutputStream fos = null;

            try {
                URL url = new URL(downloadUrl);
                httpConnection = (HttpURLConnection) url.openConnection();
                httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
                httpConnection.setConnectTimeout(10 * 1000);
                httpConnection.setReadTimeout(20 * 1000);
                totalSize = httpConnection.getContentLength();
                // Only 404 is rejected here; other error statuses make getInputStream throw an
                // IOException, which reaches the caller.
                if (httpConnection.getResponseCode() == 404) {
                    throw new Exception("fail!");
                }
                is = httpConnection.getInputStream();
                fos = new FileOutputStream(saveFile, false);
                byte buffer[] = new byte[4096];
                int readsize;
                while ((readsize = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, readsize);
                    downloadCount += readsize;
                    // 每增加10%更新一次通知和进度
                    if (totalSize > 0 && (updateTotalSize == 0 || (int) (downloadCount * 100 / totalSize) - 10 > updateTotalSize)) {
                        // The mark grows by exactly 10 per report, so one large jump in percent
                        // still moves it only one step.
                        updateTotalSize += 10;
                        Notification.Builder progressBuilder = new Notification.Builder(AppUpdateService.this);
                        progressBuilder.setSmallIcon(R.mipmap.logo)
                                .setAutoCancel(true)
                                .setTicker("正在下载")
                                .setContentTitle(getResources().getString(titleResId))
                                .setContentText((int) (downloadCount * 100 / totalSize) + "%")//下载进度
                                .setContentIntent(contentIntent);
                        // Each report uses a fresh Message, because a sent message stays in the
                        // handler's queue until it is handled.
                        Message message = new Message();
                        message.obj = (int) (downloadCount * 100 / totalSize);
                        message.what = MSG_PROGRESS;
                        handler.sendMessage(message);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            notification = progressBuilder.build();
                        } else {
                            notification = progressBuilder.getNotification();
                        }
                        notificationManager.notify(0, notification);
                    }

                }

            } finally {
                // Runs after both success and an exception, so the connection and streams are
                // released; an exception from close propagates to the caller.
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }

                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
        } else {
            LogUtil.debug("downloadUrl=null;apk下载路径为null");
        }
        return downloadCount;
    }
}
