/*
 * Handler on the creating thread's Looper that holds its referent only weakly, so getRef().get()
 * returns null once the referent is collected.
 */
package com.braranor.commontools.utils;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {
    private WeakReference<T> mReference;

    public WeakHandler(T referent) {
        super();
        mReference = new WeakReference<>(referent);
    }

    public WeakReference<T> getRef() {
        return mReference;
    }
}
