/*
 * Hosts a single fragment chosen by a string passed in the intent under "fragmentType". start
 * builds that intent, and readIntentArgs reads it during BaseActivity.onCreate. initContent puts
 * the string into a HomeIndexInfo as its control name, asks FragmentFactory for a fragment with
 * place STAND, and adds it to contentLayout. The activity finishes itself when the string is empty
 * or the factory returns null.
 */
package com.rennonix.hailive.ui.base;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.FragmentPlace;
import com.rennonix.hailive.bean.home.HomeIndexInfo;
import com.rennonix.hailive.util.FragmentFactory;
import com.rennonix.hailive.util.StringUtils;

public class BaseFragmentActivity extends BaseActivity {

    private String fragmentType;

    public static void start(Context context, String str) {
        Intent intent = new Intent(context, BaseFragmentActivity.class);
        intent.putExtra("fragmentType", str);
        context.startActivity(intent);
    }

    @Override
    protected void readIntentArgs() {
        fragmentType = getIntent().getStringExtra("fragmentType");
    }

    @Override
    protected void initContent() {
        if (StringUtils.isEmpty(fragmentType)) {
            finish();
            return;
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        HomeIndexInfo homeIndexInfo = new HomeIndexInfo();
        homeIndexInfo.setControl_name(fragmentType);
        BaseFragment createFragment = FragmentFactory.createFragment(homeIndexInfo, FragmentPlace.STAND);
        if (createFragment == null) {
            finish();
            return;
        }
        beginTransaction.add(R.id.contentLayout, createFragment);
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // but the transaction can then be lost.
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This activity has no presenter; BaseActivity.onDestroy checks for null before detaching.
        return null;
    }
}
