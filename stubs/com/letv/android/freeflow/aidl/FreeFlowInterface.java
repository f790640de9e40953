package com.letv.android.freeflow.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stands in for the interface of the device's free-data-flow service
 * (com.letv.android.freeflow.aidl.FreeFlowService, another app). Only a service in this process can
 * be reached: asInterface answers null for any other binder.
 */
public interface FreeFlowInterface extends IInterface {

    /** Asks for the app's free-flow status; the answer comes to the callback. */
    void getFlowStatus(String appName, String type, FreeFlowCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements FreeFlowInterface {
        private static final String DESCRIPTOR = "com.letv.android.freeflow.aidl.FreeFlowInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static FreeFlowInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof FreeFlowInterface ? (FreeFlowInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
