/*
 * Stand-in for the news SDK's global uncaught-exception hook (outside code): a handler takes the
 * crashes it recognises; sdk.plus.internal.SdkComponents installs it.
 */
package com.cyratra.android.global_components.gueh;

public abstract class TaboolaExceptionHandler {

    public abstract boolean isHandling(Throwable throwable);

    public abstract void handle(Throwable throwable);
}
