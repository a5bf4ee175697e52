/*
 * Reports, off the main thread, whether the app is in the foreground. doInBackground takes the
 * first Context argument, switches to its application context and returns isAppOnForeground, which
 * AsyncTask passes to onPostExecute. On API 19 and lower the package of the top running task is
 * compared with the app's package. On newer versions the app counts as foreground when a running
 * process named exactly like the package has foreground importance.
 */
package com.zenmeren.commons.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.util.List;

public class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {
    @Override
    protected Boolean doInBackground(Context... params) {
        // Exactly one non-null Context must be passed to execute, since params[0] is read without
        // any check.
        final Context context = params[0].getApplicationContext();

        return isAppOnForeground(context);
    }

    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager == null) {
            return false;
        } else if (Build.VERSION.SDK_INT <= 19) {
            // Up to KitKat the top running task is checked
            try {
                // Only the single top task is requested. A SecurityException from a missing
                // permission is logged, and the method then falls through to return false.
                List<ActivityManager.RunningTaskInfo> appProcesses = activityManager.getRunningTasks(1);
                if (appProcesses == null || appProcesses.isEmpty()) {
                    return false;
                }

                final ActivityManager.RunningTaskInfo task = appProcesses.get(0);
                return Boolean.TRUE.equals(task.topActivity.getPackageName().equals(context.getPackageName()));
            } catch (SecurityException e) {
                // uups no permission ??
                LogUtils.e("Es necesario declarar el permiso GET_TASK con maxSdkVersion 19 para que funcionen correctamente las notificaciones en KitKat e inferiores");
            }
        } else {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }

            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // The process name must equal the package name exactly, so a process declared with
                // a separate android:process name never matches.
                if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }

        return false;
    }
}
