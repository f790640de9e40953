package com.google.android.gms.common.api;

/** Stand-in for Google Play services' Api descriptor. */
public class Api<O> {
}
