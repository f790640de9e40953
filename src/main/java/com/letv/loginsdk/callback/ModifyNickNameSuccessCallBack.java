package com.letv.loginsdk.callback;

/**
 * Empty base listener for nickname changes, with a one-value state enum. Subclasses override the
 * callback method.
 */
public class ModifyNickNameSuccessCallBack implements ModifyNickNameSuccessCallBackInterface {
    public enum ModifyNickNameSuccessState {
        MODIFYNICKNAMESUCCESS;
    }

    @Override
    public void modifyNickNameSuccessCallBack(ModifyNickNameSuccessState state, String oldNickName, String newNickName) {
    }
}
