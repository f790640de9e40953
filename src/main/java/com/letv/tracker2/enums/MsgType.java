package com.letv.tracker2.enums;

/**
 * Kinds of stored messages; the name starts the file name of a message kept for a later send.
 */
public enum MsgType {
    App, Event, Widget, VideoPlay, MusicPlay, Batch
}
