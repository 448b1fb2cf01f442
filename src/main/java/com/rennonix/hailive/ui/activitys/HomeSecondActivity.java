/*
 * Hosts many secondary screens in one activity: the int extra "type" picks which fragment is added
 * into container2, and the same number decides status-bar handling, whether the help icon shows,
 * and how the title-bar buttons look and act. initContent reads the extras, subscribes to the
 * "hide_focus" RxBus channel and then calls showFragmentByType. Title-bar clicks do one of three
 * things: finish the activity, open a confirm dialog that toggles a privacy setting on the server,
 * or pass the click on as a "right" or "right_more" RxBus post. Fragments that start other
 * activities are kept in public fields so onActivityResult can forward results to them.
 */
package com.rennonix.hailive.ui.activitys;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.TestBean;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.http.SimpleObserver;
import com.rennonix.hailive.mvp.model.MineModel;
import com.rennonix.hailive.ui.apply.CompanyApplyFragment;
import com.rennonix.hailive.ui.apply.GovApplyFragment;
import com.rennonix.hailive.ui.apply.MediaApplyFragment;
import com.rennonix.hailive.ui.apply.PersonalApplyFragment;
import com.rennonix.hailive.ui.baoliao.MsgBaoliaoFragment;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.fragments.AboutUsFragment;
import com.rennonix.hailive.ui.fragments.ApplyFailFragment;
import com.rennonix.hailive.ui.fragments.ApplyFragment;
import com.rennonix.hailive.ui.fragments.AskAnswerFragment;
import com.rennonix.hailive.ui.fragments.AskDetailFragment;
import com.rennonix.hailive.ui.fragments.ConsumptionFragment;
import com.rennonix.hailive.ui.fragments.CreateProblemFragment;
import com.rennonix.hailive.ui.fragments.CreateProblemTwoFragment;
import com.rennonix.hailive.ui.fragments.EditInfoFragment;
import com.rennonix.hailive.ui.fragments.EditMyFragment;
import com.rennonix.hailive.ui.fragments.FansFragment;
import com.rennonix.hailive.ui.fragments.FeedbackFragment;
import com.rennonix.hailive.ui.fragments.FollowFragment;
import com.rennonix.hailive.ui.fragments.HomeCategoryFragment;
import com.rennonix.hailive.ui.fragments.MoreRecFragment;
import com.rennonix.hailive.ui.fragments.MsgZanFragment;
import com.rennonix.hailive.ui.fragments.MyCollectFragment;
import com.rennonix.hailive.ui.fragments.MyLookFragment;
import com.rennonix.hailive.ui.fragments.PersonalFragment;
import com.rennonix.hailive.ui.fragments.ProfitFragment;
import com.rennonix.hailive.ui.fragments.RechargeFragment;
import com.rennonix.hailive.ui.fragments.RechargeListFragment;
import com.rennonix.hailive.ui.fragments.RecommendUserFragment;
import com.rennonix.hailive.ui.fragments.ReportFragment;
import com.rennonix.hailive.ui.fragments.SettingFragment;
import com.rennonix.hailive.ui.fragments.SubmitFragment;
import com.rennonix.hailive.ui.huodong.HuodongListFragment;
import com.rennonix.hailive.ui.web.WebFragment;
import com.rennonix.hailive.util.DialogUtils;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;

