/*
 * Shows a bottom-sheet gift picker for sending a paid gift to a receiver in a room or stream. The
 * public show methods store the target ids and then call show(), which loads the gift list once
 * and refreshes the pearl balance. The balance, fetched from the server, decides whether the
 * action button reads as send (赠送) or recharge (充值), both after each balance load and on each gift
 * selection. Sending goes through sendGift, which either redirects to a web top-up page or posts
 * the gift request and then reloads the balance. Every dismiss posts an EventMessage with code 21
 * on EventBus2.
 */
package com.rennonix.hailive.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.GiftData;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.EventBus2;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.ToastUtils;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.WebNavigator;
import com.rennonix.hailive.mvp.model.MineModel;
import com.rennonix.hailive.ui.adapters.GiftAdapter;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.widget.gcssloop.widget.PagerGridLayoutManager;
import com.rennonix.hailive.widget.gcssloop.widget.PagerGridSnapHelper;
import com.rennonix.hailive.widget.rv.GridPageIndicator;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DaShangDialog extends Dialog {
    private RecyclerView giftRecycler;
    private GridPageIndicator pageIndicator;
    private TextView actionButton;
    private TextView balanceText;
    private GiftAdapter adapter;
    /**
     * Optional callback notified with the gift price after a successful send; null means nobody is
     * notified.
     */
    private GiftSentListener sendListener;
    private PagerGridLayoutManager layoutManager;
    private PagerGridLayoutManager.PageListener pageListener;
    /**
     * Last balance read from the server; stays 0 until the first successful loadBalance, so every
     * priced gift reads as unaffordable before that.
     */
    private int balance;
    private String receiverId;
    private String roomId;
    private String streamId;
    /**
     * sourceType and extraId are set only by showWithExtras; showFor leaves whatever they held
     * before, which is null on a fresh dialog.
     */
    private String sourceType;
    private String extraId;
    private Context context;
    /**
     * When true, a send shows the server message as a toast and closes the dialog on success; when
     * false, the dialog stays open and silent.
     */
    private boolean autoDismiss = true;
    /**
     * Chooses the single-row picker with a 104dp area instead of the 208dp grid in
     * setupLayoutManager; fixed at construction.
     */
    private boolean compactLayout = false;

    public interface GiftSentListener
    {
        void onGiftSent(int goldCost);
    }

    public DaShangDialog(Context context) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        initViews();
    }
    public DaShangDialog(Context context, boolean beatGame) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        this.compactLayout = beatGame;
        initViews();
    }

    /**
     * Fetches the balance and sets the button label; does nothing when logged out, so the balance
     * and label keep their previous values.
     */
    private void loadBalance() {
        if (!UserSession.isLoggedIn())
            return;

        MineModel model = new MineModel();

        ObservableHelper.getInstance().subscribeCommon(model.userBalancePearl(), new CommonObserver<ResponseBody>() {
            @Override
            protected void onData(ResponseBody data) {


                try {
                    // The response body is read as a string once here; a non-200 status leaves the
                    // balance and label unchanged.
                    JSONObject dataObj = new JSONObject(data.string());
                    if (dataObj.getInt("status") != 200)
                        return;

                    // optInt yields 0 when the key is missing, which makes the label fall back to
                    // recharge.
                    balance = dataObj.optInt("balance");
                    balanceText.setText("剩余珍珠：" + balance);

                    if (balance > 0) {
                        actionButton.setText("赠送");
                    } else {
                        actionButton.setText("充值");
                    }
                    // Refines the coarse label against the selected gift's price: with balance 50
                    // and a selected gift priced 100 the label ends as recharge. With no selection
                    // (position -1) or an empty list the lookup throws, is caught, and the coarse
                    // label above stays.
                    try {


                        GiftData gift = adapter.getData().get(adapter.getSelectedPosition());
                        if (balance >= gift.getPrice())
                            actionButton.setText("赠送");
                        else
                            actionButton.setText("充值");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    private void loadGiftList() {
        // Use model
        MineModel model = new MineModel();
        // Replaces the adapter's data with the parsed list on each success, then runs the
        // onGiftsLoaded hook.
        ObservableHelper.getInstance().subscribeCommon(model.getGiftList(), new CommonObserver<HttpResult>() {
            @Override
            protected void onData(HttpResult data) {

                List<GiftData> giftList = data.parseList(GiftData.class);
                adapter.setNewData(giftList);
                onGiftsLoaded();
            }
        });

    }
    private void onGiftsLoaded() {
        // Called when the gift list is available; nothing to do here
    }

    private void initViews() {
        setContentView(R.layout.dialog_dashang);

        setCanceledOnTouchOutside(true);
        setCancelable(true);


        // Transparent background, no dimming and bottom gravity with full width make the dialog
        // sit as a strip along the bottom of the screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wlp);
        getWindow().setWindowAnimations(R.style.main_menu_animstyle);

        giftRecycler = findViewById(R.id.recyclerview_gift);
        pageIndicator = findViewById(R.id.group_dots);
        actionButton = findViewById(R.id.button_giftgive);
        balanceText = findViewById(R.id.text_gifttab);

        adapter = new GiftAdapter(context);
        // Set up layout manager before adapter
        setupLayoutManager();
        // Set up snap helper after recycler ready
        PagerGridSnapHelper snapHelper = new PagerGridSnapHelper();
        snapHelper.attachToRecyclerView(giftRecycler);
        // Set up adapter after layout manager ready
        giftRecycler.setAdapter(adapter);

        adapter.setOnGiftSelectedListener(new GiftAdapter.OnGiftSelectedListener() {
            @Override
            public void onGiftSelected(GiftData gift) {
                // Relabels the button against the cached balance; equal balance and price counts
                // as affordable.
                if (balance < gift.getPrice()) {
                    actionButton.setText("充值");
                } else {
                    actionButton.setText("赠送");
                }
            }
        });

        // Send the selected gift
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users only get a toast here; sendGift's own login redirect is not
                // reached from this button.
                if (!UserSession.isLoggedIn()) {
                    ToastUtils.showShortToast(context, "您还未登录");
                    return;
                }
                // -1 means no gift is selected, so a tap does nothing.
                if (adapter.getSelectedPosition() != -1) {
                    int sel = adapter.getSelectedPosition();
                    sendGift(sel);
                }
            }
        });
    }

    /**
     * The page listener and layout manager are each created only once and reused on later calls;
     * only the container height and the attachment are reapplied.
     */
    private void setupLayoutManager() {
        if (pageListener == null) {
            pageListener = new PagerGridLayoutManager.PageListener() {
                @Override
                public void onPageSelect(int pageIndex) {
                    // Keeps the dot indicator in step with the pager's current page.
                    pageIndicator.setCurrentPage(pageIndex);
                }

                @Override
                public void onPageSizeChanged(int total) {
                    pageIndicator.setPageCount(total);
                    // The indicator is shown only when there are at least two pages.
                    if (total > 1) {
                        pageIndicator.setVisibility(View.VISIBLE);
                    } else {
                        pageIndicator.setVisibility(View.GONE);
                    }
                }
            };
        }
        if (compactLayout) {
            // Single-row layout
            if (layoutManager == null) {
                layoutManager = new PagerGridLayoutManager(1, 7, 1);
            }
            ((ViewGroup) giftRecycler.getParent()).getLayoutParams().height = StringUtils.dp2px(context, 104.0F);
        } else {
            if (layoutManager == null) {
                layoutManager = new PagerGridLayoutManager(2, 4, 1);
            }
            ((ViewGroup) giftRecycler.getParent()).getLayoutParams().height = StringUtils.dp2px(context, 208.0F);
        }
        layoutManager.setPageListener(pageListener);
        giftRecycler.setLayoutManager(layoutManager);
    }

    private void sendGift(final int pos) {
        // Unlike the button handler, this path opens LoginActivity when logged out.
        if (!UserSession.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        // Insufficient balance sends the user to the signed web page to top up and closes the
        // dialog instead of calling the server.
        if (balance < adapter.getData().get(pos).getPrice()) {
            ToastUtils.showShortToast(context, "金币不足，请充值");
            WebNavigator.openWebWithSign(context);
            dismiss();
        } else {
            MineModel model = new MineModel();
            // The gift is looked up again by position inside the callback, so the price reported
            // to the listener comes from the adapter's data at response time.
            ObservableHelper.getInstance().subscribeCommon(model.send_gift_Liaoba(receiverId, adapter.getData().get(pos).getId(), roomId, streamId, sourceType, extraId), new CommonObserver<HttpResult>() {
                @Override
                protected void onData(HttpResult data) {
                    if (autoDismiss)
                        ToastUtils.showShortToast(context, data.getMessage());
                    if (data.getStatus() == 200) {
                        if (sendListener != null) {
                            sendListener.onGiftSent(adapter.getData().get(pos).getPrice());
                        }
                        if (autoDismiss)
                            dismiss();

                        // The balance reload is posted to the current thread's looper, so it runs
                        // after this callback and any dismiss have finished.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                loadBalance();
                            }
                        });
                    }

                }
            });

        }
    }

    /**
     * Each dismiss, whether from a send, a top-up redirect or the caller, posts EventMessage 21.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        EventBus2.post(new EventMessage<>(21));
    }

    public void setSendListener(GiftSentListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    @Override
    public void show()
    {
        // The gift list is requested only while the adapter is empty, so it is fetched at most
        // once per successful load; the balance is refreshed on every show.
        super.show();

        if (adapter.getData().size() < 1)
            loadGiftList();
        else
            onGiftsLoaded();
        loadBalance();
    }
    /**
     * Sets only the three target ids; sourceType and extraId keep their earlier values.
     */
    public void showFor(String receiverId, String roomId, String streamId) {
        this.receiverId = receiverId;
        this.roomId = roomId;
        this.streamId = streamId;
        show();
    }

    public void showWithExtras(String receiverId, String roomId, String streamId,
                                String sourceType, String extraId)
    {
        this.receiverId = receiverId;
        this.roomId = roomId;
        this.streamId = streamId;
        this.sourceType = sourceType;
        this.extraId = extraId;
        show();
    }
}
