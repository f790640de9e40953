package com.easy.android.framework.mvc.command;

import android.os.Handler;
import android.os.Looper;

import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;

/**
 * A command registered under a key on the EAApplication. doCommand makes a new instance for each
 * run and calls executeCommand off the UI thread; the send*Message calls reach the listener on the
 * main looper.
 */
public abstract class EACommand {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EARequest request;
    private EAIResponseListener responseListener;

    protected abstract void executeCommand();

    public EARequest getRequest() {
        return request;
    }

    public void setRequest(EARequest request) {
        this.request = request;
    }

    public void setResponseListener(EAIResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    protected void sendSuccessMessage(final Object data) {
        final EAIResponseListener listener = responseListener;
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(response(data));
                }
            });
        }
    }

    protected void sendFailureMessage(final Object data) {
        final EAIResponseListener listener = responseListener;
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(response(data));
                }
            });
        }
    }

    protected void sendRuningMessage(final Object data) {
        final EAIResponseListener listener = responseListener;
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRuning(response(data));
                }
            });
        }
    }

    /**
     * Runs the command on the calling (background) thread: onStart, executeCommand, onFinish; an
     * exception of the command goes to onFailure with the exception as data.
     */
    public final void execute() {
        final EAIResponseListener listener = responseListener;
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart();
                }
            });
        }
        try {
            executeCommand();
        } catch (Exception e) {
            sendFailureMessage(e);
        } finally {
            if (listener != null) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish();
                    }
                });
            }
        }
    }

    private static EAResponse response(Object data) {
        EAResponse response = new EAResponse();
        response.setData(data);
        return response;
    }
}
