/*
 * Lists the user's shipping addresses page by page from ShopModel.user_address and lets them be
 * added, edited or, in choose mode, picked. start opens the screen only after
 * UserSession.checkLoggedIn passes, and the choose flag travels as the "choose" extra. Opening the
 * editor sets needsRefresh, so the next onResume reloads from page 1 and shows any changes. In
 * choose mode a row tap posts the tapped item on EventBus2 in an EventMessage with code 25, then
 * closes the screen.
 */
package com.rennonix.hailive.ui.mall.address;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.AddrInfoItem;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.util.EventBus2;
import com.rennonix.hailive.util.EventMessage;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;

import java.util.List;

public class AddressListActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    private AddressAdapter adapter;

    /**
     * True when the screen was opened to pick an address; otherwise, taps on rows do nothing.
     */
    private boolean chooseMode;

    /**
     * Set just before EditAddressActivity is opened and cleared in onResume, so returning from the
     * editor triggers one reload.
     */
    private boolean needsRefresh;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    public static void start(Context context, boolean chooseMode) {
        if (!UserSession.checkLoggedIn(context)){
            return;
        }
        context.startActivity(createIntent(context, chooseMode));
    }

    public static Intent createIntent(Context context, boolean chooseMode) {
        return new Intent(context, AddressListActivity.class).putExtra("choose", chooseMode);
    }

    @Override
    protected void readIntentArgs() {
        chooseMode = getIntent().getBooleanExtra("choose", false);
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        rv.setLayoutManager(new LinearLayoutManager(this));

        adapter = new AddressAdapter();
        rv.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_no_data);
        // The no-data layout starts hidden, so an empty list before the first response does not
        // show it.
        adapter.getEmptyLayout().setVisibility(View.GONE);

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests whatever page number the last response stored in pageNo, rather than
                // computing one here.
                loadAddressList(pageNo);
            }
        });
        loadAddressList(1);
    }

    /**
     * Holds the value returned by AdapterPageUtils.setFirstPageData after each response; load-more
     * requests use it as their page number.
     */
    private int pageNo = 1;

    private void loadAddressList(int page) {
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().user_address(page), new CommonObserver<HttpResult>(this, true, false) {
            @Override
            protected void onData(HttpResult t) {
                List<AddrInfoItem> addrList = t.parseShopList(AddrInfoItem.class);
                // Passes the requested page along with the parsed rows, so page 1 and load-more
                // results share this one handler; the return value becomes pageNo for the next
                // load-more.
                pageNo = AdapterPageUtils.setFirstPageData(adapter, addrList, page);
            }
        });
    }

    class AddressAdapter extends BaseQuickAdapter<AddrInfoItem, BaseViewHolder> implements LoadMoreModule {

        public AddressAdapter() {
            super(R.layout.item_view_address);
        }

        @Override
        protected void convert(BaseViewHolder helper, final AddrInfoItem item) {
            helper.setVisible(R.id.iv_auth_icon, true);
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_phone, item.getPhone());
            TextView tv_address = helper.getView(R.id.tv_address);
            if (item.getIs_default() == 1) {
                // Default addresses get a colored prefix through Html.fromHtml. The address itself
                // goes through htmlEncode, so characters such as < or & in it show as text rather
                // than being read as markup.
                tv_address.setText(Html.fromHtml("<font color='#FF0E5D'>默认 </font>" + TextUtils.htmlEncode(String.valueOf(item.getAddress()))));
            } else {
                tv_address.setText(item.getAddress());
            }
            helper.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flagged before launching, so onResume reloads the list when the editor
                    // closes, whether or not anything was saved.
                    needsRefresh = true;
                    EditAddressActivity.start(AddressListActivity.this, item.getAddr_id());
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Outside choose mode a row tap is ignored and only the edit button acts.
                    if (chooseMode){
                        EventBus2.post(new EventMessage<AddrInfoItem>(25, item));
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before loading, so later resumes without another edit don't reload again.
        if (needsRefresh){
            needsRefresh = false;
            loadAddressList(1);
        }
    }

    @OnClick({R.id.btn_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // Id 0 tells EditAddressActivity to create a new address rather than load an
                // existing one.
                needsRefresh = true;
                EditAddressActivity.start(this, 0);
                break;
        }
    }
}
