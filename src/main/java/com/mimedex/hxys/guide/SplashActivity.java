/*
 * Launch screen that decides where the app opens and refreshes cached reference data on the way.
 * onCreate reads the first-run and login flags, then starts background downloads of regions,
 * dictionary codes, enumerations, countries and nations: all of them on the first run, and
 * afterwards only those whose table is empty. It also starts a check of per-code update times,
 * then schedules redirectActivity after a fixed delay, whether or not those downloads have
 * finished. redirectActivity sends an upgraded install to the guide after clearing stored data and
 * cookies. It sends a logged-in user through autoLogin to the main screen, and everyone else to
 * the guide on the first run or to login afterwards. Each download writes its result through a
 * DAO.
 */
package com.mimedex.hxys.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import okhttp3.CookieJar;

import com.activeandroid.query.Select;
import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.AppApplication;
import com.mimedex.hxys.IntentKeys;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.LoginActivity;
import com.mimedex.hxys.activity.MainActivity;
import com.mimedex.hxys.bean.request.Req160002;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res00014;
import com.mimedex.hxys.bean.response.Res160002;
import com.mimedex.hxys.db.UpdateData;
import com.mimedex.hxys.db.country.CountryListDao;
import com.mimedex.hxys.db.country.CountryListData;
import com.mimedex.hxys.db.country.Res00044;
import com.mimedex.hxys.db.dictdata.DictDatasDao;
import com.mimedex.hxys.db.dictdata.DictDatasModel;
import com.mimedex.hxys.db.dictdata.DictDatasModelBean;
import com.mimedex.hxys.db.enumdata.EnumDatasDao;
import com.mimedex.hxys.db.enumdata.EnumDatasModel;
import com.mimedex.hxys.db.enumdata.EnumDatasModelBean;
import com.mimedex.hxys.db.nation.NationListDao;
import com.mimedex.hxys.db.nation.NationListData;
import com.mimedex.hxys.db.region.ProvinceData;
import com.mimedex.hxys.db.region.RegionsResult;
import com.mimedex.hxys.db.region.RegionsResultDao;
import com.mimedex.hxys.network.HttpClientManager;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.network.client.CleanableDataHolder;
import com.mimedex.hxys.cookie.persistence.DataCleaner;
import com.mimedex.hxys.util.DatabaseHelper;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.LogUtil;
import com.mimedex.hxys.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends Activity {
    /**
     * Milliseconds the splash stays up before redirectActivity runs, as passed to postDelayed.
     */
    private static long DELAY_TIME = 1250;
    private PrefsHelper util;
    private DatabaseHelper dbUtil;
    /**
     * Read once in onCreate; later changes to the stored flag do not affect the routing of this
     * launch.
     */
    private boolean mIsFirstIn;
    private boolean mIsLogin;
    private final Handler handler = new Handler();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending redirect, so a destroyed splash never starts another activity or calls
        // finish.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        util = PrefsHelper.init(this);
        mIsFirstIn = util.isFirstIn();
        mIsLogin = util.isLogin();
        // Stored user name and password both present count as logged in: the flag is turned on and
        // persisted, so redirectActivity goes through autoLogin, which checks the credentials with
        // the server.
        if (!mIsLogin) {
            if (!TextUtils.isEmpty(util.getUserName()) && !TextUtils.isEmpty(util.getPassWord())) {
                util.setLogin(true);
                mIsLogin = util.isLogin();
            }
        }
        dbUtil = new DatabaseHelper(this);
        PrefsHelper prefsHelper = PrefsHelper.init(this);
        DialogUtils.getAppVersionCode(this);
        prefsHelper.getVersionCode();
        // Started before the table downloads; on later launches its response can trigger fetches
        // of single dictionary codes whose update time changed.
        getUpdateTime();
        if (mIsFirstIn) {
            getRegionsResult();
            getDictData();//字典
            getEnumData();//枚举
            getCountryList();
            getNationList();
        } else {
            // A download that failed on the first run left its table empty, so it is fetched again.
            if (!new Select().from(ProvinceData.class).exists()) getRegionsResult();
            if (!new Select().from(DictDatasModelBean.class).exists()) getDictData();
            if (!new Select().from(EnumDatasModelBean.class).exists()) getEnumData();
            if (!new Select().from(CountryListData.class).exists()) getCountryList();
            if (!new Select().from(NationListData.class).exists()) getNationList();
        }

        // The redirect is timed, not tied to the downloads, which may finish before or after it.
        handler.postDelayed(new Runnable() {
            public void run() {
                redirectActivity();
            }
        }, DELAY_TIME);
    }

    public void getRegionsResult() {
        RequestHelper.getInstance().get(ApiUrls.REGION_TREE_URL, RegionsResult.class, null, new ResponseCallback<RegionsResult>() {
            @Override
            public void onSuccess(final RegionsResult response) {
                LogUtil.i(response.data.get(0).name);
                // The region tree is written on the app thread pool, so the database write does
                // not run inside the network callback.
                AppApplication.getThreadPool().submit(new Runnable() {
                    @Override
                    public void run() {
                        RegionsResultDao.saveDataToDB(response.data);
                    }
                });
            }

            // Business errors are ignored; nothing is saved, so the empty table makes the next
            // launch fetch again.
            @Override
            public void onBusinessError(BaseResponse errorResponse) {
            }

            @Override
            public void onError(VolleyError error) {
                // Transport errors are only logged and save nothing, leaving the table empty for
                // the retry on the next launch.
                LogUtil.e(error.getLocalizedMessage());
            }
        });
    }

    public void getDictData() {
        RequestHelper.getInstance(this).get(ApiUrls.CODES_URL, DictDatasModel.class, null, new ResponseCallback<DictDatasModel>() {
            @Override
            public void onSuccess(final DictDatasModel response) {
                AppApplication.getThreadPool().submit(new Runnable() {
                    @Override
                    public void run() {
                        DictDatasDao.saveUpdateDataToDB(response.data);

                    }
                });

            }

            @Override
            public void onBusinessError(BaseResponse errorResponse) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        });

    }

    public void getEnumData() {
        RequestHelper.getInstance(this).get(ApiUrls.ENUMS_URL, EnumDatasModel.class, null, new ResponseCallback<EnumDatasModel>() {
            @Override
            public void onSuccess(final EnumDatasModel response) {
                AppApplication.getThreadPool().submit(new Runnable() {
                    @Override
                    public void run() {
                        EnumDatasDao.saveUpdateDataToDB(response.data);

                    }
                });

            }

            @Override
            public void onBusinessError(BaseResponse errorResponse) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    private void getCountryList() {
        // Countries and nations share the response type Res00044 but are written by different
        // DAOs.
        RequestHelper.getInstance(this).get(ApiUrls.COUNTRY_LIST_URL, Res00044.class, null, new ResponseCallback<Res00044>() {
            @Override
            public void onSuccess(final Res00044 response) {
                AppApplication.getThreadPool().submit(new Runnable() {
                    @Override
                    public void run() {
                        CountryListDao.saveDataToDB(response.data);

                    }
                });
            }

            @Override
            public void onBusinessError(BaseResponse errorResponse) {
            }

            @Override
            public void onError(VolleyError error) {
                LogUtil.e(error.getLocalizedMessage());
            }
        });
    }

    private void getNationList() {
        RequestHelper.getInstance(this).get(ApiUrls.NATION_LIST_URL, Res00044.class, null, new ResponseCallback<Res00044>() {
            @Override
            public void onSuccess(final Res00044 response) {
                AppApplication.getThreadPool().submit(new Runnable() {
                    @Override
                    public void run() {
                        NationListDao.saveDataToDB(response.data);

                    }
                });
            }

            @Override
            public void onBusinessError(BaseResponse errorResponse) {
            }

            @Override
            public void onError(VolleyError error) {
                LogUtil.e(error.getLocalizedMessage());
            }
        });
    }

    /**
     * Runs once, after DELAY_TIME; the checks go in order: upgrade first, then login, then first
     * run.
     */
    private void redirectActivity() {
        int localVersionCode = util.getVersionCode();
        LogUtil.i("localVersionCode=" + localVersionCode);
        LogUtil.i("updateVersionCode=" + DialogUtils.getAppVersionCode(this));

        // An installed build newer than the stored code counts as an upgrade. For example, stored
        // 3 with running 4 clears cached data and cookies and shows the guide; GuideActivity then
        // stores 4, so the next launch skips this branch.
        if (localVersionCode < DialogUtils.getAppVersionCode(this)) {
            new DataCleaner(this).clear();
            CookieJar session = HttpClientManager.getInstance().getClient().cookieJar();
            // Only a cookie jar that can clear itself is emptied; any other jar keeps its cookies.
            if (session instanceof CleanableDataHolder) {
                ((CleanableDataHolder) session).clearAll();
            }

            startActivity(new Intent(this, GuideActivity.class));
            finish();
            // Returns so that the login and first-run routing below is skipped for an upgraded
            // install.
            return;
        }

        if (mIsLogin) {
            // autoLogin starts the next screen and finishes the activity from its own callbacks,
            // so this branch calls neither.
            autoLogin();
        } else {
            if (mIsFirstIn) {
                startActivity(new Intent(this, GuideActivity.class));
                // Cleared here as well as in GuideActivity, so a guide left without tapping its
                // last page still leads to login on the next launch.
                util.setFirstIn(false);
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
            finish();
        }
    }

    private void autoLogin() {
        Req160002 request = new Req160002();
        request.username = util.getUserName();
        request.password = util.getPassWord();
        request.via = IntentKeys.INTEGER_ONE;

        // With an empty user name or password, no request is sent and this method starts no
        // screen.
        if (!TextUtils.isEmpty(request.username) && !TextUtils.isEmpty(request.password)) {
            RequestHelper.getInstance(this).post(ApiUrls.LOGIN_URL, request, Res160002.class,
                    new ResponseCallback<Res160002>() {
                        @Override
                        public void onSuccess(Res160002 response) {
                            // On success the main screen is started and the returned profile and
                            // login flag are stored before the splash finishes.
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            util.setUserId(response.data.id);
                            util.setHeadImage(response.data.headImage);
                            util.setFullName(response.data.fullName);
                            util.setCharType(response.data.ischarity);
                            util.setDeptType(response.data.deptOverall);
                            util.setIdenType(response.data.isIdentified);
                            util.setLogin(true);
                            finish();
                        }

                        @Override
                        public void onBusinessError(BaseResponse errorResponse) {
                            util.setLogin(false);
                            // Clearing the password means the next onCreate no longer finds both
                            // credentials, so that launch goes straight to login instead of
                            // retrying.
                            util.setPassWord("");
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onError(VolleyError error) {
                            util.setLogin(false);
                            util.setPassWord("");
                            // A network failure is handled like a rejected login: logged out,
                            // password cleared, login screen.
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
        }


    }

    public void getUpdateTime() {
        RequestHelper.getInstance().get(ApiUrls.VERSION_CODES_URL, Res00014.class, null, new ResponseCallback<Res00014>() {
            @Override
            public void onSuccess(final Res00014 response) {
                // The comparison reads the stored times before saveData overwrites them with the
                // new ones. On the first run it is skipped because every table is downloaded in
                // full anyway.
                if (!mIsFirstIn) {
                    contrastData(response);
                }
                UpdateData.saveData(response);
            }

            @Override
            public void onBusinessError(BaseResponse errorResponse) {
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    private void contrastData(Res00014 response) {
        String code;
        // Entries with no stored record are skipped. Each entry whose stored time differs from the
        // server's updateTime triggers one request for its code's items, so three changed codes
        // send three requests.
        for (Res00014.DataBean dataBean : response.data) {
            UpdateData updateDate = UpdateData.getData(String.valueOf(dataBean.id));
            if (null != updateDate) {
                if (!updateDate.time.equals(dataBean.updateTime)) {
                    code = updateDate.code;
                    getNewEnumData(code);
                }
            }
        }
    }

    private void getNewEnumData(String code) {
        Map<String, String> params = new HashMap<>();
        // The changed code is sent as the key query parameter.
        params.put("key", code);
        RequestHelper.getInstance(this).get(ApiUrls.GET_CODE_ITEMS_URL, DictDatasModel.class, params, new ResponseCallback<DictDatasModel>() {
            @Override
            public void onSuccess(DictDatasModel response) {
                // Unlike the bulk loaders, this write runs directly in the callback rather than on
                // the app thread pool.
                DictDatasModel.saveUpdateDataToDB(response.data);
            }

            @Override
            public void onBusinessError(BaseResponse errorResponse) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }
}
