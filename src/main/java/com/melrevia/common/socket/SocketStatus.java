package com.melrevia.common.socket;

/**
 * State of SocketManager's chat connection; CONTENT means connected.
 */
public enum SocketStatus {
    NOSTART, CONNECTING, CONTENT, DISCONNECT, FAILED
}
