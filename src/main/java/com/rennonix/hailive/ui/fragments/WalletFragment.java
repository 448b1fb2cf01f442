/*
 * Displays the balance text passed in by the caller, and opens a HomeSecondActivity page when the
 * record row is tapped.
 */
package com.rennonix.hailive.ui.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.hailive.R;
import com.rennonix.hailive.ui.activitys.HomeSecondActivity;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;

public class WalletFragment extends BaseFragment {

  @BindView(R.id.tv_balance)
  TextView tv_balance;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_wallet;
  }

  @Override
  protected void initArgs() {
  }

  @Override
  protected void initView(View view) {
    // The text is the "balance" argument exactly as given, with no formatting; getArguments() must
    // be non-null.
    tv_balance.setText(getArguments().getString("balance"));
  }

  @Override
  protected void loadData() {

  }

  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @OnClick({ R.id.rel_record })
  void OnClick(View view) {
    switch (view.getId()) {
      case R.id.rel_record:
        // The title and type 18 extras are all that the opened page receives from here.
        startActivity(new Intent(activity, HomeSecondActivity.class)
                .putExtra("title", "充值记录")
                .putExtra("type", 18)
        );
        break;
    }
  }

}
