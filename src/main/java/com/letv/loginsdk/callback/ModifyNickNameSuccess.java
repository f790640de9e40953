/*
 * Singleton that relays a nickname change to one registered listener. setmCallBack stores the
 * listener, and callBack forwards the old and new nickname with MODIFYNICKNAMESUCCESS. With no
 * listener set, callBack does nothing. No method here clears the listener, so it stays until
 * replaced.
 */
package com.letv.loginsdk.callback;

public class ModifyNickNameSuccess {
    /**
     * volatile keeps the double-checked locking in getInstance correct across threads.
     */
    private static volatile ModifyNickNameSuccess mModifyNickNameSuccess = null;

    private ModifyNickNameSuccess() {
    }

    public static ModifyNickNameSuccess getInstance() {
        if (mModifyNickNameSuccess == null) {
            synchronized (ModifyNickNameSuccess.class) {
                if (mModifyNickNameSuccess == null) {
                    mModifyNickNameSuccess = new ModifyNickNameSuccess();
                }
            }
        }
        return mModifyNickNameSuccess;
    }


    private ModifyNickNameSuccessCallBack mCallBack;

    public ModifyNickNameSuccessCallBack getmCallBack() {
        return mCallBack;
    }

    public void setmCallBack(ModifyNickNameSuccessCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Reads the listener through getInstance(), the same object as this. A null listener skips the
     * call.
     */
    public void callBack(String oldNickName, String newNickName) {
        ModifyNickNameSuccessCallBack modifyNickNameSuccessCallBack = getInstance().getmCallBack();
        if (modifyNickNameSuccessCallBack != null) {
            modifyNickNameSuccessCallBack.modifyNickNameSuccessCallBack(ModifyNickNameSuccessCallBack.ModifyNickNameSuccessState.MODIFYNICKNAMESUCCESS, oldNickName, newNickName);
        }
    }
}
