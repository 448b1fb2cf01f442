/*
 * Hosts a single WebFragment in FL_frag and forwards the back button to it, passing the launching
 * intent's extras to the fragment as its arguments.
 */
package com.rennonix.hailive.ui.web;

import androidx.fragment.app.FragmentTransaction;

import com.rennonix.hailive.R;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;

public class WebActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The intent extras are handed straight to the fragment as its arguments, and the fragment is
     * added into FL_frag unless one is already there.
     */
    @Override
    protected void initContent() {
        // When the fragment manager has already restored a WebFragment into the container, for
        // example after recreation, that instance is reused and no second one is added.
        if (getSupportFragmentManager().findFragmentById(R.id.FL_frag) instanceof WebFragment) {
            webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.FL_frag);
            return;
        }
        webFragment = new WebFragment();
        webFragment.setArguments(getIntent().getExtras());
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.FL_frag, webFragment);
        transaction.commit();
    }

    private FragmentTransaction transaction;
    private WebFragment webFragment;

    @Override
    public void onBackPressed() {
        // Back is handed to the fragment, which decides between going back and finishing; the
        // default back handler is not called.
        if (webFragment != null) {
            webFragment.goBackOrFinish();
        }
    }
}
