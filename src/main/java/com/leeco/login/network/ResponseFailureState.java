package com.leeco.login.network;

/**
 * Why a LoginApi request failed: the network, or the account server's refusal.
 */
public enum ResponseFailureState {
    NETWORK_ERROR, RESULT_ERROR
}
