/*
 * Lets the user write an answer to the question whose id arrives in the fragment arguments under
 * "id". A text watcher keeps a length counter current. Submission is not started by a button in
 * this fragment but by events on the RxBus "right" key: initView subscribes to them and onDestroy
 * unsubscribes. On success the answer is sent as JSON through InteractionModel, "CommentSuccess"
 * is posted, the server message is toasted and the host activity finishes.
 */
package com.rennonix.hailive.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.Answer;
import com.rennonix.hailive.bean.TestBean;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.http.RefreshObserver;
import com.rennonix.hailive.http.SimpleObserver;
import com.rennonix.hailive.mvp.model.InteractionModel;
import com.rennonix.hailive.ui.base.BaseFragment;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.util.RxBus;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class AskProblemFragment extends BaseFragment {
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.tv_number)
    TextView tv_number;
    /**
     * Kept as a field because onDestroy must hand this same Observable back to RxBus.unsubscribe.
     */
    public Observable<String> rightSubject;

    @Override
    protected void initView(View view) {
        bindTextWatcher();
        // the "right" event submits the answer
        rightSubject = RxBus.getInstance().subscribe("right", String.class);
        // Every emission calls submitAnswer and its string value is ignored, so two events in a
        // row send two requests.
        rightSubject.subscribe(new SimpleObserver<String>() {
            @Override
            protected void onResult(String s) {
                submitAnswer();
            }
        });
    }

    private void submitAnswer() {
        // Empty text stops here with a toast and sends no request.
        if (StringUtils.isEmpty(edt_content.getText().toString())){
            ToastUtils.showShortToast(activity,"请输入内容");
            return;
        }
        // Only the text is set on the Answer bean; Gson turns it into the JSON string passed as
        // the request body argument.
        Answer answer = new Answer();
        answer.setText(edt_content.getText().toString());
        Gson gson = new Gson();
        String json = gson.toJson(answer);
        // getArguments() must carry the question id under "id"; the request takes the user id,
        // that question id and the answer JSON, in this order.
        ObservableHelper.getInstance()
               .subscribeRefresh(new InteractionModel().Answer(UserSession.getUserId()
                       ,getArguments().getString("id")
                       ,json)
                       ,new RefreshObserver<TestBean>(false) {
                           @Override
                           public void onSubscribe(Disposable d) {
        
                           }
        
                           @Override
                           protected void _onNext(TestBean testBean) {
                               // The event is posted before the activity finishes, so subscribers
                               // on "CommentSuccess" learn of the new answer even as this screen
                               // closes.
                               RxBus.getInstance().post("CommentSuccess", "1");
            ToastUtils.showShortToast(activity,testBean.getMessage());
            activity.finish();
                           }
        
                           @Override
                           protected void _onError() {
        
                           }
        
                           @Override
                           protected void _dialogDismiss() {
        
                           }
        
                           @Override
                           protected void _showDialog() {
        
                           }
                       });

    }

    private void bindTextWatcher() {
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 800, for example 12 characters gives "12/800"; the
                // watcher only displays the count and does not cut the text.
                tv_number.setText(s.length() + "/800");
            }
        });
    }

    @Override
    protected void initArgs() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ask_problem;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in initView, so a later "right" event no longer reaches
        // this destroyed fragment.
        RxBus.getInstance().unsubscribe("right", rightSubject);
    }


}
