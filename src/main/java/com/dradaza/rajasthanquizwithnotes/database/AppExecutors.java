/*
 * Lazily builds one shared pair of executors on the first getInstance call. Callers run work on
 * diskIO and post results back through mainThread.
 */
package com.dradaza.rajasthanquizwithnotes.database;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One background thread for database and network work, and the main thread for the views.
 */
public class AppExecutors {
    private static AppExecutors instance;
    /**
     * A single thread, so tasks run one at a time in the order they were submitted.
     */
    private final Executor diskIO = Executors.newSingleThreadExecutor();
    private final Executor mainThread;

    private AppExecutors() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Each task is posted to the main looper's queue and runs after whatever is already
        // queued.
        mainThread = handler::post;
    }

    public static synchronized AppExecutors getInstance() {
        if (instance == null) instance = new AppExecutors();
        return instance;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor mainThread() {
        return mainThread;
    }
}
