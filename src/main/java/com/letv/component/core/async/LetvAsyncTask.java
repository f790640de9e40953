package com.letv.component.core.async;

import android.os.Handler;
import android.os.Looper;

/**
 * A task that works on its own thread: onPreExecute on the caller's thread, doInBackground on the
 * worker, then onProgressUpdate (for each publishProgress) and onPostExecute on the main thread.
 */
public abstract class LetvAsyncTask<Progress, Result> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled = false;

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground();

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    @SafeVarargs
    protected final void publishProgress(final Progress... values) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    onProgressUpdate(values);
                }
            }
        });
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /** After cancel, onPostExecute is not called; onCancelled is. */
    public final void cancel() {
        cancelled = true;
    }

    public final void execute() {
        onPreExecute();
        new Thread(getClass().getSimpleName()) {
            @Override
            public void run() {
                final Result result = doInBackground();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            onCancelled();
                        } else {
                            onPostExecute(result);
                        }
                    }
                });
            }
        }.start();
    }
}
