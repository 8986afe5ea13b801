package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import unnamed.BoundedCache;

/**
 * Cache of {@link Drawable}s keyed by arbitrary objects.
 */
public final class zak extends BoundedCache<Object, Drawable> {
    public zak() {
        // Passes the fixed bound 10 to BoundedCache; callers cannot choose another.
        super(10);
    }
}
