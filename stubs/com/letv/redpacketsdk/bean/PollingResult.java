/* Stand-in for the red-packet (campaign) SDK the home and member screens call: written from those callers; its server is not rebuilt, and the stand-in answers that no campaign is running. */
package com.letv.redpacketsdk.bean;

public class PollingResult {
    /** Minutes between polls; -1 for none. */
    public int rollRate;
    /** 0 switches polling off. */
    public int rollSwitch;
    public boolean hasRedPacket;
}
