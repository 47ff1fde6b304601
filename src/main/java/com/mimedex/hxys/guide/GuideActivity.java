/*
 * Shows the first-run guide as a swipeable pager of full-screen images with a dot indicator, and
 * leaves for the main or login screen when the user taps the last image. While the guide is
 * showing, autoLogin posts any stored credentials to the login endpoint and writes the outcome
 * into PrefsHelper. onPagerItemClick later reads that login flag to pick the next screen, so a tap
 * before the response arrives uses whatever flag was stored before. onCreate also stores the
 * current app version code, which SplashActivity compares on later launches to decide whether to
 * show this guide again.
 */
package com.mimedex.hxys.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.IntentKeys;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.LoginActivity;
import com.mimedex.hxys.activity.MainActivity;
import com.mimedex.hxys.bean.request.Req160002;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res160002;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class GuideActivity extends Activity implements GuidePagerAdapter.PagerItemClickListener {
	/**
	 * One guide page per entry; the array length also sets the page count and the number of
	 * indicator circles, so adding an image here is enough to add a page.
	 */
	private static final int[] resIds = new int[]{R.mipmap.page_guide1, R.mipmap.page_guide2, R.mipmap.page_guide3, R.mipmap.page_guide4};
	private ViewPager mViewPager;
	private ImageView[] views;
	private PrefsHelper preferencesUtil;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GuideActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GuideActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		// Must be set before autoLogin runs, because autoLogin reads the stored credentials from
		// it.
		preferencesUtil = PrefsHelper.init(this);
		mViewPager = (ViewPager) findViewById(R.id.guid_viewpager);

		autoLogin();

		views = new ImageView[resIds.length];
		for (int i = 0; i < resIds.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// CENTER_CROP scales each image evenly to cover the whole page, cropping the overflow
			// instead of stretching.
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(resIds[i]);

			views[i] = imageView;
		}
		GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this, views);
		mViewPager.setAdapter(pagerAdapter);
		// The activity itself is the listener; without it, taps on the last page do nothing.
		pagerAdapter.setListener(this);
		// Storing the running version makes SplashActivity's check (stored code below current
		// code) fail on the next launch, so the guide stays hidden until the app is upgraded
		// again.
		preferencesUtil.setVersionCode(DialogUtils.getAppVersionCode(this));

		MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
		CircleNavigator circleNavigator = new CircleNavigator(this);
		circleNavigator.setFollowTouch(false);
		circleNavigator.setCircleCount(resIds.length);
		// ARGB value: fully opaque red.
		circleNavigator.setCircleColor(0xFFFF0000);

		circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
			@Override
			public void onClick(int index) {
				mViewPager.setCurrentItem(index);
			}
		});


		magicIndicator.setNavigator(circleNavigator);
		// Binds the indicator to the pager so that the highlighted circle follows page changes.
		ViewPagerHelper.bind(magicIndicator, mViewPager);
	}

	private void autoLogin() {
		Req160002 request = new Req160002();
		request.username = preferencesUtil.getUserName();
		request.password = preferencesUtil.getPassWord();
		request.via = IntentKeys.INTEGER_ONE;

		// With an empty user name or password, no request is sent and the stored login flag keeps
		// its value.
		if (!TextUtils.isEmpty(request.username) && !TextUtils.isEmpty(request.password)) {
			RequestHelper.getInstance(this).post(ApiUrls.LOGIN_URL, request, Res160002.class,
					new ResponseCallback<Res160002>() {
						@Override
						public void onSuccess(Res160002 response) {
							// Caches the returned profile so the next screens can read it from
							// PrefsHelper without logging in again.
							preferencesUtil.setLogin(true);
							preferencesUtil.setUserId(response.data.id);
							preferencesUtil.setHeadImage(response.data.headImage);
							preferencesUtil.setFullName(response.data.fullName);
							preferencesUtil.setCharType(response.data.ischarity);
							preferencesUtil.setDeptType(response.data.deptOverall);
							preferencesUtil.setIdenType(response.data.isIdentified);
							preferencesUtil.setLogin(true);
						}

						@Override
						public void onBusinessError(BaseResponse errorResponse) {
							// Any failure marks the user as logged out, which sends the final tap
							// to the login screen.
							preferencesUtil.setLogin(false);
						}

						@Override
						public void onError(VolleyError error) {
							preferencesUtil.setLogin(false);
						}
					});
		}
	}

	@Override
	public void onPagerItemClick(int pos) {
		Intent intent;
		if (preferencesUtil.isLogin()) {
			intent = new Intent(this, MainActivity.class);
		} else {
			intent = new Intent(this, LoginActivity.class);
		}

		// Cleared before leaving, so SplashActivity no longer routes to the guide on later
		// launches.
		preferencesUtil.setFirstIn(false);
		startActivity(intent);
		// Finishing removes the guide from the back stack, so Back from the next screen does not
		// return here.
		finish();
	}
}
