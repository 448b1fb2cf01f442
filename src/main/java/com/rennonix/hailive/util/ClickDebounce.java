/*
 * Splits taps on one view into single and double clicks using a 350 ms window. The first tap
 * clears noPendingClick and starts a thread that sleeps 350 ms; a second tap inside that window
 * sets the flag back and calls onDoubleClick directly, so the waking thread finds the flag set and
 * does nothing. If no second tap came, the thread resets the flag and sends the view through the
 * handler, which calls onSingleClick.
 */
package com.rennonix.hailive.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class ClickDebounce {
    public static void setDebouncedClickListener(final View view, final ClickCallback callback) {
        // A null callback leaves the view's existing click listener in place.
        if (callback == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private boolean noPendingClick = true;
            // Built with the no-argument constructor when setDebouncedClickListener runs, so
            // onSingleClick runs on the looper of the thread that called it.
            private Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    callback.onSingleClick((View) msg.obj);
                }
            };

            @Override
            public void onClick(final View v) {
                if (noPendingClick) {
                    noPendingClick = false;
                    Thread checkDoubleTouchThread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(350);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (!noPendingClick) {
                                noPendingClick = true;
                                Message message = handler.obtainMessage();
                                message.obj = v;
                                handler.sendMessage(message);
                            }
                        }
                    };
                    checkDoubleTouchThread.start();
                } else {
                    //双击事件
                    noPendingClick = true;
                    callback.onDoubleClick(v);
                }
            }
        });
    }

    public interface ClickCallback {
        void onSingleClick(View v);

        void onDoubleClick(View v);
    }
}
