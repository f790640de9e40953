package com.letv.loginsdk.callback;

/**
 * Listener contract that receives a state plus the old and new nickname.
 */
public interface ModifyNickNameSuccessCallBackInterface {
    void modifyNickNameSuccessCallBack(ModifyNickNameSuccessCallBack.ModifyNickNameSuccessState state, String oldNickName, String newNickName);
}
