/*
 * Stand-in for the news SDK's light-network layer (outside code): the connection state the
 * network manager reports.
 */
package com.cyratra.lightnetwork;

public enum State {
    CONNECTED,
    DISCONNECTED
}
