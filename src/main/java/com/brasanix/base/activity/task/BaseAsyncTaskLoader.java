package com.brasanix.base.activity.task;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Loader that loads once in the background when started and keeps the result, handing the kept
 * result back when started again.
 */
public abstract class BaseAsyncTaskLoader<T> extends AsyncTaskLoader<T> {

    private T result;

    private boolean loaded = false;

    public BaseAsyncTaskLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // A kept result is handed out at once, and is still reloaded if the content changed in the
        // meantime.
        if (loaded) {
            deliverResult(result);
        }
        if (!loaded || takeContentChanged()) {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(T data) {
        // Kept even while stopped, so the next start can hand it out without loading again.
        result = data;
        loaded = true;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        // After a reset, the next start loads again.
        result = null;
        loaded = false;
    }
}
