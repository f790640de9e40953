/*
 * Stands in for the Umeng push SDK (com.umeng.message), which no registry serves. Push is a
 * switch kept in memory; no device token is ever issued.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
