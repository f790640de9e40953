package com.android.internal.util;

/**
 * Stands in for the platform's hidden Predicate interface, which Fresco 1.x's memory caches take
 * (AndroidPredicates) and which the SDK 35 class library no longer carries.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
