package com.melrevia.common.socket.entity.enumerate;

public enum DEVICE_TYPE {
    ANDROID, IOS, WEB
}
