/*
 * Stand-in for the news SDK's light-network layer (outside code): names a response header the
 * vendor's server uses for tracking. The local layer reads no such header.
 */
package com.cyratra.lightnetwork.dynamic_url.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TrackHeader {
    String group();

    String headerReadKey();
}
