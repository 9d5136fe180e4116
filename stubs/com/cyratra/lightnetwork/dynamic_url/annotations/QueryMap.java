/*
 * Stand-in for the news SDK's light-network layer (outside code): request annotation read by
 * NetworkExecutable.
 */
package com.cyratra.lightnetwork.dynamic_url.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
public @interface QueryMap {

}
