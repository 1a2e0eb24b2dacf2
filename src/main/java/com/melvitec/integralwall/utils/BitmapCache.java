/*
 * Keeps bitmaps by string id behind soft references in a synchronized map, so the collector may
 * reclaim them under memory pressure. getBitmap then returns null, just as it does for an unknown
 * id.
 */
package com.melvitec.integralwall.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BitmapCache {
    private Map cache = Collections.synchronizedMap(new HashMap());

    public Bitmap getBitmap(String id) {
        if(!cache.containsKey(id))
            return null;
        SoftReference ref = (SoftReference)cache.get(id);
        return (Bitmap)ref.get();
    }

    public void putBitmap(String id, Bitmap bitmap) {
        cache.put(id, new SoftReference(bitmap));
    }

}
