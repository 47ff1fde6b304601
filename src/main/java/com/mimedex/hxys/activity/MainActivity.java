/*
 * Hosts the main screen: four tab buttons over four fragments looked up by id, where
 * setFragmentIndicator shows one fragment and highlights its button. prepareContentView starts a
 * version check with fixed app parameters, then builds the tab and fragment arrays and selects the
 * first slot. Pressing Back twice within two seconds finishes every activity, and a restored
 * instance sends the user to LoginActivity instead. The class also holds a push-alias handler that
 * retries on timeout, and it saves a city returned by another activity.
 */
package com.mimedex.hxys.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.AppApplication;
import com.mimedex.hxys.IntentKeys;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.fragment.HomeFragment;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.LogUtil;
import com.mimedex.hxys.util.PrefsHelper;
import com.mimedex.hxys.version.UpdateChecker;
import com.mimedex.hxys.widget.TabMenuButton;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MainActivity extends ToolBarActivity {

	private int[] mHostNameIds = { R.string.tab_home, R.string.tab_patient, R.string.tab_me};
	private int[] mTabImageResources = new int[] { R.drawable.tab_home_selector, R.drawable.tab_patient_selector, R.drawable.tab_me_selector};
	private Fragment[] mFragments;
	private FragmentTabHost mTabHost;
	private TabMenuButton[] mTabButtons;
	private FragmentManager fragmentManager;
	private SharedPreferences sp;
	private PrefsHelper preferencesUtil;
	/**
	 * The what value for mHandler's alias request.
	 */
	private static final int MSG_SET_ALIAS = 1001;

	@Override
	public int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	public void prepareContentView() {
		setSwipeBackEnable(false);
		preferencesUtil = PrefsHelper.init(this);
		// Update-check parameters: appType "16" and via from IntentKeys.INTEGER_ONE, the same via
		// value LoginActivity sends.
		Map<String,String> map = new HashMap<>();
		map.put("appType","16");
		map.put("via",String.valueOf(IntentKeys.INTEGER_ONE));
		UpdateChecker checker = new UpdateChecker(this, ApiUrls.VERSION_URL,map,R.mipmap.logo, false);
		checker.checkUpdate();
		// initTab and initFragment must run before setFragmentIndicator(0), which indexes both
		// arrays.
		initTab();
		initFragment();
		setFragmentIndicator(0);
	}

	@Override
	protected void restoreInstance(Bundle savedInstanceState) {
		super.restoreInstance(savedInstanceState);
		// When the activity is recreated from saved state, it opens LoginActivity and finishes
		// itself.
		jumpToLoginActivity();
	}

	@Override
	public void prepareContentData() {
	}

	@Override
	protected boolean getToolBarVisible() {
		return false;
	}

	private void initFragment() {
		// Slots 0 to 3 line up with mTabButtons by index; setFragmentIndicator and
		// onActivityResult rely on that order.
		mFragments = new Fragment[4];
		mFragments[0] = getSupportFragmentManager().findFragmentById(R.id.fragment_home);
		mFragments[1] = getSupportFragmentManager().findFragmentById(R.id.fragment_patient);
		mFragments[2] = getSupportFragmentManager().findFragmentById(R.id.fragment_academics);
		mFragments[3] = getSupportFragmentManager().findFragmentById(R.id.fragment_my);
	}

	private void initTab() {
		mTabButtons = new TabMenuButton[4];
		mTabButtons[0] = (TabMenuButton) findViewById(R.id.tab_home);
		mTabButtons[1] = (TabMenuButton) findViewById(R.id.tab_patient);
		mTabButtons[2] = (TabMenuButton) findViewById(R.id.tab_academics);
		mTabButtons[3] = (TabMenuButton) findViewById(R.id.tab_my);
		mTabButtons[0].setTitle(getString(R.string.tab_home));
		mTabButtons[0].setIndex(0);
		mTabButtons[0].setSelectedImage(ContextCompat.getDrawable(this, R.mipmap.home_click_navigation));
		mTabButtons[0].setUnselectedImage(ContextCompat.getDrawable(this, R.mipmap.home_default_navigation));
		mTabButtons[1].setTitle(getString(R.string.tab_patient));
		mTabButtons[1].setIndex(1);
		mTabButtons[1].setSelectedImage(ContextCompat.getDrawable(this, R.mipmap.patient_click_navigation));
		mTabButtons[1].setUnselectedImage(ContextCompat.getDrawable(this,R.mipmap.patient_default_navigation));
		mTabButtons[2].setTitle(getString(R.string.tab_academics));
		mTabButtons[2].setIndex(2);
		mTabButtons[2].setSelectedImage(ContextCompat.getDrawable(this, R.mipmap.answer_click_navigation));
		mTabButtons[2].setUnselectedImage(ContextCompat.getDrawable(this,R.mipmap.answer_default_navigation));
		mTabButtons[3].setTitle(getString(R.string.tab_me));
		mTabButtons[3].setIndex(3);
		mTabButtons[3].setSelectedImage(ContextCompat.getDrawable(this, R.mipmap.my_click_navigation));
		mTabButtons[3].setUnselectedImage(ContextCompat.getDrawable(this,R.mipmap.my_default_navigation));
	}

	/**
	 * 设置目前显示的Fragment
	 * 
	 * @param index
	 */
	public void setFragmentIndicator(int index) {
		// Hides all four fragments and shows the one at index in a single transaction, then clears
		// every button's selection and selects index. index must be between 0 and 3.
		getSupportFragmentManager().beginTransaction().hide(mFragments[0]).hide(mFragments[1])
				.hide(mFragments[2]).hide(mFragments[3])
				.show(mFragments[index]).commit();
		mTabButtons[0].setSelectedButton(false);
		mTabButtons[1].setSelectedButton(false);
		mTabButtons[2].setSelectedButton(false);
		mTabButtons[3].setSelectedButton(false);
		mTabButtons[index].setSelectedButton(true);
	}

	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			// A press more than 2000 ms after the last recorded one shows a hint and starts a new
			// window; presses at 10 000 and 11 500 ms finish on the second press. exitTime starts
			// at 0, so the first press always shows the hint.
			if((System.currentTimeMillis() -exitTime) >2000){
				DialogUtils.showToast(this, R.string.app_exit_hint);
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				AppApplication.getInstance().finishAllActivities();
			}
			// Returning true consumes Back, so the default handling that would finish the activity
			// does not run.
			return true;
		}
		return super.onKeyDown(keyCode,event);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void chatDoubleListener() {
	}

	/**
	 * Result 0 stores the success flag under IntentKeys.JPUSH_SET_TAG_SUCCESS, 6002 posts the
	 * alias again after 60 s, and other codes are only logged.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
				case 0:
					LogUtil.d("Set tag and alias success");
					preferencesUtil.setBoolean(IntentKeys.JPUSH_SET_TAG_SUCCESS, true);
					break;
				case 6002:
					LogUtil.d("Failed to set alias and tags due to timeout. Try again after 60s.");
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
					break;
				default:
					LogUtil.d("Failed with errorCode = " + code);
			}
		}
	};

	/**
	 * Bound to the main looper; MSG_SET_ALIAS passes msg.obj to JPush as the alias string, with
	 * null tags.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_SET_ALIAS:
					LogUtil.d("Set alias in handler.");
					JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
					break;
				default:
					LogUtil.d("Unhandled msg - " + msg.what);
			}
		}
	};
	private void setAlias(){
		long userId = 123456L;
		String imei = DialogUtils.getImei(this);
		// The alias is userId as a decimal string and is posted to mHandler right away.
		String alias = String.valueOf(userId);
		LogUtil.d("userId==" + userId);
		LogUtil.d("imei==" + imei);
		LogUtil.d("alias==" + alias);
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
	}

	private void jumpToLoginActivity(){
		// Opens LoginActivity through DialogUtils, then closes this screen.
		DialogUtils.navigateTo(this, LoginActivity.class);
		finish();
	}

	@Override
	public void finish(){
		// Zero for both animations removes the transition when this screen closes.
		super.finish();

		// override transitions
		overridePendingTransition(0,0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 10 with result code 20 is handled. The returned city and cityId go to
		// the fragment in slot 0, which the cast requires to be a HomeFragment, and are saved
		// under the keys "city" and "cityId".
		if(requestCode == 10 && resultCode == 20){
			((HomeFragment)mFragments[0]).refreshCityLocation(data.getStringExtra("city"),data.getStringExtra("cityId"));
			preferencesUtil.setString("city",data.getStringExtra("city"));
			preferencesUtil.setString("cityId",data.getStringExtra("cityId"));
			LogUtil.d("主页收到"+" city: " + data.getStringExtra("city") + "cityId: " + data.getStringExtra("cityId"));
		}
	}

}
