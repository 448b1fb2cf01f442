/*
 * Runs a keyword search over one of four mall catalogues, chosen by the int "type" extra: goods,
 * shops, live streams or cross-border goods. initContent reads the type and then chooses the hint,
 * layout manager, adapter and empty-list message to match. It also wires the keyboard's search
 * action and the adapter's load-more callback, and both of these call loadSearchResult. That
 * method sends the current query text with a page number and passes the parsed list and page to
 * AdapterPageUtils.setFirstPageData. The value it returns is kept in pageIndex for the next
 * load-more, and a new search resets pageIndex to 1.
 */
package com.rennonix.hailive.ui.mall.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.LiveInfo;
import com.rennonix.hailive.bean.mall.MallGoods;
import com.rennonix.hailive.bean.mall.ShopInfo;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.mall.goods.GoodsAdapter;
import com.rennonix.hailive.ui.mall.live.LiveAdapter;
import com.rennonix.hailive.ui.mall.shop.ShopAdapter;
import com.rennonix.hailive.util.AdapterPageUtils;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;

import java.util.List;

public class SearchMallActivity extends BaseActivity {

    @BindView(R.id.edt_search)
    EditText edt_search;

    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * One of GoodsAdapter, ShopAdapter or LiveAdapter, created in initContent to match searchType;
     * every response callback writes its parsed list into it.
     */
    private BaseQuickAdapter adapter;
    private TextView emptyView;

    private InputMethodManager inputMethodManager;

    /**
     * 0 goods, 1 shops, 2 live streams, 3 cross-border goods; read once from the "type" extra,
     * which gives 0 when the extra is absent.
     */
    private int searchType;

    /**
     * Page that the next load-more asks for. It is set to 1 for each new search and is otherwise
     * replaced by whatever AdapterPageUtils.setFirstPageData returns after a response.
     */
    private int pageIndex = 1;

    /**
     * Hides the soft keyboard for the window that holds the search box; it is called right after a
     * search has been sent.
     */
    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
    }
    /**
     * Sends the search-box text, read at call time, to the endpoint that matches searchType.
     * Example: a first shop search calls loadSearchResult(1), which requests shop_list(1, text)
     * and hands the parsed ShopInfo list over with page 1. Types 0 to 2 pass page to the request.
     * Type 3 sends only the text and uses page just for the adapter update.
     */
    private void loadSearchResult(final int page) {
        if (searchType == 0) {
            //微商城商品
            ObservableHelper.getInstance().subscribeCommon(new ShopModel().search_good(page, edt_search.getText().toString()),
                    new CommonObserver<HttpResult>(getLoadingDialog()) {
                        @Override
                        protected void onData(HttpResult result) {
                            // Every branch parses the same response shape through parseShopList
                            // and differs only in the item class.
                            List<MallGoods> goods = result.parseShopList(MallGoods.class);
                            pageIndex = AdapterPageUtils.setFirstPageData(adapter, goods, page);
                        }
                    });
        } else if (searchType == 1) {
            //店铺
            ObservableHelper.getInstance().subscribeCommon(new ShopModel().shop_list(page, edt_search.getText().toString()),
                    new CommonObserver<HttpResult>(getLoadingDialog()) {
                        @Override
                        protected void onData(HttpResult result) {
                            List<ShopInfo> info = result.parseShopList(ShopInfo.class);
                            pageIndex = AdapterPageUtils.setFirstPageData(adapter, info, page);
                        }
                    });
        } else if (searchType == 2) {
            //直播
            ObservableHelper.getInstance().subscribeCommon(new ShopModel().search_live(page, edt_search.getText().toString()),
                    new CommonObserver<HttpResult>(getLoadingDialog()) {
                        @Override
                        protected void onData(HttpResult result) {
                            List<LiveInfo> info = result.parseShopList(LiveInfo.class);
                            pageIndex = AdapterPageUtils.setFirstPageData(adapter, info, page);
                        }
                    });
        } else if (searchType == 3) {
            //跨境商品
            ObservableHelper.getInstance().subscribeCommon(new ShopModel().international_search(edt_search.getText().toString()),
                    new CommonObserver<HttpResult>(getLoadingDialog()) {
                        @Override
                        protected void onData(HttpResult result) {
                            List<MallGoods> goods = result.parseShopList(MallGoods.class);
                            pageIndex = AdapterPageUtils.setFirstPageData(adapter, goods, page);
                            // this search has no pages: it answers every match at once
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                    });
        }
    }

    /**
     * Opens the search screen; type becomes searchType when initContent reads it back.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SearchMallActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * After 500 ms, focuses the search box and then asks for the soft keyboard on it. The
     * no-argument Handler posts to the looper of the thread that calls this method.
     */
    private void showKeyboardDelayed(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                edt_search.requestFocus();
                inputMethodManager.showSoftInput(edt_search, 0);
            }
        }, 500);
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);

        searchType = getIntent().getIntExtra("type", 0);
        findViewById(R.id.imv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This must be set before showKeyboardDelayed and any search, because the keyboard helpers
        // use this manager.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled, and returning true consumes it.
                // Other actions return false and keep their default handling. Empty text shows a
                // toast and sends nothing.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (StringUtils.isEmpty(edt_search.getText().toString())) {
                        showToast("请输入搜索内容!");
                    } else {
                        // A new query always restarts from page 1 and drops the page reached by
                        // the previous search.
                        pageIndex = 1;
                        loadSearchResult(1);
                        hideKeyboard();
                    }
                    return true;
                }
                return false;
            }
        });
        showKeyboardDelayed();

        String adapterEmptyMsg = "";
        // Goods and cross-border goods share the two-column staggered grid and GoodsAdapter; shops
        // and live streams use a vertical list.
        if (searchType == 0 || searchType == 3) {
            edt_search.setHint("输入商品关键字");
            rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

            // With 5 dp padding on every side and clipToPadding off, items scroll through the
            // padded edge instead of being cut off at it.
            final int _5dp = StringUtils.dpToPx(this, 5);
            rv.setPadding(_5dp, _5dp, _5dp, _5dp);
            rv.setClipToPadding(false);
            adapter = new GoodsAdapter();
            rv.setBackgroundColor(Color.WHITE);
            adapterEmptyMsg = "您寻找的商品还未上架";
        } else if (searchType == 1) {
            edt_search.setHint("输入店铺关键字");
            rv.setLayoutManager(new LinearLayoutManager(this));
            adapter = new ShopAdapter();
            rv.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_1));
            adapterEmptyMsg = "没有找到您寻找的店铺";
        } else if (searchType == 2) {
            edt_search.setHint("输入直播关键字");
            rv.setLayoutManager(new LinearLayoutManager(this));
            adapter = new LiveAdapter();
            rv.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_1));
            adapterEmptyMsg = "没有找到您寻找的直播";
        }

        rv.setAdapter(adapter);
        adapter.setEmptyView(R.layout.cell_empty_space);
        emptyView = adapter.getEmptyLayout().findViewById(R.id.tv_message);
        emptyView.setText(adapterEmptyMsg);
        // Hidden straight after setup, so no empty message shows before the first search has run.
        adapter.getEmptyLayout().setVisibility(View.GONE);
        // load the next page when the list scrolls to its end
        adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests pageIndex as last set by a response, that is, the value
                // setFirstPageData returned.
                loadSearchResult(pageIndex);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_mall;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
