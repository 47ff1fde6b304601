/*
 * Tests the reference-data sync run at splash: regions, dictionaries, countries, nations and enums
 * are written to the ActiveAndroid database and read back through the DAOs. The helper stored()
 * checks one known row or table from each kind, and requests() counts GETs of a path after a log
 * index. Between runs the tests change the fake server's state to show three things: later runs
 * fetch only what changed, retry what failed, and recover from an offline first run. Two further
 * tests cover the guide's re-login after an upgrade and the back button on splash.
 */
package com.mimedex.hxys.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.activeandroid.query.Select;
import com.mimedex.hxys.AppTest;
import com.mimedex.hxys.activity.LoginActivity;
import com.mimedex.hxys.activity.MainActivity;
import com.mimedex.hxys.db.country.CountryListDao;
import com.mimedex.hxys.db.dictdata.DictDatasModel;
import com.mimedex.hxys.db.enumdata.EnumDatasModelBean;
import com.mimedex.hxys.db.nation.NationListData;
import com.mimedex.hxys.db.region.RegionsResult;
import com.mimedex.hxys.db.region.RegionsResultDao;
import com.mimedex.hxys.guide.GuideActivity;
import com.mimedex.hxys.guide.SplashActivity;
import com.mimedex.hxys.util.PrefsHelper;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The first run downloads the reference data into the database, where later screens read it. */
public class FirstRunTest extends AppTest {

    private static boolean stored() {
        // The && chain checks each source in order and stops at the first one missing, so the
        // result is true only when all five kinds are present.
        return RegionsResultDao.getCountyById("440106") != null && "住院医师".equals(DictDatasModel.getDataName(4, "4"))
                && CountryListDao.getCountryItem("JP") != null && new Select().from(NationListData.class).exists()
                && new Select().from(EnumDatasModelBean.class).exists();
    }

    private static long requests(int from, String path) {
        // The trailing space in the prefix matches the exact path, so a longer path that starts
        // the same way is not counted.
        return server.log().stream().skip(from).filter(l -> l.startsWith("GET " + path + " ")).count();
    }

    @Test
    public void firstRunStoresReferenceDataThatALaterRunReadsBack() {
        int from = server.log().size();
        GuideActivity guide = follow(nextStarted(start(SplashActivity.class)));
        waitFor("the reference data in the database", FirstRunTest::stored);
        // Clicking pager item 3 leaves the guide. The next start of splash then goes to login
        // instead of the guide.
        guide.onPagerItemClick(3);

        // Adds item "5" to dictionary "4" on the server, which changes that dictionary's update
        // time.
        server.state.putDictItem("4", "5", "医师");
        SplashActivity later = start(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted(later).getComponent().getClassName());
        // a later run fetches only the dictionary whose update time changed
        waitFor("the changed dictionary", () -> "医师".equals(DictDatasModel.getDataName(4, "5")));
        // One request of each path since the first run shows that the second run fetched neither
        // the whole dictionary list nor the region tree again.
        assertEquals(1, requests(from, "/public/pub/codes/getItems"));
        assertEquals(1, requests(from, "/public/pub/region/tree"));
        assertEquals("西湖区", RegionsResultDao.getCountyById("330106").name);
        assertEquals("杭州市", RegionsResultDao.getCityById("330100").name);
        // Province 440000 is expected to hold exactly two cities in the fake data.
        assertEquals(2, RegionsResult.getCitiesByProvinceId("440000").size());
        assertEquals("骨科", DictDatasModel.getDataName(2, "202"));
        assertEquals("主治医师", DictDatasModel.getDataName(4, "3"));
        assertEquals("日本", CountryListDao.getCountryItem("JP").name);
    }

    @Test
    public void aFailedDownloadIsFetchedAgainOnTheNextRun() {
        // Region download fails or yields nothing on the first run, while the dictionaries still
        // arrive, four items under type 4.
        server.state.regions.clear();
        follow(nextStarted(start(SplashActivity.class)));
        waitFor("the dictionaries", () -> DictDatasModel.getAllByType(4).size() == 4);
        assertNull(RegionsResultDao.getProvinceById("440000"));

        // reset restores the server's regions. The next run must fetch them without fetching the
        // dictionaries again.
        server.reset();
        server.state.putDictItem("4", "5", "医师");
        int from = server.log().size();
        SplashActivity again = start(SplashActivity.class);
        // The first run never left the guide, so this start shows the guide again.
        assertEquals(GuideActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        waitFor("the regions and the changed dictionary", () -> stored() && "医师".equals(DictDatasModel.getDataName(4, "5")));
        // Zero getItems requests show that the changed dictionary came by another path than the
        // full item list.
        assertEquals(0, requests(from, "/public/pub/codes/getItems"));
    }

    @Test
    public void referenceDataMissedByAnOfflineFirstRunIsFetchedOnALaterRun() {
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // A null active network makes the app see itself as offline for the first run. The real
        // info is put back before the second run.
        shadowOf(net).setActiveNetworkInfo(null);
        GuideActivity guide = follow(nextStarted(start(SplashActivity.class)));
        guide.onPagerItemClick(3);
        shadowOf(net).setActiveNetworkInfo(online);
        start(SplashActivity.class);
        waitFor("the reference data in the database", FirstRunTest::stored);
    }

    @Test
    public void afterAnUpgradeTheGuideLogsInAgainAndLeadsToMain() {
        UpdateTest.settings();
        // Stores version code 213, which is lower than the one the installed app reports, so
        // splash treats this start as an upgrade and shows the guide.
        PrefsHelper.init(RuntimeEnvironment.getApplication()).setVersionCode(213);
        int from = server.log().size();
        GuideActivity guide = follow(nextStarted(start(SplashActivity.class)));
        // Credentials saved by the earlier login let the guide log in successfully while it is
        // shown.
        waitFor("the guide's login", () -> server.log().stream().skip(from).anyMatch(l -> l.equals("POST /app-hospital/login -> 0")));
        guide.onPagerItemClick(3);
        assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
    }

    @Test
    public void backOnTheSplashScreenOpensNoScreenLater() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        // After back is pressed, the activity is destroyed and two seconds of main-looper time
        // pass, covering any delayed navigation that splash posts.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
