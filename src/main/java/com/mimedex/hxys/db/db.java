/*
 * Declares an empty class with no fields, methods or annotations.
 */
package com.mimedex.hxys.db;

public class db {
}
