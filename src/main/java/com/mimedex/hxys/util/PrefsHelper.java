/*
 * Wraps a single SharedPreferences file held in static fields. init or create must run before any
 * instance method, otherwise prefs is null and every call throws NullPointerException. Each setter
 * commits at once, and getters fall back to fixed defaults (0, "", false or null) unless a default
 * is passed. Named accessors cover lock, fingerprint, login and profile keys, and logout resets
 * most of them.
 */
package com.mimedex.hxys.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Set;

public class PrefsHelper {
	/**
	 * All state is static, so each create call replaces prefs for every instance handed out
	 * earlier, not only the new one.
	 */
	static PrefsHelper instance;
	static Context context;
	static SharedPreferences prefs;
	static String packageName;

	private PrefsHelper() {

	}

	/**
	 * Uses the package name as the preferences file name.
	 */
	public static PrefsHelper init(Context cont) {
		context = cont;
		packageName = context.getPackageName();
		create(cont, packageName);
		return instance;
	}

	public static PrefsHelper create(Context cont, String name) {
		instance = new PrefsHelper();
		context = cont;
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		return instance;
	}

	/**
	 * commit writes to disk before returning and blocks the calling thread.
	 */
	public void setInt(String key, int value) {
		Editor edit = prefs.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	/**
	 * Returns 0 when the key is absent, so a missing key cannot be told apart from a stored 0.
	 */
	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public int getIntOrDefault(String key, int defVal) {
		return prefs.getInt(key, defVal);
	}

	public void setString(String key, String value) {
		Editor edit = prefs.edit();
		edit.putString(key, value);
		edit.commit();
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public String getStringOrDefault(String key, String defVal) {
		return prefs.getString(key, defVal);
	}

	/**
	 * The Boolean is auto-unboxed, so null throws NullPointerException; the same holds for defVal
	 * in getBooleanOrDefault.
	 */
	public void setBoolean(String key, Boolean value) {
		Editor edit = prefs.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	public Boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public Boolean getBooleanOrDefault(String key, Boolean defVal) {
		return prefs.getBoolean(key, defVal);
	}

	public void setLong(String key, long value) {
		Editor edit = prefs.edit();
		edit.putLong(key, value);
		edit.commit();
	}

	public long getLong(String key) {
		return prefs.getLong(key, 0);
	}

	public long getLongOrDefault(String key, long defVal) {
		return prefs.getLong(key, defVal);
	}

	public void setFloat(String key, float value) {
		Editor edit = prefs.edit();
		edit.putFloat(key, value);
		edit.commit();
	}

	public float getFloat(String key) {
		return prefs.getFloat(key, 0);
	}

	public float getFloatOrDefault(String key, float defVal) {
		return prefs.getFloat(key, defVal);
	}

	/**
	 * putStringSet needs API level 11, hence the NewApi suppression.
	 */
	@SuppressLint("NewApi")
	public void setStringSet(String key, Set<String> value) {
		Editor edit = prefs.edit();
		edit.putStringSet(key, value);
		edit.commit();
	}

	/**
	 * 注意：与 putStringSet 方法一样，不应该修改由该方法返回的 Set 实例。
	 */
	@SuppressLint("NewApi")
	public Set<String> getStringSet(String key) {
		// Returns null when the key is absent, not an empty set.
		return prefs.getStringSet(key, null);
	}

	/**
	 * 注意：与 putStringSet 方法一样，不应该修改由该方法返回的 Set 实例。
	 */
	@SuppressLint("NewApi")
	public Set<String> getStringSetOrDefault(String key, Set<String> defVal) {
		return prefs.getStringSet(key, defVal);
	}

	public void setLockNum(String lockNum) {
		Editor edit = prefs.edit();
		edit.putString("lockNum", lockNum);
		edit.commit();
	}

	/**
	 * Returns "" when no value has been stored.
	 */
	public String getLockNum() {
		return prefs.getString("lockNum", "");
	}

	public void setLock(boolean lock) {
		Editor edit = prefs.edit();
		edit.putBoolean("lock", lock);
		edit.commit();
	}

	public boolean isLock() {
		return prefs.getBoolean("lock", false);
	}

	public void setFinger(boolean finger) {
		Editor edit = prefs.edit();
		edit.putBoolean("finger", finger);
		edit.commit();
	}

	public boolean isFinger() {
		return prefs.getBoolean("finger", false);
	}

	public void setUseFinger(boolean useFinger) {
		Editor edit = prefs.edit();
		edit.putBoolean("use_finger", useFinger);
		edit.commit();
	}

	public boolean isUseFinger() {
		return prefs.getBoolean("use_finger", false);
	}

	/**
	 * Reads the is_login key that setLogin writes; it is false when absent.
	 */
	public boolean isLogin() {
		return getBooleanOrDefault("is_login", false);
	}

	public void setUserId(long userId) {
		setLong("userId", userId);
	}

	public long getUserId() {
		return getLongOrDefault("userId", 0);
	}

	public void setUserName(String userName) {
		setString("userName", userName);
	}

	public String getUserName() {
		return getStringOrDefault("userName", "");
	}

	public void setPassWord(String psw) {
		setString("passWord", psw);
	}

	public String getPassWord() {
		return getStringOrDefault("passWord", "");
	}

	public void setLogin(boolean isLogin) {
		setBoolean("is_login", isLogin);
	}

	/**
	 * Only 0 and 1 write anything; setDeptType(2), for example, leaves the stored value unchanged.
	 * setCharType and setIdenType follow the same rule.
	 */
	public void setDeptType(int flag) {
		if (flag == 0) {
			setBoolean("dept_type", false);
		} else if (flag == 1) {
			setBoolean("dept_type", true);
		}
	}

	public boolean isDeptType() {
		return getBoolean("dept_type");
	}

	public void setCharType(int flag) {
		if (flag == 0) {
			setBoolean("char_type", false);
		} else if (flag == 1) {
			setBoolean("char_type", true);
		}
	}

	public boolean isCharType() {
		return getBoolean("char_type");
	}

	public void setIdenType(int flag) {
		if (flag == 0) {
			setBoolean("iden_type", false);
		} else if (flag == 1) {
			setBoolean("iden_type", true);
		}
	}

	public boolean isIdenType() {
		return getBoolean("iden_type");
	}

	public void setVersionCode(int versionCode) {
		setInt("versionCode", versionCode);
	}

	public int getVersionCode() {
		return getIntOrDefault("versionCode", 0);
	}

	public void setFirstIn(boolean isFirstIn) {
		setBoolean("firstIn", isFirstIn);
	}

	/**
	 * Defaults to true, so a fresh install reads true until setFirstIn(false) is called.
	 */
	public boolean isFirstIn() {
		return getBooleanOrDefault("firstIn", true);
	}

	public void setFirstInLock(boolean isFirstInLock) {
		setBoolean("firstInLock", isFirstInLock);
	}

	/**
	 * Defaults to true, the same value that resetLockSettings writes back.
	 */
	public boolean isFirstInLock() {
		return getBooleanOrDefault("firstInLock", true);
	}

	/**
	 * Removes every key in this file, user and lock data included.
	 */
	public void clearAll() {
		Editor edit = prefs.edit();
		edit.clear();
		edit.commit();
	}

	/**
	 * Writes all five lock keys in one commit, restoring the values their getters report for a
	 * fresh install.
	 */
	public void resetLockSettings() {
		Editor edit = prefs.edit();
		edit.putString("lockNum", "");
		edit.putBoolean("finger", false);
		edit.putBoolean("lock", false);
		edit.putBoolean("firstInLock", true);
		edit.putBoolean("use_finger",false);
		edit.commit();
	}

	/**
	 * resetLockSettings commits once and every setter after it commits separately. userName,
	 * versionCode and firstIn keep their stored values.
	 */
	public void logout() {
		resetLockSettings();
		setBoolean("jpush_set_tag_success", false);
		setLogin(false);
		setPassWord("");
		setUserId(0);
		setHeadImage("");
		setFullName("");
		// Flag 0 stores false for each of these three type keys.
		setCharType(0);
		setDeptType(0);
		setIdenType(0);
	}

	public void setHeadImage(String headImage){
		setString("headImage",headImage);
	}

	/**
	 * Returns "" when no head image has been stored.
	 */
	public String getHeadImage(){
		return getString("headImage");
	}
	public void setFullName(String name){
		setString("fullName",name);
	}

	public String getFullName(){
		return getString("fullName");
	}
}
