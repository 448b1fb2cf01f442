/*
 * Centered popup that shows a vote result. showResult fills the icon, title and message, and
 * showAutoDismiss shows the dialog and closes it after the given delay. Both use the views and the
 * Handler created in initView.
 */
package com.rennonix.hailive.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.util.StringUtils;

public class Sp5Dialog extends Dialog {
    private Context context;
    private Handler handler;
    private TextView titleView, messageView;
    private ImageView iconView;
    public Sp5Dialog(Context context) {
        super(context, R.style.Theme_Dialog_Transparent);
        // initView runs before context is assigned; it does not read that field.
        initView();
        this.context=context;
    }

    private void initView() {
        //设置布局
        setContentView(R.layout.dialog_vote_result);
        //设置窗口属性
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's bounds reach the windows behind
        // it.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        titleView = findViewById(R.id.vote_title);
        messageView = findViewById(R.id.vote_message);
        iconView = findViewById(R.id.vote_icon);
        // A no-argument Handler binds to the creating thread's Looper, so the dialog must be built
        // on a thread that has one.
        handler = new Handler();
    }

    public void showResult(boolean success, String s){

      if(success){
          iconView.setImageResource(R.mipmap.dy18);
          titleView.setText("投票成功");
      }else{
          iconView.setImageResource(R.mipmap.dy17);
          titleView.setText("投票失败");
      }

        // A null or empty message clears text left over from an earlier result.
        if(!StringUtils.isEmpty(s)){
          messageView.setText(s);
      }else{
          messageView.setText("");
      }
    }

    public void showAutoDismiss(int ms) {
        show();
        if (handler != null) {
            // Clearing pending callbacks restarts the timer: calling with 2000 and then with 1000
            // one second later closes the dialog 1000ms after the second call.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The isShowing check skips a dialog that is already closed; exceptions
                        // thrown while dismissing are printed and swallowed.
                        if(isShowing()){
                            dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, ms);
        }
    }
}
