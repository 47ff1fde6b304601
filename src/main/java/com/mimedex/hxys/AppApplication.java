/*
 * Process-wide Application subclass. In onCreate it starts the ActiveAndroid database layer,
 * JPush, Umeng analytics and Fresco with downsampling, then publishes itself as the singleton. It
 * keeps static shared state for the whole process: a list of activities to finish together, a
 * lazily created five-thread pool and a lazily created Volley queue. On termination it disposes
 * ActiveAndroid and empties the HTTP client's cookie jar if that jar can be cleared.
 */
package com.mimedex.hxys;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import okhttp3.CookieJar;

import cn.jpush.android.api.JPushInterface;

import com.activeandroid.ActiveAndroid;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.mimedex.hxys.network.ContextHttpStack;
import com.mimedex.hxys.network.HttpClientManager;
import com.mimedex.hxys.network.client.CleanableDataHolder;
import com.mimedex.hxys.util.DatabaseHelper;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.PrefsHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppApplication extends Application {
	public static List<Activity> activityStack = new ArrayList<Activity>();

	public static List<Activity> registeredActivities = new ArrayList<Activity>();

	private static ExecutorService threadPool;

	private static AppApplication instance;
	private static RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		ActiveAndroid.initialize(this);
		JPushInterface.setDebugMode(BuildConfig.DEBUG);
		JPushInterface.init(this);
		MobclickAgent.setDebugMode(BuildConfig.DEBUG);
		MobclickAgent.openActivityDurationTrack(BuildConfig.DEBUG);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

		ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this).setDownsampleEnabled(true).build();
		Fresco.initialize(this, config);

		// The instance is assigned only after all library setup. getInstance therefore returns
		// null until onCreate has run this far.
		instance = this;
	}

	/**
	 * Finishes every activity in activityStack in list order, then empties the list. Activities
	 * must be added to the list elsewhere for this to reach them.
	 */
	public void finishAllActivities() {
		for (int i = 0; i < activityStack.size(); i++) {
			Activity activity = activityStack.get(i);
			activity.finish();
		}
		activityStack.clear();
	}

	/**
	 * Built on first call and then reused for the rest of the process. It holds five fixed worker
	 * threads, and extra tasks wait in its queue.
	 */
	public static ExecutorService getThreadPool() {
		if (threadPool == null) {
			threadPool = Executors.newFixedThreadPool(5);
		}
		return threadPool;
	}

	public static AppApplication getInstance() {
		return instance;
	}

	/**
	 * The context is used only on the first call, to build the queue and its ContextHttpStack.
	 * Later calls ignore their argument and return the cached queue.
	 */
	public static RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context, new ContextHttpStack(context));
		}
		return requestQueue;
	}

	private void copyDatabaseIfNeeded() {
		PrefsHelper helper = PrefsHelper.init(this);
		int versionCode = DialogUtils.getAppVersionCode(this);
		int oldVersionCode = helper.getVersionCode();

		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		// 版本更新时数据库文件覆盖
		if (versionCode > oldVersionCode) {
			try {
				databaseHelper.copyFromRaw();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		} else if (!databaseHelper.isDatabaseExists()) {
			// 生成数据库文件
			try {
				databaseHelper.copyFromRaw();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		ActiveAndroid.dispose();
		// Cookies are cleared only when the client's jar implements CleanableDataHolder; any other
		// jar is left untouched. Android calls onTerminate only in emulated process environments,
		// so this cleanup does not run on real devices.
		CookieJar clientSession = HttpClientManager.getInstance().getClient().cookieJar();
		if (clientSession instanceof CleanableDataHolder) {
			((CleanableDataHolder)clientSession).clearAll();
		}
	}
}
