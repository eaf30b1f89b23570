/*
 * Holds one empty, publicly reachable HashMap; the constructor takes a Context and a ContextHolder
 * but stores neither.
 */
package app.state;

import app.context.ContextHolder;

import android.content.Context;

import java.util.HashMap;

public final class CacheHolder {

    public final HashMap entries = new HashMap<>();

    public CacheHolder(Context context, ContextHolder contextHolder) {
    }
}
