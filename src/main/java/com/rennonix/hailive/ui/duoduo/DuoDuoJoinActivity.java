/*
 * A landing screen opened through start with an activity id, offering two ways forward. Each
 * closes this screen after launching the next. The right title-bar group opens DuoDuoActivity, and
 * the button opens DuoDuoDetailActivity for the stored id with 1 as the third argument. The left
 * title-bar group is hidden.
 */
package com.rennonix.hailive.ui.duoduo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.widget.TitleBar;

public class DuoDuoJoinActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    public TitleBar titleBar;
    @BindView(R.id.tv_btn)
    public TextView tv_btn;

    /**
     * Read from the activity_id extra. It is 0 when the extra is absent.
     */
    private int activityId;

    public static void start(Context context, int activityId) {
        Intent intent = new Intent(context, DuoDuoJoinActivity.class);
        intent.putExtra("activity_id", activityId);
        context.startActivity(intent);
    }

    @Override
    protected void readIntentArgs() {
        activityId = getIntent().getIntExtra("activity_id", 0);
    }

    @Override
    protected void initContent() {
        // INVISIBLE keeps the left group's space, so the title bar's layout does not shift.
        titleBar.getLeftGroup().setVisibility(View.INVISIBLE);
        titleBar.getRightGroup().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DuoDuoJoinActivity.this, DuoDuoActivity.class));
                // finish after startActivity removes this screen from the back stack, so Back does
                // not return here.
                finish();
            }
        });
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DuoDuoDetailActivity.start(DuoDuoJoinActivity.this, activityId, 1);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_duoduo_join;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
