/*
 * A started, unbindable Android service that, when the app's task is removed, posts a
 * DispatchRunnable built from this service and 25 to the main thread three seconds later.
 */
package com.lorrovia.yatha.services;

import app.ui.DispatchRunnable;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public final class SpendTimeService extends Service {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Null refuses binding, so the service can only be started.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int i, int i2) {
        // 2 is Service.START_NOT_STICKY: the system does not recreate it after killing it.
        return 2;
    }

    @Override
    public final void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
        Looper mainLooper = Looper.getMainLooper();
        // Posting on the main looper runs the runnable on the UI thread after 3000 ms.
        new Handler(mainLooper).postDelayed(new DispatchRunnable(this, 25), 3000L);
    }
}
