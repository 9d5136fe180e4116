/*
 * Declares start, stop and destroy callbacks that each take a LifecycleOwner, on top of the
 * androidx LifecycleObserver marker interface.
 */
package com.braranor.translation.util;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

@SuppressWarnings("WeakerAccess")
public interface BannerLifecycleObserver extends LifecycleObserver {

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);
}
