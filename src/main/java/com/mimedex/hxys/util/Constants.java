/*
 * Holds shared integer type and code values plus one debug flag; the numbers mean whatever the
 * code that reads them gives them.
 */
package com.mimedex.hxys.util;

public class Constants {

	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	public static final int CODE_10 = 10;
	public static final int CODE_20 = 20;
	public static final int CODE_30 = 30;
	public static final int CODE_40 = 40;
	public static final int CODE_50 = 50;
	public static final int CODE_60 = 60;
	public static final int CODE_70 = 70;
	public static final int CODE_80 = 80;
	public static final int CODE_90 = 90;
	/**
	 * Unlike the other fields this one is not final, so any caller can switch it at runtime and
	 * every reader sees the change.
	 */
	public static boolean debugMode = false;

}
