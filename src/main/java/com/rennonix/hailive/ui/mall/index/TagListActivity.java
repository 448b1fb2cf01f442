/*
 * Shows one tag's goods in a two-column staggered grid, with a header holding the tag image and a
 * two-column recommended grid. initContent reads the tag id, title and image url from the intent
 * and shows the header image at once; afterCreate then fetches the tag page and fills both grids.
 * The page's image is used only when the intent gave none.
 */
package com.rennonix.hailive.ui.mall.index;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rennonix.hailive.R;
import com.rennonix.hailive.bean.HttpResult;
import com.rennonix.hailive.bean.mall.index.TagData;
import com.rennonix.hailive.http.CommonObserver;
import com.rennonix.hailive.http.ObservableHelper;
import com.rennonix.hailive.mvp.model.ShopModel;
import com.rennonix.hailive.ui.base.BaseActivity;
import com.rennonix.hailive.ui.base.BasePresenter;
import com.rennonix.hailive.ui.mall.goods.GoodsAdapter;
import com.rennonix.hailive.util.ImageLoader;
import com.rennonix.hailive.util.StatusBarHelper;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.widget.TitleBar;

/**
 * Goods of one tag (v1/index/tags/{id}): a header image, the recommended goods, then more goods.
 * The title and image passed in show until the tag page arrives; an empty image is taken from the
 * page.
 */
public class TagListActivity extends BaseActivity {
    private ImageView imvHeader;
    private View recommendGroup;
    private GoodsAdapter recommendAdapter, moreAdapter;
    private int tagId;
    /**
     * Taken from the intent first; filled from the tag page only when the intent gave none.
     */
    private String imgUrl;

    /**
     * The three extras are read back under the same keys in initContent.
     */
    public static void start(Context context, int tagId, String title, String imgUrl) {
        context.startActivity(new Intent(context, TagListActivity.class).putExtra("tag_id", tagId)
                .putExtra("title", title).putExtra("img_url", imgUrl));
    }

    @Override
    protected void initContent() {
        StatusBarHelper.setStatusBarTransparent(this);
        // A missing extra gives tag id 0.
        tagId = getIntent().getIntExtra("tag_id", 0);
        imgUrl = getIntent().getStringExtra("img_url");
        TitleBar titleBar = findViewById(R.id.titleBar);
        // A missing or empty title falls back to "精选".
        titleBar.setCenterText(StringUtils.isEmpty(getIntent().getStringExtra("title")) ? "精选" : getIntent().getStringExtra("title"));

        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        moreAdapter = new GoodsAdapter();
        rv.setAdapter(moreAdapter);

        // Not attached at inflate; it becomes the more-goods adapter's header, so the image and
        // recommended grid scroll along with the goods.
        View header = LayoutInflater.from(this).inflate(R.layout.mall_header_tag_list, (ViewGroup) rv.getParent(), false);
        imvHeader = header.findViewById(R.id.imv);
        recommendGroup = header.findViewById(R.id.ll_recommend);
        RecyclerView rvRecommend = header.findViewById(R.id.rv_recommend);
        rvRecommend.setLayoutManager(new GridLayoutManager(this, 2));
        // Nested scrolling is off so the recommended grid moves with the outer list.
        rvRecommend.setNestedScrollingEnabled(false);
        recommendAdapter = new GoodsAdapter();
        rvRecommend.setAdapter(recommendAdapter);
        moreAdapter.addHeaderView(header);
        showHeaderImage();
    }

    private void showHeaderImage() {
        // Hides the image view when there is no url and loads it otherwise; it runs again after
        // the response so a url that arrives late still shows.
        imvHeader.setVisibility(StringUtils.isEmpty(imgUrl) ? View.GONE : View.VISIBLE);
        if (!StringUtils.isEmpty(imgUrl)) {
            ImageLoader.loadDefault(this, imgUrl, imvHeader);
        }
    }

    @Override
    protected void afterCreate() {
        ObservableHelper.getInstance().subscribeCommon(new ShopModel().index_tags(tagId), new CommonObserver<HttpResult>(getLoadingDialog()) {
            @Override
            protected void onData(HttpResult result) {
                // A failed result leaves the intent's header and both grids empty.
                if (result.isSuccess()) {
                    TagData data = result.parseObject(TagData.class);
                    // An image passed in the intent is kept; only a missing or empty one is
                    // replaced by the page's image and shown.
                    if (StringUtils.isEmpty(imgUrl)) {
                        imgUrl = data.getImg_url();
                        showHeaderImage();
                    }
                    recommendAdapter.setList(data.getRecommend_goods());
                    // Read from the adapter after setList, so the group hides whenever no
                    // recommended goods were set.
                    recommendGroup.setVisibility(recommendAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
                    // All remaining goods fill the outer grid in one call; there is no load-more.
                    moreAdapter.setList(data.getMore_goods());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_tag_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
