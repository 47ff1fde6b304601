/*
 * Declares the DBUtils class, which has no fields or methods.
 */
package com.mimedex.hxys.db.util;

public class DBUtils {
}