import com.orhanobut.logger.Logger;
import e.h.a.SdkCalls;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class HomeSecondActivity extends BaseActivity {
    @BindView(R.id.btn_right)
    TextView btn_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_help)
    ImageView iv_help;
    @BindView(R.id.include)
    LinearLayout include;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Each addFragment call replaces this with a new transaction, so it only ever holds the most
     * recent one.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * These fragments are kept in fields, unlike the others, so onActivityResult can forward
     * results to them. Each stays null unless its type was the one shown.
     */
    public EditInfoFragment editInfoFragment;
    public PersonalApplyFragment personalApplyFragment;
    public MediaApplyFragment mediaApplyFragment;
    public GovApplyFragment govApplyFragment;
    public CreateProblemFragment createProblemFragment;
    public EditMyFragment editMyFragment;
    public CompanyApplyFragment companyApplyFragment;
    public CreateProblemTwoFragment createProblemTwoFragment;

    /**
     * Types whose screens skip StatusBarHelper.setStatusBarTransparent. For example, type 11
     * leaves checkRequired false, while type 8 is not listed, keeps it true and gets a transparent
     * status bar.
     */
    private int[] skipTypes = {1, 3, 4, 5, 6, 7, 11, 12, 22, 29, 24};
    /**
     * initContent only ever clears this, when the launch type is found in skipTypes.
     */
    private boolean checkRequired = true;// 默认需要添加状态栏

    /**
     * Types that show the help icon. OnClick forwards help taps as a "right_more" post for exactly
     * these three values.
     */
    private int[] helpTypes = {13, 16, 24};
    private boolean showHelp = false;

    /**
     * Read from the "type" extra with a default of 0. The value 0 matches no case in
     * showFragmentByType, so no fragment is added.
     */
    private int fragmentType = 0;   //fragment类型判断
    /**
     * Registered on the "hide_focus" channel in initContent and unregistered in onDestroy with the
     * same key and the same stream object.
     */
    public Observable<String> hideFocusStream;
    /**
     * Holds the last value received on "hide_focus" and stays null until one arrives. With "1" the
     * button offers to make the list public; anything else offers visible-only-to-me. Both privacy
     * dialogs read and flip this one field.
     */
    private String hideFocusState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_second;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initContent() {
        tv_title.setText(getIntent().getStringExtra("title"));
        fragmentType = getIntent().getIntExtra("type", 0);
        // A linear scan over skipTypes. For type 24 a match is found, so the status bar is left
        // alone; for type 13 there is none, so the bar is made transparent.
        for (int temp : skipTypes) {
            if (temp == fragmentType)
                checkRequired = false;
        }
        if (checkRequired)
            StatusBarHelper.setStatusBarTransparent(this); // 需要填充状态栏的才做处理
        // Type 24 is in both arrays, so it shows the help icon but gets no transparent status bar.
        for (int temp : helpTypes) {
            if (temp == fragmentType)
                showHelp = true;
        }
        iv_help.setVisibility(showHelp ? View.VISIBLE : View.GONE);
        // The subscription keeps hideFocusState and the right button's text in step with every
        // value posted on "hide_focus".
        hideFocusStream = RxBus.getInstance().register("hide_focus", String.class);
        hideFocusStream.subscribe(new SimpleObserver<String>() {
            @Override
            protected void onResult(String requestDTO) {
                hideFocusState = requestDTO;
                // The received value must not be null, since equals is called on it. "1" sets the
                // text 公开 (public); any other value sets 仅自己可见 (visible only to me).
                if (hideFocusState.equals("1")) {
                    btn_right.setText("公开");
                } else {
                    btn_right.setText("仅自己可见");
                }
            }
        });
        // An exception thrown while building the chosen screen is printed and passed to
        // SdkCalls.reportException instead of ending the activity. A missing "isDisplayTop" extra
        // for type 24 is one such case, and it leaves the container empty.
        try {
            showFragmentByType();
        } catch (Exception ex) {
            ex.printStackTrace();
            SdkCalls.reportException(ex);
        }
    }

    /**
     * Runs after a permission request succeeds, and its int argument is only passed to super. It
     * asks the user to confirm calling the number from DataInfo.getPhone(), and on the positive
     * button builds an ACTION_CALL intent for a tel: URI.
     */
    @Override
    public void onPermissionGranted(int phone) {
        super.onPermissionGranted(phone);
        DialogUtils.showAlertDialog(context, "", DataInfo.getPhone(), "取消", "呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == dialog.BUTTON_POSITIVE) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + DataInfo.getPhone()));
                    // CALL_PHONE is checked again just before starting the call, because
                    // ACTION_CALL needs it at that moment. If it is not granted, the tap returns
                    // without calling.
                    if (ContextCompat.checkSelfPermission(HomeSecondActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Adds rather than replaces, so each call would stack another fragment in container2. commit
     * is asynchronous, so the fragment attaches after this method returns.
     */
    private void addFragment(Fragment fragment) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.container2, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Maps fragmentType to a screen. Numbers with no case, such as 0, 2, 14 or 16, add nothing and
     * leave only the title bar. Where a case calls setArguments, the launching intent's whole
     * extras bundle is handed over, and the fragment reads its own keys from it.
     */
    private void showFragmentByType() {
        Logger.d("HomeSecondType" + fragmentType);
        switch (fragmentType) {
            case 1:
                FeedbackFragment feedbackFragment = new FeedbackFragment();
                addFragment(feedbackFragment);
                break;
            case 3:
                ApplyFragment applyFragment = new ApplyFragment();
                addFragment(applyFragment);
                break;
            case 4:
                personalApplyFragment = new PersonalApplyFragment();
                // The divider under the title bar is hidden for the four apply forms, types 4 to
                // 7.
                line1.setVisibility(View.GONE);
                addFragment(personalApplyFragment);
                break;
            case 5:
                mediaApplyFragment = new MediaApplyFragment();
                line1.setVisibility(View.GONE);
                addFragment(mediaApplyFragment);
                break;
            case 6:
                govApplyFragment = new GovApplyFragment();
                line1.setVisibility(View.GONE);
                addFragment(govApplyFragment);
                break;
            case 7:
                companyApplyFragment = new CompanyApplyFragment();
                line1.setVisibility(View.GONE);
                addFragment(companyApplyFragment);
                break;
            case 8:
                FollowFragment followFragment = new FollowFragment();
                try {
                    // The right button shows only when the "id" extra equals the logged-in user
                    // id. A missing id throws inside this try, which skips the colour and the
                    // arguments, but the fragment is still added below.
                    btn_right.setVisibility(getIntent().getStringExtra("id").equals(UserSession.getUserId()) ? View.VISIBLE : View.GONE);
                    btn_right.setTextColor(getResources().getColor(R.color.text_normal));
                    followFragment.setArguments(getIntent().getExtras());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                addFragment(followFragment);
                break;
            case 9:
                FansFragment fansFragment = new FansFragment();
                try {
                    btn_right.setVisibility(getIntent().getStringExtra("msg") != null &&
                            getIntent().getStringExtra("msg").equals("0") ? View.GONE : View.VISIBLE);
                    // This id comparison decides the button's final visibility. A missing "id"
                    // throws here, so the fragment is then added without arguments.
                    btn_right.setVisibility(getIntent().getStringExtra("id").equals(UserSession.getUserId()) ? View.VISIBLE : View.GONE);
                    btn_right.setTextColor(getResources().getColor(R.color.text_normal));
                    fansFragment.setArguments(getIntent().getExtras());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                addFragment(fansFragment);
                break;
            case 10:
                editInfoFragment = new EditInfoFragment();
                addFragment(editInfoFragment);
                break;
            case 11:
                editMyFragment = new EditMyFragment();
                editMyFragment.setArguments(getIntent().getExtras());
                // The 完成 (done) button uses the main colour; OnClick turns its taps into a "right"
                // post for type 11.
                btn_right.setText("完成");
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setTextColor(getResources().getColor(R.color.main_color));
                addFragment(editMyFragment);
                break;
            case 12:
                createProblemTwoFragment = new CreateProblemTwoFragment();
                addFragment(createProblemTwoFragment);
                break;
            case 13:
                AskDetailFragment askDetailFragment = new AskDetailFragment();
                askDetailFragment.setArguments(getIntent().getExtras());
                addFragment(askDetailFragment);
                break;
            case 15:
                PersonalFragment personalFragment = new PersonalFragment();
                personalFragment.setArguments(getIntent().getExtras());
                addFragment(personalFragment);
                break;
            case 17:
                addFragment(new SettingFragment());
                break;
            case 18:
                addFragment(new RechargeFragment());
                break;
            case 19:
                addFragment(new ConsumptionFragment());
                break;
            case 20:
                addFragment(new ProfitFragment());
                break;
            case 21:
                RechargeListFragment rechargeListFragment = new RechargeListFragment();
                rechargeListFragment.setArguments(getIntent().getExtras());
                addFragment(rechargeListFragment);
                break;
            case 22:
                // When the "id" extra is non-empty, the whole title-bar include is hidden for this
                // screen.
                if (!StringUtils.isEmpty(getIntent().getStringExtra("id"))) {
                    include.setVisibility(View.GONE);
                }
                MoreRecFragment moreRecFragment = new MoreRecFragment();
                moreRecFragment.setArguments(getIntent().getExtras());
                addFragment(moreRecFragment);
                break;
            case 23://推荐用户
                addFragment(new RecommendUserFragment());
                break;
            case 24:
                WebFragment webFragment = new WebFragment();
                // The top bar is hidden only when isDisplayTop is exactly "0". The extra is
                // required: without it this line throws, and the catch in initContent handles the
                // failure before any fragment is added.
                include.setVisibility(getIntent().getStringExtra("isDisplayTop").equals("0") ? View.GONE : View.VISIBLE);
                webFragment.setArguments(getIntent().getExtras());
                addFragment(webFragment);
                break;
            case 26:
                // INVISIBLE hides the back arrow but keeps its space in the title bar. The done
                // button posts "right" for type 26.
                iv_back.setVisibility(View.INVISIBLE);
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setText("完成");
                btn_right.setTextColor(getResources().getColor(R.color.text_normal));
                SubmitFragment submitFragment = new SubmitFragment();
                submitFragment.setArguments(getIntent().getExtras());
                addFragment(submitFragment);
                break;
            case 27:
                addFragment(new AboutUsFragment());
                break;
            case 28:
                HomeCategoryFragment cateFragment = new HomeCategoryFragment();
                cateFragment.setArguments(getIntent().getExtras());
                addFragment(cateFragment);
                break;
            case 29://举报人
                ReportFragment reportFragment = new ReportFragment();
                reportFragment.setArguments(getIntent().getExtras());
                addFragment(reportFragment);
                break;
            case 31:
                addFragment(new ApplyFailFragment());
                break;
            case 32://消息院中点赞
                MsgZanFragment msgZanFragment = new MsgZanFragment();
                msgZanFragment.setArguments(getIntent().getExtras());
                addFragment(msgZanFragment);
                break;
            case 33:
                addFragment(new MsgBaoliaoFragment());
                break;
            case 39:
                addFragment(new HuodongListFragment());
                break;
            case 52://我的收藏
                MyCollectFragment myCollectFragment = new MyCollectFragment();
                myCollectFragment.setArguments(getIntent().getExtras());
                addFragment(myCollectFragment);
                break;
            case 51://我的浏览
                // The 清空 (clear) button is shown in a fixed dark grey; OnClick posts "right" for
                // type 51.
                btn_right.setText("清空");
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setTextColor(Color.parseColor("#FF333333"));

                MyLookFragment myLookFragment = new MyLookFragment();
                myLookFragment.setArguments(getIntent().getExtras());

                addFragment(myLookFragment);
                break;
            case 130://提问回答
                addFragment(new AskAnswerFragment());
                break;
        }
    }

    /**
     * Shared handler for the three title-bar views. Back always finishes the activity. The right
     * button opens the follow dialog (type 8) or the fans dialog (type 9), or posts "0" on the
     * "right" channel for types 11, 14, 26, 51 and 53. The help icon posts on "right_more" only
     * for the helpTypes values.
     */
    @OnClick({R.id.iv_back, R.id.btn_right, R.id.iv_help})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_right:
                if (fragmentType == 8) {
                    showHideFocusDialog();
                } else if (fragmentType == 9) {
                    showHideFansDialog();
                } else if (fragmentType == 14 || fragmentType == 11
                        || fragmentType == 51
                        || fragmentType == 53
                        || fragmentType == 26) {
                    RxBus.getInstance().post("right", "0");
                }
                break;
            case R.id.iv_help:
                if (fragmentType == 13 || fragmentType == 16 || fragmentType == 24) {
                    RxBus.getInstance().post("right_more", "0");
                }
                break;
        }
    }

    /**
     * Confirms and flips the fans-visibility setting. It reads hideFocusState, which is fed by the
     * "hide_focus" channel, so the fans and follow dialogs share one state.
     */
    private void showHideFansDialog() {
        try {
            String showMsg = "";
            // Before any hide_focus value arrives the field is null and this equals throws. The
            // catch at the end then prints the exception, and no dialog is shown.
            if (hideFocusState.equals("1")) {
                showMsg = "确定公开你的粉丝？";
            } else {
                showMsg = "确定隐藏你的粉丝？";
            }
            DialogUtils.showConfirmDialog(context, "", showMsg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == dialog.BUTTON_POSITIVE) {
                        // The field is flipped before the request: "1" becomes "0", anything else
                        // becomes "1". That new value is what setConfig sends under the
                        // "hide_fans" key.
                        if (hideFocusState.equals("1")) {
                            hideFocusState = "0";
                        } else {
                            hideFocusState = "1";
                        }
                        // On success the server message is shown as a toast and "btn_click" is
                        // posted so listeners refresh. _onError is empty, so the flipped value
                        // stays in place even when the request fails.
                        ObservableHelper.getInstance().subscribeRefresh(new MineModel().setConfig(UserSession.getUserId(), "hide_fans", hideFocusState), new RefreshObserver<TestBean>(false) {
                            @Override
                            protected void _onNext(TestBean requestDTO) {
                                ToastUtils.showShortToast(context, requestDTO.getMessage());
                                RxBus.getInstance().post("btn_click", "0");  //刷新接收
                            }

                            @Override
                            protected void _dialogDismiss() {

                            }

                            @Override
                            protected void _showDialog() {

                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            protected void _onError() {

                            }
                        });
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as showHideFansDialog but for the people the user follows. For example, with state
     * "1" it asks to make them public, and confirming sends hide_focus with "0".
     */
    private void showHideFocusDialog() {
        try {
            String showMsg = "";
            if (hideFocusState.equals("1")) {
                showMsg = "确定公开你关注的人？";
            } else {
                showMsg = "确定隐藏你关注的人？";
            }
            DialogUtils.showConfirmDialog(context, "", showMsg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == dialog.BUTTON_POSITIVE) {
                        if (hideFocusState.equals("1")) {
                            hideFocusState = "0";
                        } else {
                            hideFocusState = "1";
                        }
                        // The server setting key here is "hide_focus", the same name as the RxBus
                        // channel that feeds hideFocusState.
                        ObservableHelper.getInstance().subscribeRefresh(new MineModel().setConfig(UserSession.getUserId(), "hide_focus", hideFocusState), new RefreshObserver<TestBean>(false) {
                            @Override
                            protected void _onNext(TestBean requestDTO) {
                                ToastUtils.showShortToast(context, requestDTO.getMessage());
                                RxBus.getInstance().post("btn_click", "0");  //刷新接收
                            }

                            @Override
                            protected void _dialogDismiss() {

                            }

                            @Override
                            protected void _showDialog() {

                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            protected void _onError() {

                            }
                        });
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every result is forwarded to each non-null fragment field, whatever the request code. Each
     * held fragment therefore sees every request code, and any field left unset is skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (personalApplyFragment != null) {
            personalApplyFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (editInfoFragment != null) {
            editInfoFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mediaApplyFragment != null) {
            mediaApplyFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (govApplyFragment != null) {
            govApplyFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (createProblemFragment != null) {
            createProblemFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (companyApplyFragment != null) {
            companyApplyFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (createProblemTwoFragment != null) {
            createProblemTwoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The key and stream must match the earlier register call so the bus drops this
        // subscription.
        RxBus.getInstance().unregister("hide_focus", hideFocusStream);
    }
}
