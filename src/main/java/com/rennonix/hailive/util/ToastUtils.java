/*
 * Shows toasts through one shared Toast so that a new message replaces the text of the current one
 * instead of stacking. showToast starts a short-lived thread that posts a ToastShowTask to the
 * main looper, where the shared toast is created on first use and afterwards only has its text
 * changed before show().
 */
package com.rennonix.hailive.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * toast工具类
 * 主要功能:复用同一个Toast,避免多次显示叠加
 */
public class ToastUtils {
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showShortToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 弹出Toast显示提示信息
     */
    public static void showToast(Context context, String msg, int duration) {
        new Thread(new ToastTask(msg, context, duration)).start();
    }

    final static class ToastTask implements Runnable {
        ToastTask(String msg, Context context, int duration) {
            this.msg = msg;
            this.context = context;
            this.duration = duration;
        }

        @Override
        public void run() {
            mainHandler.post(new ToastShowTask(this));
        }

        final String msg;
        final Context context;
        final int duration;

        class ToastShowTask implements Runnable {

            ToastShowTask(ToastTask task) {
                this.task = task;
            }

            final ToastTask task;

            @Override
            public void run() {
                synchronized (toastLock) {
                    if (toast != null) {
                        toast.setText(task.msg);
                    } else {
                        // Only the first call's context and duration are used; later calls change
                        // just the text.
                        toast = Toast.makeText(task.context, task.msg, task.duration);
                    }
                    toast.show();
                }
            }
        }

    }

    static Toast toast = null;
    /**
     * Guards the shared toast; every show task runs on the main looper.
     */
    static Object toastLock = new Object();

}
