package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import android.support.v4.util.LruCache;

/**
 * Cache of {@link Drawable}s keyed by arbitrary objects.
 */
public final class zak extends LruCache<Object, Drawable> {
    public zak() {
        // Passes the fixed bound 10 to LruCache; callers cannot choose another.
        super(10);
    }
}
