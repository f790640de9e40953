package com.letv.android.freeflow.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stands in for the callback interface of the device's free-data-flow service (another app): it
 * tells the app its free-flow status.
 */
public interface FreeFlowCallback extends IInterface {

    /**
     * @param status    7 not opened, 1 little left, 4 used up this month
     * @param restBytes what is left
     */
    void onStatusResult(boolean success, int type, int status, long restBytes, String prompt, String tips)
            throws RemoteException;

    abstract class Stub extends Binder implements FreeFlowCallback {
        private static final String DESCRIPTOR = "com.letv.android.freeflow.aidl.FreeFlowCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
