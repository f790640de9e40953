package com.leeco.login.network;

/**
 * The answer of a LoginApi request.
 */
public interface ResponseCallback<T> {
    void success(T result);

    void failure(ResponseFailureState state, ResponseError error);
}
