/*
 * Takes a "packageName" extra, launches that package's launcher intent in a new task and stops
 * itself. On Android O and later it first posts a low-importance notification and enters the
 * foreground.
 */
package com.dradatia.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * 重启应用：按传入的 "packageName" 打开该应用的启动界面，然后结束自己。
 */
public class RestartAppService extends Service {

    private static final String CHANNEL_ID = "restart_app";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 以 startForegroundService 启动时须尽快进入前台
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Creating a channel whose ID already exists adds no second channel, so this can run
            // on every start.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "重启应用", NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_notify_sync)
                    .setContentTitle("正在重启")
                    .build();
            startForeground(1, notification);
        }
        String packageName = intent == null ? null : intent.getStringExtra("packageName");
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, and then nothing is started.
        Intent launch = packageName == null ? null : getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            // A service has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launch);
        }
        stopSelf();
        // Not sticky: if the process is killed, the system does not recreate this service.
        return START_NOT_STICKY;
    }
}
