package com.android.internal.util;

/**
 * Stand-in for the platform interface that Fresco 1.3.0 links against and that Android SDK 35 no longer
 * ships (Fresco's cache-clearing methods take one).
 */
public interface Predicate<T> {
    boolean apply(T t);
}
