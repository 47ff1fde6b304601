package com.mimedex.hxys;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import com.mimedex.hxys.activity.LoginActivity;
import com.mimedex.hxys.guide.GuideActivity;
import com.mimedex.hxys.guide.SplashActivity;
import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void firstRunShowsTheGuideAndALaterRunWithoutLoginShowsLogin() {
        SplashActivity splash = start(SplashActivity.class);
        GuideActivity guide = follow(nextStarted(splash));

        ViewPager pager = (ViewPager) guide.findViewById(R.id.guid_viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        final View[] last = new View[1];
        waitFor("the last guide page", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).hasOnClickListeners()) {
                    last[0] = pager.getChildAt(i);
                }
            }
            return last[0] != null;
        });
        last[0].performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(guide).getComponent().getClassName());

        SplashActivity again = start(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }
}
