/*
 * Holds one Gson configured in a static initializer; every method delegates to it.
 */
package com.mimedex.hxys.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public class JsonUtils {
	private static Gson gson;

	static {
		GsonBuilder builder = new GsonBuilder();
		// Replaces Gson's default exclusions, so final fields, besides transient and static ones,
		// are neither written nor read.
		builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT,
				Modifier.STATIC);
		gson = builder.create();
	}

	public static <T> String toJson(T t) {
		return gson.toJson(t);
	}

	public static <T> T fromJson(String jsonString, Class<T> classOfT) throws JsonSyntaxException {
		return gson.fromJson(jsonString,classOfT);
	}

	public static <T> T fromJson(JsonObject json, Class<T> classOfT) throws JsonSyntaxException {
		return gson.fromJson(json,classOfT);
	}

	/**
	 * Use this overload for generic targets such as a list type built with TypeToken; malformed
	 * input throws JsonSyntaxException.
	 */
	public static <T> T fromJson(String jsonString, Type typeOfT) throws JsonSyntaxException {
		return gson.fromJson(jsonString,typeOfT);
	}
}
