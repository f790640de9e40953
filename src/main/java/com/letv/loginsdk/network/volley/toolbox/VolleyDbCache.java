package com.letv.loginsdk.network.volley.toolbox;

import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.listener.VolleyCache;

/**
 * A cache of parsed entries; a subclass decides where they are stored.
 */
public abstract class VolleyDbCache<B> implements VolleyCache<B> {
}
