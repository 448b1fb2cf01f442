/*
 * Runs the mall's buyer and seller flows under Robolectric against a local test backend whose
 * stored JSON the tests read and change directly. Tests that need a user log in by copying that
 * user's stored record into UserSession. Screens are opened from intents with open, which settles
 * network work and idles the main looper. Helpers find views by their shown text and click the
 * nearest clickable ancestor. Results are checked both on screen and in the backend's records:
 * users' kept lists, orders found across the two buyers, and the objects kept per endpoint.
 */
package com.rennonix.hailive;

import static com.rennonix.hailive.TestBackend.page;
import static com.rennonix.hailive.TestBackend.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.rennonix.hailive.bean.DataInfo;
import com.rennonix.hailive.bean.YzmLoginSuccess;
import com.rennonix.hailive.ui.mall.MainMallActivity;
import com.rennonix.hailive.ui.mall.address.AddressListActivity;
import com.rennonix.hailive.ui.mall.address.EditAddressActivity;
import com.rennonix.hailive.ui.mall.coupon.CouponListActivity;
import com.rennonix.hailive.ui.mall.goods.GoodsDetailActivity;
import com.rennonix.hailive.ui.mall.index.CatesListActivity;
import com.rennonix.hailive.ui.mall.index.TagListActivity;
import com.rennonix.hailive.ui.mall.live.MallLiveDetailActivity;
import com.rennonix.hailive.ui.mall.live.MallLivePushActivity;
import com.rennonix.hailive.ui.mall.mine.MallLikesActivity;
import com.rennonix.hailive.ui.mall.order.OrderComfirmActivity;
import com.rennonix.hailive.ui.mall.order.OrderDetailActivity;
import com.rennonix.hailive.ui.mall.order.OrderListActivity;
import com.rennonix.hailive.ui.mall.order.OrderRefundActivity;
import com.rennonix.hailive.ui.mall.order.OrderRefundDetailActivity;
import com.rennonix.hailive.ui.mall.order.WuliuActivity;
import com.rennonix.hailive.ui.mall.other.SearchMallActivity;
import com.rennonix.hailive.ui.mall.other.ShopResultActivity;
import com.rennonix.hailive.ui.mall.seller.AddMallLiveActivity;
import com.rennonix.hailive.ui.mall.seller.DeliverGoodsActivity;
import com.rennonix.hailive.ui.mall.seller.GoodsManagerActivity;
import com.rennonix.hailive.ui.mall.seller.LiveManagerActivity;
import com.rennonix.hailive.ui.mall.seller.OrderRefundRejectActivity;
import com.rennonix.hailive.ui.mall.seller.SellerOrderListActivity;
import com.rennonix.hailive.ui.mall.seller.SellerRegisterActivity;
import com.rennonix.hailive.ui.mall.seller.ShopEditActivity;
import com.rennonix.hailive.ui.mall.seller.ShopManagerActivity;
import com.rennonix.hailive.ui.mall.seller.UpLoadGoodsActivity;
import com.rennonix.hailive.ui.mall.seller.tixian.WithDrawalsActivity;
import com.rennonix.hailive.ui.mall.shop.ShopDetailActivity;
import com.rennonix.hailive.ui.user.LoginActivity;
import com.rennonix.hailive.ui.web.WebActivity;
import com.rennonix.hailive.util.AppSettings;
import com.rennonix.hailive.util.CacheStore;
import com.rennonix.hailive.util.UserSession;
import com.rennonix.hailive.widget.InputLiveMsgDialog;
import com.rennonix.hailive.wxapi.WXPayEntryActivity;
import com.rennonix.imagevideoselect.entry.Image;
import com.tencent.mm.opensdk.modelpay.PayResp;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mall jobs: browse and like, buy and pay, orders after purchase, each started on its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MallJobsTest {

    /**
     * Gives the tests direct access to the backend's stored records, login codes and request log.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = TestBackend.start();
        // The app's cache is cleared so that data loaded in a previous test isn't shown again.
        CacheStore.getInstance().clear();
        TestBackend.enableClicks();
    }

    @After
    public void stopServer() {
        TestBackend.stop();
    }

    private void logIn(String userId) {
        // Logs in without any screen. The user's stored record is round-tripped through JSON into
        // the login bean and saved, so screens opened afterwards find that user logged in.
        UserSession.saveLoginInfo(JSON.parseObject(((JSONObject) server.stored("users", userId)).toJSONString(), YzmLoginSuccess.class));
    }

    /** Logs in and waits for the IM to log in as the user's own account, as the app does after its start. */
    private void logInWithIm(String userId) throws Exception {
        logIn(userId);
        // As at app start, the first-launch flag is set to false before the SDKs are initialised,
        // and then the IM login is waited for.
        AppSettings.saveFirstLaunch(false);
        App.initSdks();
        TestBackend.imLogIn();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // The activity class comes from the intent's component, so any intent built by intent or
        // taken from next can be opened; the cast to T is unchecked.
        T screen = (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        TestBackend.settle();
        // Two extra seconds of main-looper time also run work that screens post with a delay of up
        // to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return screen;
    }

    private static Intent goods(int id) {
        return intent(GoodsDetailActivity.class).putExtra("id", id);
    }

    private static View find(View view, String text) {
        return find(view, text, false);
    }

    /**
     * Depth-first search for a shown TextView whose text contains the text, or equals it when
     * exact. A view's own text is tested before its children's, and null means no match.
     */
    private static View find(View view, String text, boolean exact) {
        // Views that aren't shown never match, so text inside a gone or invisible subtree is
        // ignored.
        String shown = view instanceof TextView && view.isShown() ? ((TextView) view).getText().toString() : null;
        if (shown != null && (exact ? shown.equals(text) : shown.contains(text))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, exact);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void assertShows(Activity screen, String text) {
        // On failure the whole view tree, with each view's size, visibility and text, goes into
        // the message.
        if (find(screen.getWindow().getDecorView(), text) == null) {
            StringBuilder tree = new StringBuilder();
            dump(screen.getWindow().getDecorView(), "\n", tree);
            throw new AssertionError("\"" + text + "\" not shown on " + screen + tree);
        }
    }

    /** The dialog on screen that shows the text. */
    private static Dialog dialogShowing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown and later dismissed are skipped by the isShowing check.
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows \"" + text + "\"");
    }

    private static void dump(View view, String indent, StringBuilder tree) {
        // One line per view: the class name, marked hidden when not shown, then the size and the
        // text of a TextView. Each level adds one space of indent.
        tree.append(indent).append(view.getClass().getSimpleName()).append(view.isShown() ? " " : " (hidden) ")
                .append(view.getWidth()).append('x').append(view.getHeight())
                .append(view instanceof TextView ? ": " + ((TextView) view).getText() : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            dump(((ViewGroup) view).getChildAt(i), indent + " ", tree);
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the clickable view around the text, as a tap on it does. */
    private static void clickText(Activity screen, String text) throws Exception {
        clickText(screen.getWindow().getDecorView(), text);
    }

    private static void clickText(View root, String text) throws Exception {
        // Matches the exact text, so a label that is only part of a longer text isn't taken.
        View target = find(root, text, true);
        // Climbs to the nearest ancestor with a click listener, the view that a tap on that text
        // would trigger.
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        target.performClick();
        // Settles after the click so the requests it starts are answered before the test goes on.
        TestBackend.settle();
    }

    /**
     * Clicks the positive button of the latest dialog, which must be an AppCompat AlertDialog,
     * then settles the work that the confirmed action starts.
     */
    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.settle();
    }

    /** A list kept in the user's record (the mall's "mall_orders", "mall_likes", "mall_coupons", "mall_addresses"). */
    private JSONArray kept(String userId, String name) {
        JSONObject user = (JSONObject) server.stored("users", userId);
        // A missing list reads as a new empty array, which is not stored, so changing it changes
        // nothing on the backend.
        return user.containsKey(name) ? user.getJSONArray(name) : new JSONArray();
    }

    /** An order of any buyer. */
    private JSONObject order(String id) {
        // Only the buyers 100001 and 100002 are searched. The result is null when the order is in
        // neither, as after a delete.
        for (String userId : new String[]{"100001", "100002"}) {
            for (Object o : kept(userId, "mall_orders")) {
                if (id.equals(((JSONObject) o).getString("order_id"))) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    private static Intent next(Activity from) {
        // Takes the next queued start of an activity, or null when nothing was started; each start
        // is returned only once.
        return shadowOf(from).getNextStartedActivity();
    }

    /** The field of each item that the list's adapter holds, in order. */
    private static List<String> items(View list, String field) {
        List<String> values = new ArrayList<>();
        // Reads the adapter's data rather than the views, so items that aren't laid out count too.
        for (Object item : ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData()) {
            // Converting each item to JSON lets the field be read by its JSON name, whether the
            // item is a bean or already a JSONObject.
            values.add(((JSONObject) JSON.toJSON(item)).getString(field));
        }
        return values;
    }

    /** Types the query into a search screen's box and searches, as the keyboard's search key does. */
    private static void search(SearchMallActivity search, String query) throws Exception {
        EditText box = search.findViewById(R.id.edt_search);
        box.setText(query);
        // The search runs from the editor action, as the keyboard's search key sends it, and
        // settling waits for its answer.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.settle();
    }

    /** The mall backend's answer to a user (by SHOP-TOKEN) who asks for the path, posting the JSON body if there is one. */
    private JSONObject mallCall(String path, String token, String body) throws Exception {
        // Calls the backend directly as the user whose token is given, without the app, for
        // actions of another party such as a seller ending a live.
        java.net.HttpURLConnection call = (java.net.HttpURLConnection) new java.net.URL("http://" + server.host() + "/" + path).openConnection();
        call.setRequestProperty("SHOP-TOKEN", token);
        if (body != null) {
            // Asking for output turns HttpURLConnection's default GET into a POST.
            call.setDoOutput(true);
            call.setRequestProperty("Content-Type", "application/json");
            call.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // The body is parsed only from a successful response; getInputStream throws on an HTTP
        // error status.
        try (java.io.InputStream in = call.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** WeChat's answer to the payment, delivered to WXPayEntryActivity as the WeChat app does. */
    private static void weChatPays(int errCode) {
        // The pay entry activity is only created, not resumed, and its onResp is called directly
        // with the error code.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        // Idling the main looper runs whatever the response posted before the test reads the next
        // started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mallHomeListsGoodsWhoseDetailShowsAndLikeIsStored() throws Exception {
        logIn("100001");
        MainMallActivity mall = open(intent(MainMallActivity.class));
        // The home data comes from v1/index/home, which the request log records.
        assertTrue(server.requests().contains("v1/index/home"));
        ((RecyclerView) mall.findViewById(R.id.rv)).scrollToPosition(1);
        // The list is scrolled to its second item and the looper run, so that item's goods are
        // laid out and shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(mall, "海盐柠檬茶礼盒");
        clickText(mall, "海盐柠檬茶礼盒");
        Intent detailIntent = next(mall);
        // The goods detail is opened by id, and 501 is the goods clicked.
        assertEquals(501, detailIntent.getIntExtra("id", 0));

        GoodsDetailActivity detail = open(detailIntent);
        // Goods 501 costs ¥39.90 and ships free; the checkout tests below build on these figures.
        assertEquals("¥39.90", text(detail, R.id.tv_price));
        assertEquals("免运费", text(detail, R.id.tv_freight));
        assertEquals("立即购买", text(detail, R.id.btn_buy));
        detail.findViewById(R.id.ll_collect).performClick();
        TestBackend.settle();
        // Liking stores the goods id as the first entry of the user's mall_likes.
        assertEquals("501", kept("100001", "mall_likes").getString(0));
        RecyclerView liked = open(intent(MallLikesActivity.class)).findViewById(R.id.rv);
        assertEquals(View.GONE, liked.getChildAt(0).findViewById(R.id.img_invalid).getVisibility()); // on sale (status 2)
        // A second click on the same control unlikes, which leaves the list empty.
        detail.findViewById(R.id.ll_collect).performClick();
        TestBackend.settle();
        assertTrue(kept("100001", "mall_likes").isEmpty());
    }

    /**
     * The mall home shows the lives that are on and the 全球购 goods; a category cell lists its goods on sale in the
     * order asked (by price, the cheapest and then the dearest first); 全球购's more lists the international goods, and its
     * search finds them by name, every match at once (goods that aren't international are not found); each of the mall's
     * categories has its cell.
     */
    @Test
    public void mallHomeShowsLivesAndInternationalGoodsWhoseListsSortAndSearch() throws Exception {
        // Opened without logging in, since browsing needs no user.
        MainMallActivity mall = open(intent(MainMallActivity.class));
        assertEquals(List.of("海边小铺上新"), items(mall.findViewById(R.id.rv_lives), "title"));
        assertEquals(List.of("斯里兰卡锡兰红茶"), items(mall.findViewById(R.id.rv_international), "goods_name"));
        clickText(mall, "海味零食");
        Intent cateIntent = next(mall);
        // The 海味零食 cell opens the category list with cate_id 1.
        assertEquals(1, cateIntent.getIntExtra("cate_id", 0));
        CatesListActivity cate = open(cateIntent);
        assertEquals(List.of("海盐柠檬茶礼盒", "深海鱼干"), items(cate.findViewById(R.id.rv), "name"));
        // Tab 3 is the price sort. The first select puts the cheaper 深海鱼干 ahead.
        TabLayout.Tab price = ((TabLayout) cate.findViewById(R.id.tabLayout)).getTabAt(3);
        price.select();
        TestBackend.settle();
        assertEquals(List.of("深海鱼干", "海盐柠檬茶礼盒"), items(cate.findViewById(R.id.rv), "name"));
        price.select();
        TestBackend.settle();
        price.select();
        TestBackend.settle();
        // After three selects the list is dearest first, with 海盐柠檬茶礼盒 ahead of 深海鱼干.
        assertEquals(List.of("海盐柠檬茶礼盒", "深海鱼干"), items(cate.findViewById(R.id.rv), "name"));
        // The 茶饮冲调 cell on the still-open home lists its two goods, the international one among
        // them.
        clickText(mall, "茶饮冲调");
        assertEquals(List.of("高山云雾绿茶", "斯里兰卡锡兰红茶"), items(open(next(mall)).findViewById(R.id.rv), "name"));

        mall.findViewById(R.id.tv_international_more).performClick();
        CatesListActivity international = open(next(mall));
        assertEquals(List.of("斯里兰卡锡兰红茶"), items(international.findViewById(R.id.rv), "name"));
        international.findViewById(R.id.tv_search).performClick();
        SearchMallActivity search = open(next(international));
        // 绿茶 only matches goods that aren't international, so this search shows the empty notice.
        search(search, "绿茶");
        assertShows(search, "您寻找的商品还未上架");
        search(search, "红茶");
        assertEquals(List.of("斯里兰卡锡兰红茶"), items(search.findViewById(R.id.rv), "name"));
        // Ten copies of goods 504, with ids 601 to 610 and names 红茶601 to 红茶610, are added to the
        // backend's goods.
        JSONObject goods = ((JSONObject) server.stored("objects", "v1/good/info/{id}")).getJSONObject("items");
        for (int id = 601; id <= 610; id++) {
            goods.put(String.valueOf(id), JSON.parseObject(goods.getString("504")).fluentPut("id", String.valueOf(id)).fluentPut("name", "红茶" + id));
        }
        search(search, "红茶");
        // 11 results: 504 and its ten copies all match 红茶, and all come in one answer.
        assertEquals(11, items(search.findViewById(R.id.rv), "name").size());
    }

    /** The shop tab lists the approved shops with their goods on sale; a shop's page and a home tag's page list their goods. */
    @Test
    public void shopTabAndTagPagesListTheirGoods() throws Exception {
        MainMallActivity mall = open(intent(MainMallActivity.class));
        RadioGroup tabs = mall.findViewById(R.id.rg_main);
        // Child 3 of the tab bar asks for a login when no user is logged in.
        tabs.getChildAt(3).performClick();
        assertEquals(LoginActivity.class.getName(), next(mall).getComponent().getClassName());

        clickText(mall, "海味专区");
        Intent tagIntent = next(mall);
        // The 海味专区 tag opens its page with tag_id 5, which lists only that tag's goods.
        assertEquals(5, tagIntent.getIntExtra("tag_id", 0));
        TagListActivity tag = open(tagIntent);
        assertShows(tag, "海盐柠檬茶礼盒");
        assertShows(tag, "深海鱼干");
        assertTrue(find(tag.getWindow().getDecorView(), "高山云雾绿茶") == null);

        // Child 1 is the shop tab; two looper seconds let its list lay out before the counts are
        // read.
        tabs.getChildAt(1).performClick();
        TestBackend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertShows(mall, "在售商品 2");
        clickText(mall, "山里人家");
        Intent shopIntent = next(mall);
        // Shop 山里人家 has id 82 and two goods on sale, 高山云雾绿茶 among them but not 海盐柠檬茶礼盒.
        assertEquals(82, shopIntent.getIntExtra("shop_id", 0));
        ShopDetailActivity shop = open(shopIntent);
        assertShows(shop, "山里的好茶");
        assertShows(shop, "在售商品 2");
        assertShows(shop, "高山云雾绿茶");
        assertTrue(find(shop.getWindow().getDecorView(), "海盐柠檬茶礼盒") == null);
    }

    @Test
    public void soldOutGoodsCannotBeBoughtAndLikingNeedsLogin() throws Exception {
        // Opened with nobody logged in.
        GoodsDetailActivity detail = open(goods(502));
        assertEquals("已售罄", text(detail, R.id.btn_buy));
        assertFalse(detail.findViewById(R.id.btn_buy).isEnabled());
        // Goods 502 shows its freight of ¥8.0 even while sold out.
        assertEquals("¥8.0", text(detail, R.id.tv_freight));

        detail.findViewById(R.id.ll_collect).performClick();
        TestBackend.settle();
        // The like leads to the login screen and never reaches v1/good/like/502.
        assertEquals(LoginActivity.class.getName(), next(detail).getComponent().getClassName());
        assertFalse(server.requests().contains("v1/good/like/502"));
    }

    /**
     * The spec sheet of goods 503 lists its specs; the count stops at the chosen spec's stock, and ordering that
     * count takes it from the stock (the spec is then sold out) until the unpaid order is cancelled.
     */
    @Test
    public void specSheetListsTheGoodsSpecsAndOrderingTakesTheCountFromTheStock() throws Exception {
        logIn("100001");
        GoodsDetailActivity detail = open(goods(503));
        detail.findViewById(R.id.btn_buy).performClick();
        Dialog spec = ShadowDialog.getLatestDialog();
        // The sheet opens with 250克 chosen.
        assertEquals("已选: 250克", ((TextView) spec.findViewById(R.id.tv_selected_spec)).getText().toString());
        find(spec.getWindow().getDecorView(), "500克").performClick();
        // Three clicks on plus stop at 2, the 500克 spec's stock: the count goes 1, 2, then stays
        // at 2.
        for (int i = 0; i < 3; i++) {
            spec.findViewById(R.id.image_append_image_2).performClick();
        }
        assertEquals("2", ((EditText) spec.findViewById(R.id.edt_count)).getText().toString());
        spec.findViewById(R.id.btn_buy).performClick();
        Intent confirmIntent = next(detail);
        // The confirm screen gets the chosen spec as attr_id 32 and the count as 2.
        assertEquals(32, confirmIntent.getIntExtra("attr_id", 0));
        assertEquals(2, confirmIntent.getIntExtra("count_num", 0));
        OrderComfirmActivity confirm = open(confirmIntent);
        assertEquals("¥224.00", text(confirm, R.id.tv_bottom_order_amount));
        confirm.findViewById(R.id.btn_buy).performClick();
        TestBackend.settle();

        GoodsDetailActivity again = open(goods(503));
        // The goods' stock drops from 40 to 38 by the two pieces ordered, and 500克 is disabled in
        // the sheet as sold out.
        assertEquals("38", text(again, R.id.tv_stock));
        again.findViewById(R.id.btn_buy).performClick();
        assertFalse(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "500克").isEnabled());

        OrderListActivity unpaid = open(intent(OrderListActivity.class).putExtra("index", 0));
        // Cancelling the unpaid order returns the two pieces, so the stock reads 40 again.
        clickIn(unpaid.getWindow().getDecorView(), "高山云雾绿茶", "取消订单");
        confirm();
        assertEquals("40", text(open(goods(503)), R.id.tv_stock));
    }

    /** Goods 503's freight is its row for the buyer's province (本省内, or Zhejiang's), each piece after the first its diff. */
    @Test
    public void freightIsTheGoodsRowForTheBuyersProvince() throws Exception {
        OrderComfirmActivity confirm = null;
        // Each buyer's default address decides the freight row: for the same two pieces, 100001
        // pays ¥8.0 and 100002, in Zhejiang, pays ¥16.0.
        for (String[] buyer : new String[][]{{"100001", "¥8.0"}, {"100002", "¥16.0"}}) {
            logIn(buyer[0]);
            confirm = open(intent(OrderComfirmActivity.class).putExtra("good_id", 503).putExtra("count_num", 2).putExtra("attr_id", 31));
            assertEquals(buyer[1], text(confirm, R.id.tv_freight));
        }
        // The last buyer, 100002, places the order, which keeps freight 16 and order_amount
        // 132.00.
        confirm.findViewById(R.id.btn_buy).performClick();
        TestBackend.settle();
        assertEquals("16", kept("100002", "mall_orders").getJSONObject(0).getString("freight"));
        assertEquals("132.00", kept("100002", "mall_orders").getJSONObject(0).getString("order_amount"));
    }

    /**
     * The coupon centre lists the shops' coupons; one is claimed (one that ran out is refused) and is then used at
     * checkout of its shop's goods, not of another shop's.
     */
    @Test
    public void couponCentreHandsOutACouponThatCheckoutUses() throws Exception {
        logIn("100002");
        CouponListActivity centre = open(intent(CouponListActivity.class));
        // Expired coupons are listed and marked 已过期.
        assertShows(centre, "已过期");
        // A coupon that has run out can't be claimed: its button gives the ran-out toast.
        clickIn(centre.getWindow().getDecorView(), "满100减20", "已领完");
        assertEquals("来晚了，优惠券已被领完", ShadowToast.getTextOfLatestToast());
        TestBackend.enableClicks();
        clickIn(centre.getWindow().getDecorView(), "满50减8", "免费领取");
        TestBackend.enableClicks();
        // Once claimed, the same row's button reads 去使用 and opens the coupon's shop.
        clickIn(centre.getWindow().getDecorView(), "满50减8", "去使用");
        assertEquals(ShopDetailActivity.class.getName(), next(centre).getComponent().getClassName());
        OrderComfirmActivity confirm = open(intent(OrderComfirmActivity.class).putExtra("good_id", 501)
                .putExtra("count_num", 2).putExtra("attr_id", 11));
        assertEquals("满50减8", text(confirm, R.id.tv_coupon));
        // Two of 501 at ¥39.90 make ¥79.80. With no freight and 满50减8 applied, ¥79.80 − ¥8 =
        // ¥71.80.
        assertEquals("¥71.80", text(confirm, R.id.tv_bottom_order_amount));
        confirm = open(intent(OrderComfirmActivity.class).putExtra("good_id", 503).putExtra("count_num", 1).putExtra("attr_id", 31));
        // Goods 503 belongs to another shop, so the claimed coupon doesn't apply.
        assertEquals("没有可用优惠券", text(confirm, R.id.tv_coupon));
    }

    /** Buys from the goods page; the pay step hands over WeChat's parameters, and WeChat's answer decides the result. */
    @Test
    public void buyingCreatesAnUnpaidOrderWithTheBestCouponAndWeChatsAnswerOpensTheResult() throws Exception {
        logIn("100001");
        GoodsDetailActivity detail = open(goods(501));
        detail.findViewById(R.id.btn_buy).performClick();
        Dialog spec = ShadowDialog.getLatestDialog();
        // Buying straight from the sheet takes its default spec, attr 11, and its default count.
        spec.findViewById(R.id.btn_buy).performClick();
        Intent confirmIntent = next(detail);
        assertEquals(11, confirmIntent.getIntExtra("attr_id", 0));

        OrderComfirmActivity confirm = open(confirmIntent);
        // The confirm screen fills in the buyer's address and picks the coupon that fits: 满30减5 on
        // one piece at ¥39.90 gives ¥34.90.
        assertEquals("林海", text(confirm, R.id.tv_address_name));
        assertEquals("满30减5", text(confirm, R.id.tv_coupon));
        assertEquals("¥34.90", text(confirm, R.id.tv_bottom_order_amount));
        confirm.findViewById(R.id.btn_buy).performClick();
        TestBackend.settle();

        // The created order is the first of the buyer's orders.
        JSONObject created = kept("100001", "mall_orders").getJSONObject(0);
        assertEquals("34.90", created.getString("order_amount"));
        assertEquals("701", created.getString("coupon_id"));
        // Placing the order also asks the backend for payment parameters for that order id. The
        // order stays unpaid (status 0), and the confirm screen stays open.
        assertTrue(server.requests().contains("v1/order/pay/" + created.getString("order_id")));
        assertEquals("0", created.getString("order_status"));
        assertFalse(confirm.isFinishing());

        // A zero error code is a successful payment: it opens the result screen in its pay-ok mode
        // and finishes the confirm screen.
        weChatPays(0);
        Intent result = next(confirm);
        assertEquals(ShopResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(ShopResultActivity.confirmPayOk, result.getStringExtra("mode"));
        assertTrue(confirm.isFinishing());
        // The payment answer alone doesn't change the stored order, which stays at status 0.
        assertEquals("0", order(created.getString("order_id")).getString("order_status"));
    }

    @Test
    public void confirmWithoutAddressCannotBuyAndCancelledPaymentReportsFailure() throws Exception {
        logIn("100001");
        // The buyer's addresses are emptied in the stored record before the screen loads.
        kept("100001", "mall_addresses").clear();
        OrderComfirmActivity confirm = open(intent(OrderComfirmActivity.class).putExtra("good_id", 501)
                .putExtra("count_num", 7).putExtra("attr_id", 12));
        // Without an address the buy button is disabled, so the click below adds no order and the
        // buyer keeps its 2 orders.
        assertFalse(confirm.findViewById(R.id.btn_buy).isEnabled());
        // Seven pieces of attr 12 reach 满200减40; ¥464.00 is the amount after that coupon.
        assertEquals("满200减40", text(confirm, R.id.tv_coupon));
        assertEquals("¥464.00", text(confirm, R.id.tv_bottom_order_amount));
        confirm.findViewById(R.id.btn_buy).performClick();
        TestBackend.settle();
        assertEquals(2, kept("100001", "mall_orders").size());

        // An error code of -2 leads to the pay-fail mode of the result screen.
        weChatPays(-2);
        assertEquals(ShopResultActivity.confirmPayFail, next(confirm).getStringExtra("mode"));
    }

    /** A new address with its region picked from address.json (saving without one is refused), then edited and deleted. */
    @Test
    public void addressesAreCreatedWithTheirRegionEditedAndDeleted() throws Exception {
        logIn("100002");
        AddressListActivity addresses = open(AddressListActivity.createIntent(RuntimeEnvironment.getApplication(), false));
        assertShows(addresses, "浙江省舟山市定海区海港路8号");
        addresses.findViewById(R.id.btn_add).performClick();
        EditAddressActivity create = open(next(addresses));
        ((EditText) create.findViewById(R.id.edt_name)).setText("陈港");
        ((EditText) create.findViewById(R.id.edt_phone)).setText("13800000002");
        ((EditText) create.findViewById(R.id.edt_content)).setText("椰梦路3号");
        // Saving without a region gives the region toast and sends no create request.
        create.findViewById(R.id.btn_save).performClick();
        TestBackend.settle();
        assertEquals("请补全省市信息!", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("v1//user/address/create"));

        // Picking the city and then the district fills in the province as well, shown separated by
        // spaces.
        create.findViewById(R.id.tv_city).performClick();
        TestBackend.settle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(picker, "三亚市");
        clickText(picker, "吉阳区");
        assertEquals("海南省 三亚市 吉阳区", text(create, R.id.tv_city));
        ((CheckBox) create.findViewById(R.id.rb_default)).setChecked(true);
        // Saving as default joins the region to the street, sets is_default 1, and turns the older
        // address to 0. The new address comes first.
        create.findViewById(R.id.btn_save).performClick();
        TestBackend.settle();
        assertTrue(create.isFinishing());
        JSONObject created = kept("100002", "mall_addresses").getJSONObject(0);
        assertEquals("海南省三亚市吉阳区椰梦路3号", created.getString("address"));
        assertEquals("1", created.getString("is_default"));
        assertEquals("0", kept("100002", "mall_addresses").getJSONObject(1).getString("is_default"));

        // Opening by addr_id loads the saved street and region back into the form.
        EditAddressActivity edit = open(intent(EditAddressActivity.class).putExtra("addr_id", created.getIntValue("addr_id")));
        assertEquals("椰梦路3号", ((EditText) edit.findViewById(R.id.edt_content)).getText().toString());
        assertEquals("海南省 三亚市 吉阳区", text(edit, R.id.tv_city));
        ((EditText) edit.findViewById(R.id.edt_content)).setText("椰梦路5号");
        // Editing the street keeps the region, giving 海南省三亚市吉阳区椰梦路5号.
        edit.findViewById(R.id.btn_save).performClick();
        TestBackend.settle();
        assertEquals("海南省三亚市吉阳区椰梦路5号", kept("100002", "mall_addresses").getJSONObject(0).getString("address"));

        EditAddressActivity delete = open(intent(EditAddressActivity.class).putExtra("addr_id", created.getIntValue("addr_id")));
        delete.findViewById(R.id.btn_delete).performClick();
        // After the delete only the old address is left, and it is the default again.
        confirm();
        assertEquals(1, kept("100002", "mall_addresses").size());
        assertEquals("1", kept("100002", "mall_addresses").getJSONObject(0).getString("is_default"));
        // The list marks the default address with 默认 in front of it.
        assertShows(open(AddressListActivity.createIntent(RuntimeEnvironment.getApplication(), false)), "默认 浙江省舟山市定海区海港路8号");

        // An address that doesn't load (it is gone) can't be saved, nor its region picked.
        EditAddressActivity gone = open(intent(EditAddressActivity.class).putExtra("addr_id", created.getIntValue("addr_id")));
        TestBackend.settle();
        TestBackend.enableClicks();
        // The picker and the save run on a form whose load failed. The region stays empty, so the
        // save is refused with the same toast.
        gone.findViewById(R.id.tv_city).performClick();
        ((EditText) gone.findViewById(R.id.edt_name)).setText("陈港");
        ((EditText) gone.findViewById(R.id.edt_phone)).setText("13800000002");
        TestBackend.enableClicks();
        gone.findViewById(R.id.btn_save).performClick();
        assertEquals("请补全省市信息!", ShadowToast.getTextOfLatestToast());
    }

    /** Receipt is confirmed while no refund is asked for (refused while one is) or after the seller refused it. */
    @Test
    public void ordersListConfirmsReceiptCancelsUnpaidAndDeletesFinishedOrders() throws Exception {
        logIn("100001");
        // With a refund request open, confirming receipt leaves order 901 at status 2.
        order("901").fluentPut("refund_status", "1").put("refund_status_txt", "退款申请中");
        OrderListActivity orders = open(intent(OrderListActivity.class).putExtra("index", -1));
        assertShows(orders, "订单号：SN901");
        clickText(orders, "确认收货");
        confirm();
        assertEquals("2", order("901").getString("order_status"));
        // Once the refund is marked refused (10), the same confirmation moves the order to status
        // 4.
        order("901").fluentPut("refund_status", "10").put("refund_status_txt", "退款失败");
        TestBackend.enableClicks();
        clickText(orders, "确认收货");
        confirm();
        assertEquals("4", order("901").getString("order_status"));

        clickText(orders, "删除订单");
        confirm();
        // Deleting a finished order removes it from the buyer's kept orders.
        assertNull(order("901"));

        OrderListActivity unpaid = open(intent(OrderListActivity.class).putExtra("index", 0));
        clickText(unpaid, "取消订单");
        confirm();
        // Index 0 lists unpaid orders. Cancelling 903 sets it to -10, and the row shows 已取消 before
        // the order can be deleted.
        assertEquals("-10", order("903").getString("order_status"));
        assertShows(unpaid, "已取消");
        clickText(unpaid, "删除订单");
        confirm();
        assertNull(order("903"));
    }

    @Test
    public void sellerDeliversAPaidOrderWithTheChosenExpress() throws Exception {
        logIn("100001");
        // Index 1 of the seller list shows paid order SN902, whose 发货 opens the delivery screen
        // with order_id 902.
        SellerOrderListActivity orders = open(intent(SellerOrderListActivity.class).putExtra("index", 1));
        assertShows(orders, "订单号：SN902");
        clickText(orders, "发货");
        Intent deliverIntent = next(orders);
        assertEquals(DeliverGoodsActivity.class.getName(), deliverIntent.getComponent().getClassName());
        assertEquals(902, deliverIntent.getIntExtra("order_id", 0));

        DeliverGoodsActivity deliver = open(deliverIntent);
        assertShows(deliver, "陈港");
        ((EditText) deliver.findViewById(R.id.edt_express_no)).setText("SF1234567");
        deliver.findViewById(R.id.btn_submit).performClick();
        TestBackend.settle();
        // With no express company picked, the submit sends no delivery request.
        assertFalse(server.requests().contains("v1/order/deliver/902"));

        deliver.findViewById(R.id.tv_express).performClick();
        TestBackend.settle();
        // The express list shows in a dialog, and the option is clicked inside whichever showing
        // dialog holds 顺丰速运.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), "顺丰速运", true) != null) {
                clickText(dialog.getWindow().getDecorView(), "顺丰速运");
            }
        }
        assertEquals("顺丰速运", text(deliver, R.id.tv_express));
        deliver.findViewById(R.id.btn_submit).performClick();
        TestBackend.settle();
        assertEquals("2", order("902").getString("order_status"));
        // The delivery stores the express code sf and the typed number, and moves the order to
        // status 2.
        assertEquals("sf", order("902").getString("express_code"));
        assertEquals("SF1234567", order("902").getString("express_no"));
        assertTrue(deliver.isFinishing());
    }

    /**
     * The buyer asks for a refund of a delivered order, sending the goods back by express; the seller refuses it
     * with a reason, which the buyer reads (with its date) with the return's express before asking again; the seller then agrees.
     */
    @Test
    public void refundIsRefusedWithAReasonThenAskedAgainAndRefunded() throws Exception {
        logIn("100002");
        OrderDetailActivity detail = open(intent(OrderDetailActivity.class).putExtra("order_id", 904));
        detail.findViewById(R.id.btn_refund_add).performClick();
        OrderRefundActivity apply = open(next(detail));
        assertShows(apply, "¥39.90");
        ((EditText) apply.findViewById(R.id.edt_message)).setText("包装破损");
        apply.findViewById(R.id.btn_commit).performClick();
        // A reason alone is refused; the express and the number are needed as well.
        assertEquals("请填写完整的退款申请信息", ShadowToast.getTextOfLatestToast());
        sendBackBy(apply, "圆通速递", "YT5550001");
        // Refund status 1 is the open request that the seller then sees.
        assertEquals("1", order("904").getString("refund_status"));

        // Users are switched by logging in again, each time from the user's stored record.
        logIn("100001");
        SellerOrderListActivity seller = open(intent(SellerOrderListActivity.class).putExtra("index", 3));
        assertShows(seller, "订单号：SN904");
        clickText(seller, "拒绝退款");
        OrderRefundRejectActivity reject = open(next(seller));
        ((EditText) reject.findViewById(R.id.edt_message)).setText("商品已签收超过七天");
        reject.findViewById(R.id.btn_submit).performClick();
        TestBackend.settle();
        // Refusing with a reason sets refund status 10.
        assertEquals("10", order("904").getString("refund_status"));

        logIn("100002");
        OrderRefundDetailActivity refused = open(intent(OrderRefundDetailActivity.class).putExtra("order_id", 904));
        assertShows(refused, "商品已签收超过七天");
        // The refusal is shown with today's date, followed by a space.
        assertShows(refused, java.time.LocalDate.now() + " ");
        // 退货物流 opens the first return's express, with its number and an address.
        clickText(refused, "退货物流");
        WuliuActivity express = open(next(refused));
        assertShows(express, "快递单号: YT5550001");
        assertShows(express, "环岛路1号");
        // Asking again opens a fresh refund form, which is sent with another express.
        refused.findViewById(R.id.apply_after_sell).performClick();
        sendBackBy(open(next(refused)), "顺丰速运", "SF5550002");

        logIn("100001");
        seller = open(intent(SellerOrderListActivity.class).putExtra("index", 3));
        clickText(seller, "同意退款");
        confirm();
        // Agreeing sets refund status 3, which the buyer's refund tab shows as 已退款.
        assertEquals("3", order("904").getString("refund_status"));
        logIn("100002");
        assertShows(open(intent(OrderListActivity.class).putExtra("index", 3)), "已退款");
    }

    /** Fills the refund form with the return's express and number and sends it. */
    private static void sendBackBy(OrderRefundActivity apply, String expressName, String number) throws Exception {
        ((EditText) apply.findViewById(R.id.edt_message)).setText("包装破损");
        ((EditText) apply.findViewById(R.id.edt_code)).setText(number);
        // tv_name opens the express picker, and the option is clicked inside whichever showing
        // dialog holds its exact name.
        apply.findViewById(R.id.tv_name).performClick();
        TestBackend.settle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), expressName, true) != null) {
                clickText(dialog.getWindow().getDecorView(), expressName);
            }
        }
        apply.findViewById(R.id.btn_commit).performClick();
        // The send asks for confirmation, after which the form finishes.
        confirm();
        assertTrue(apply.isFinishing());
    }

    /**
     * A new seller registers a shop from the mall mine tab's 店铺管理 (the agreement must be accepted first); the
     * shop stays under review, so 店铺管理 then shows the review and not the shop's management.
     */
    @Test
    public void sellerRegistersAShopThatStaysUnderReview() throws Exception {
        logIn("100002");
        MainMallActivity mall = open(intent(MainMallActivity.class));
        ((RadioGroup) mall.findViewById(R.id.rg_main)).getChildAt(3).performClick();
        TestBackend.settle();
        // For a user without a shop, 店铺管理 opens registration with status 0.
        clickText(mall, "店铺管理");
        Intent registerIntent = next(mall);
        assertEquals(0, registerIntent.getIntExtra("status", -1));
        SellerRegisterActivity register = open(registerIntent);
        ((EditText) register.findViewById(R.id.edt_name)).setText("陈港");
        ((EditText) register.findViewById(R.id.edt_shop_name)).setText("港口鲜货");
        for (int side : new int[]{R.id.imv1, R.id.imv2}) {
            // The picker's answer is given as the app reads it: a picture placed in
            // DataInfo.SELECTIMAGES and request code 20 delivered to onActivityResult.
            register.findViewById(side).performClick();
            DataInfo.SELECTIMAGES.clear();
            DataInfo.SELECTIMAGES.add(new Image(photo(register, "card" + side + ".jpg"), 0, "card.jpg", 0));
            register.onActivityResult(20, Activity.RESULT_OK, new Intent());
            // The wait lasts until the list is emptied again, so each side's picture is taken up
            // before the next side starts.
            TestBackend.idleUntil(() -> DataInfo.SELECTIMAGES.isEmpty());
        }
        ((EditText) register.findViewById(R.id.edt_id_card_num)).setText("460108199001011234");
        register.findViewById(R.id.tv_area).performClick();
        TestBackend.settle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Picking city then district fills in the area, stored as 海南省海口市美兰区.
        clickText(picker, "海口市");
        clickText(picker, "美兰区");
        ((EditText) register.findViewById(R.id.edt_address)).setText("海甸岛8号");
        ((EditText) register.findViewById(R.id.edt_phone)).setText("13800000002");
        register.findViewById(R.id.btn_get_yzm).performClick();
        TestBackend.settle();
        ((EditText) register.findViewById(R.id.edt_code)).setText(server.codeFor("13800000002"));
        // Without the agreement box checked, the submit is refused with a toast.
        register.findViewById(R.id.btn_submit).performClick();
        TestBackend.settle();
        assertEquals("请先阅读并同意《平台服务协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.cb_check)).setChecked(true);
        register.findViewById(R.id.btn_submit).performClick();
        TestBackend.settle();
        assertTrue(register.isFinishing());
        JSONObject shop = null;
        // The new shop is the stored shop whose user_id is 100002; if several match, the last one
        // wins.
        for (Object o : ((JSONObject) server.stored("objects", "v1/shop/detail/{id}")).getJSONObject("items").values()) {
            shop = "100002".equals(((JSONObject) o).getString("user_id")) ? (JSONObject) o : shop;
        }
        assertEquals("港口鲜货", shop.getString("name"));
        assertEquals("海南省海口市美兰区", shop.getString("area"));
        // The card pictures are uploaded and stored as URLs under the local /qiniu/ path.
        assertTrue(shop.getString("card_back").startsWith("http://127.0.0.1/qiniu/"));
        assertEquals("0", shop.getString("check_status"));

        // A second click on 店铺管理 opens registration again, now showing its awaiting-approval
        // panel.
        clickText(mall, "店铺管理");
        Intent review = next(mall);
        assertEquals(SellerRegisterActivity.class.getName(), review.getComponent().getClassName());
        assertTrue(open(review).findViewById(R.id.ll_ing).isShown());
    }

    /**
     * The approved seller's dashboard; the shop's edit sent for review; a sold-out spec restocked (a blank count is
     * refused), goods taken off sale and back on, a goods edited (it waits for review again) and deleted, and a
     * withdrawal above the balance refused, one within it kept and dated.
     */
    @Test
    public void approvedSellerRestocksEditsGoodsAndWithdraws() throws Exception {
        logIn("100001");
        MainMallActivity mall = open(intent(MainMallActivity.class));
        ((RadioGroup) mall.findViewById(R.id.rg_main)).getChildAt(3).performClick();
        TestBackend.settle();
        clickText(mall, "店铺管理");
        ShopManagerActivity manager = open(next(mall));
        // The dashboard shows the shop's total income, 144.00, the same figure as the withdrawal
        // balance below.
        assertEquals("144.00", text(manager, R.id.tv_all_income));
        clickText(manager, "店铺管理");
        ShopEditActivity shopEdit = open(next(manager));
        assertEquals("海边的零食和茶饮", ((EditText) shopEdit.findViewById(R.id.edt_shop_jianjie)).getText().toString());
        ((EditText) shopEdit.findViewById(R.id.edt_shop_jianjie)).setText("海边的零食、茶饮和鱼干");
        shopEdit.findViewById(R.id.btn_submit).performClick();
        TestBackend.settle();
        // A shop edit waits for approval: its panel shows, and the new description waits under
        // edit while desc keeps the old one.
        assertTrue(shopEdit.findViewById(R.id.ll_ing).isShown());
        JSONObject shop = ((JSONObject) server.stored("objects", "v1/shop/detail/{id}")).getJSONObject("items").getJSONObject("81");
        assertEquals("海边的零食、茶饮和鱼干", shop.getJSONObject("edit").getString("desc"));
        assertEquals("海边的零食和茶饮", shop.getString("desc"));

        GoodsManagerActivity goods = open(intent(GoodsManagerActivity.class).putExtra("index", 1));
        // The row showing 500克 has its 库存 button clicked, which opens the stock dialog.
        clickIn(goods.getWindow().getDecorView(), "500克", "库存");
        Dialog stock = ShadowDialog.getLatestDialog();
        stock.findViewById(R.id.btn_confirm).performClick();
        TestBackend.settle();
        // A blank count leaves the dialog open and sends no update_attr_stock request.
        assertTrue(stock.isShowing());
        assertFalse(server.requests().toString().contains("update_attr_stock"));
        ((EditText) stock.findViewById(R.id.edt_stock)).setText("30");
        stock.findViewById(R.id.btn_confirm).performClick();
        TestBackend.settle();
        JSONObject stored = ((JSONObject) server.stored("objects", "v1/good/info/{id}")).getJSONObject("items");
        // Restocking 30 puts goods 502 back on sale (status 2) with show_stock 30.
        assertEquals("2", stored.getJSONObject("502").getString("status"));
        assertEquals("30", stored.getJSONObject("502").getString("show_stock"));

        goods = open(intent(GoodsManagerActivity.class));
        clickIn(goods.getWindow().getDecorView(), "深海鱼干", "下架");
        confirm();
        // Taking 深海鱼干 off sale sets its status to 3.
        assertEquals("3", stored.getJSONObject("502").getString("status"));
        clickIn(goods.getWindow().getDecorView(), "海盐柠檬茶礼盒", "编辑");
        UpLoadGoodsActivity edit = open(next(goods));
        ((EditText) edit.findViewById(R.id.edt_name)).setText("海盐柠檬茶礼盒（新装）");
        edit.findViewById(R.id.btn_up_goods).performClick();
        TestBackend.settle();
        // Editing renames goods 501 and sets check_status 0 until approval, without putting it on
        // sale.
        assertEquals("海盐柠檬茶礼盒（新装）", stored.getJSONObject("501").getString("name"));
        assertEquals("0", stored.getJSONObject("501").getString("check_status"));
        assertFalse(server.requests().contains("v1/good/shoper_on_sale/501"));

        // Index 2 lists goods off sale, where both 深海鱼干 and the edited 501 are found.
        GoodsManagerActivity offSale = open(intent(GoodsManagerActivity.class).putExtra("index", 2));
        clickIn(offSale.getWindow().getDecorView(), "深海鱼干", "上架");
        confirm();
        assertEquals("2", stored.getJSONObject("502").getString("status"));
        clickIn(offSale.getWindow().getDecorView(), "海盐柠檬茶礼盒（新装）", "删除");
        confirm();
        // Deleting removes 501 from the backend's goods.
        assertFalse(stored.containsKey("501"));

        manager.findViewById(R.id.btn_withdraw).performClick();
        WithDrawalsActivity withdraw = open(next(manager));
        assertEquals("144.00", text(withdraw, R.id.tv_balance));
        ((EditText) withdraw.findViewById(R.id.edt_money)).setText("200");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        TestBackend.settle();
        // 200 is above the balance of 144.00, so it is refused with a toast.
        assertEquals("可提现金额不足", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.edt_money)).setText("100");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        TestBackend.settle();
        // Withdrawing 100 leaves 144.00 − 100 = 44.00. The record shows the amount, its state and
        // today's date.
        assertEquals("44.00", text(withdraw, R.id.tv_balance));
        assertShows(withdraw, "¥100.00");
        assertShows(withdraw, "提现中 100.00");
        assertShows(withdraw, java.time.LocalDate.now() + " ");
    }

    /**
     * The approved seller uploads new goods with a cover, detail images, a category, a region, freight rows (an
     * incomplete row is refused) from a send area and two specs (sending it without a spec is refused); the goods wait
     * for review off sale, with their specs' stock and price and the freight of their first row.
     */
    @Test
    public void sellerUploadsNewGoodsThatWaitForReview() throws Exception {
        logIn("100001");
        UpLoadGoodsActivity upload = open(intent(UpLoadGoodsActivity.class));
        ((EditText) upload.findViewById(R.id.edt_name)).setText("海苔脆片");
        // Each pair is an image list and the request code its picker answer uses: 20 for the
        // cover, 18 for the detail images.
        for (int[] images : new int[][]{{R.id.rv_img1, 20}, {R.id.rv_img2, 18}}) {
            ViewGroup list = upload.findViewById(images[0]);
            ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0).performClick();
            DataInfo.SELECTIMAGES.clear();
            DataInfo.SELECTIMAGES.add(new Image(photo(upload, "goods" + images[1] + ".jpg"), 0, "goods.jpg", 0));
            upload.onActivityResult(images[1], Activity.RESULT_OK, new Intent());
            TestBackend.idleUntil(() -> DataInfo.SELECTIMAGES.isEmpty());
            TestBackend.settle();
        }
        // The category dialog's number picker is set to value 1, which the goods store as 茶饮冲调.
        upload.findViewById(R.id.tv_cate).performClick();
        View cates = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.NumberPicker) find(cates, android.widget.NumberPicker.class)).setValue(1);
        clickText(cates, "确定");
        upload.findViewById(R.id.tv_area).performClick();
        TestBackend.settle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(picker, "三亚市");
        clickText(picker, "海棠区");
        // Choosing paid freight opens the freight dialog with its 本省内 row.
        upload.findViewById(R.id.rb_not_free_freight).performClick();
        Dialog freight = dialogShowing("本省内");
        // Submitting the rows empty is refused with the freight toast.
        freight.findViewById(R.id.btn_submit).performClick();
        TestBackend.settle();
        assertEquals("运费需要填写完整", ShadowToast.getTextOfLatestToast());
        ViewGroup rows = freight.findViewById(R.id.container_layout);
        // Row i gets freight 5 + i and diff 1, so the first row's freight is 5, the value the
        // goods keep.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.et_freight)).setText(String.valueOf(5 + i));
            ((EditText) rows.getChildAt(i).findViewById(R.id.et_diff)).setText("1");
        }
        freight.findViewById(R.id.btn_submit).performClick();
        TestBackend.settle();
        upload.findViewById(R.id.tv_send_area).performClick();
        TestBackend.settle();
        picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(picker, "三亚市");
        clickText(picker, "海棠区");
        // With no spec added, the upload is refused with 请添加规格.
        upload.findViewById(R.id.btn_up_goods).performClick();
        TestBackend.settle();
        assertEquals("请添加规格", ShadowToast.getTextOfLatestToast());

        // Two specs given as name, price and stock: 小袋 at 12.5 with 50, and 大袋 at 30 with 20.
        for (String[] spec : new String[][]{{"小袋", "12.5", "50"}, {"大袋", "30", "20"}}) {
            clickText(upload, "+ 添加规格");
            Dialog add = dialogShowing("添加规格");
            ((EditText) add.findViewById(R.id.edt_name)).setText(spec[0]);
            ((EditText) add.findViewById(R.id.edt_price)).setText(spec[1]);
            ((EditText) add.findViewById(R.id.edt_stock)).setText(spec[2]);
            add.findViewById(R.id.btn_save).performClick();
        }
        upload.findViewById(R.id.btn_up_goods).performClick();
        TestBackend.settle();
        assertTrue(upload.isFinishing());
        JSONObject created = null;
        for (Object o : ((JSONObject) server.stored("objects", "v1/good/info/{id}")).getJSONObject("items").values()) {
            created = "海苔脆片".equals(((JSONObject) o).getString("name")) ? (JSONObject) o : created;
        }
        assertEquals("茶饮冲调", created.getString("cate_name"));
        // The district code 460202 is the third entry of area and also the send area's code.
        assertEquals(460202, created.getJSONArray("area").getIntValue(2));
        assertTrue(created.getString("thumb").startsWith("http://127.0.0.1/qiniu/"));
        assertEquals("5", created.getString("freight"));
        assertEquals("460202", created.getString("send_area_code"));
        // show_stock 70 is 50 + 20 over both specs. show_price 12.50 is the price of 小袋, the
        // cheaper spec.
        assertEquals("70", created.getString("show_stock"));
        assertEquals("12.50", created.getString("show_price"));
        assertEquals("审核中", created.getString("status_str"));
        assertEquals("81", created.getJSONObject("shop_info").getString("shop_id"));
    }

    /**
     * Searches the children first and the view itself last, returning the first instance of the
     * type in child order.
     */
    private static View find(View view, Class<?> type) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(view) ? view : null;
    }

    /** Clicks the button with the label in the list row that shows the text. */
    private static void clickIn(View root, String rowText, String label) throws Exception {
        // Finds the row by a text it contains, climbs to the view whose parent is the
        // RecyclerView, and clicks the exact label within that row only. So a label repeated on
        // every row hits the right row.
        View row = find(root, rowText);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        clickText(row, label);
    }

    /** A small JPEG in the app's cache, as the picker leaves one. */
    private static String photo(Activity screen, String name) throws Exception {
        File file = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 64 by 36 bitmap compressed as JPEG at quality 90 gives the upload a real image
            // file to read.
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /**
     * WebActivity opens the H5 goods page for the user with the app's sign; an unpaid order's pay button on the H5
     * order page hands WeChat's parameters to window.APP.pay (incomplete ones are refused), and on return the page hears
     * pay_result while the order stays unpaid until WeChat pays.
     */
    @Test
    public void h5MallAndOrderPagesCallTheAppBridge() throws Exception {
        logIn("100001");
        WebActivity goodsPage = open(intent(WebActivity.class).putExtra("goods_id", "501"));
        String goodsUrl = shadowOf(webView(goodsPage.getWindow().getDecorView())).getLastLoadedUrl();
        // The goods page URL carries the user id, the goods id and a sign of word characters, on
        // the local backend's port.
        assertTrue(goodsUrl, goodsUrl.matches("http://127\\.0\\.0\\.1:\\d+/api\\.php/Web/shoppingmall\\?user_id=100001&goods_id=501&sign=\\w+"));

        // The controller is kept so the screen can be paused and resumed after paying.
        org.robolectric.android.controller.ActivityController<WebActivity> orders =
                Robolectric.buildActivity(WebActivity.class, intent(WebActivity.class).putExtra("url", "type_order")).setup();
        TestBackend.settle();
        android.webkit.WebView web = webView(orders.get().getWindow().getDecorView());
        String ordersPage = page(shadowOf(web).getLastLoadedUrl());
        // The object the page calls as window.APP, found through Robolectric's WebView shadow and
        // called by reflection.
        Object app = shadowOf(web).getJavascriptInterface("APP");
        java.lang.reflect.Method pay = app.getClass().getMethod("pay", String.class);
        // Parameters holding only an app id are refused with the data-error toast.
        pay.invoke(app, "{\"appid\":\"YOUR_WECHAT_APP_ID\"}");
        TestBackend.settle();
        assertEquals("数据有误，不能支付！！", ShadowToast.getTextOfLatestToast());
        // The argument is cut from the order page's HTML, between APP.pay( and the )">去支付 that
        // closes its button.
        String button = ordersPage.substring(ordersPage.indexOf("APP.pay(") + 8, ordersPage.indexOf(")\">去支付"));
        // &quot; is turned back first and &amp; last, so an escaped ampersand followed by quot
        // isn't misread as a quote. JSON.parse then yields the String that pay takes.
        pay.invoke(app, JSON.parse(button.replace("&quot;", "\"").replace("&amp;", "&")));
        TestBackend.settle();
        // Coming back to the screen makes the page hear pay_result with the order's number, SN903.
        orders.pause().resume();
        TestBackend.settle();
        assertEquals("javascript:pay_result('SN903')", shadowOf(web).getLastLoadedUrl());
        // The order itself stays unpaid, at status 0, since no payment answer arrived.
        assertEquals("0", order("903").getString("order_status"));
    }

    /** The 直播 tab lists the mall's lives, newest first, an ended one marked; its search finds lives by title or shop name. */
    @Test
    public void liveTabListsTheMallLivesAndItsSearchFindsThemByTitleOrShop() throws Exception {
        MainMallActivity mall = open(intent(MainMallActivity.class));
        ((RadioGroup) mall.findViewById(R.id.rg_main)).getChildAt(2).performClick();
        TestBackend.settle();
        // Child 2 is the live tab, which lists the lives newest first.
        assertEquals(List.of("海边小铺上新", "春茶开采日", "开业试吃会"), items(mall.findViewById(R.id.live_list), "title"));
        assertShows(mall, "直播已结束");
        // The ended live is marked, and its viewer count shows as 40人.
        assertShows(mall, "40人");
        clickText(mall, "搜索直播");
        SearchMallActivity search = open(next(mall));
        // An empty query is refused with a toast and not searched.
        search(search, "");
        assertEquals("请输入搜索内容!", ShadowToast.getTextOfLatestToast());
        // 山里 matches no title, only the shop 山里人家, whose live is 春茶开采日; 上新 matches a title.
        search(search, "山里");
        assertEquals(List.of("春茶开采日"), items(search.findViewById(R.id.rv), "title"));
        search(search, "上新");
        assertEquals(List.of("海边小铺上新"), items(search.findViewById(R.id.rv), "title"));
    }

    /**
     * 直播管理 lists the shop's own lives; the one still on opens the push screen again with its publish url, an ended
     * one its room (another shop's live is refused).
     */
    @Test
    public void liveManagementGoesOnWithTheShopsLiveStillOn() throws Exception {
        logIn("100001");
        ShopManagerActivity shop = open(intent(ShopManagerActivity.class));
        TestBackend.enableClicks();
        clickText(shop, "直播管理");
        LiveManagerActivity manager = open(next(shop));
        // Only the seller's own two lives are listed.
        assertEquals(List.of("海边小铺上新", "开业试吃会"), items(manager.findViewById(R.id.rv), "title"));
        TestBackend.enableClicks();
        clickText(manager, "开业试吃会");
        // The ended live opens its room, MallLiveDetailActivity.
        assertEquals(MallLiveDetailActivity.class.getName(), next(manager).getComponent().getClassName());
        TestBackend.enableClicks();
        clickText(manager, "海边小铺上新");
        Intent push = next(manager);
        assertEquals(MallLivePushActivity.class.getName(), push.getComponent().getClassName());
        assertEquals(31, push.getIntExtra("live_id", 0));
        // The live still on opens the push screen with its id and an rtmp publish URL, and the
        // manager screen finishes.
        assertEquals("rtmp://127.0.0.1/live/31", push.getStringExtra("pushUrl"));
        assertTrue(manager.isFinishing());
        // Live 32 belongs to another shop, so continuing it is refused.
        assertEquals("直播不存在", mallCall("v1/live/continue_live/32", "token-100001", null).getString("message"));
    }

    /**
     * Watches a mall live, counted among its viewers, with the goods explained on its card; opens its goods from the goods
     * sheet and buys: the order carries the live. The viewer hears the live's room from the start: the seller's end of the
     * live shows with the viewers.
     */
    @Test
    public void liveViewerBuysFromTheLivesGoodsSheet() throws Exception {
        // logInWithIm waits for the IM login, so the viewer is in the live's room from the start.
        logInWithIm("100002");
        MallLiveDetailActivity live = open(intent(MallLiveDetailActivity.class).putExtra("live_id", 31));
        assertShows(live, "海边小铺");
        // The viewer is counted, making 13 watching, and the card shows the goods being explained.
        assertEquals("13 人观看", text(live, R.id.tv_look_num));
        assertEquals("海盐柠檬茶礼盒", text(live, R.id.tv_goods_name));
        live.findViewById(R.id.btn_shop).performClick();
        TestBackend.settle();
        // The goods sheet is a dialog, and its 马上抢 button opens the goods page with live_id 31.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), "马上抢", true) != null) {
                clickText(dialog.getWindow().getDecorView(), "马上抢");
            }
        }
        Intent detailIntent = next(live);
        assertEquals(31, detailIntent.getIntExtra("live_id", 0));

        GoodsDetailActivity detail = open(detailIntent);
        detail.findViewById(R.id.btn_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy).performClick();
        OrderComfirmActivity confirm = open(next(detail));
        confirm.findViewById(R.id.btn_buy).performClick();
        TestBackend.settle();
        // The order keeps the live it was bought from.
        assertEquals("31", kept("100002", "mall_orders").getJSONObject(0).getString("live_id"));

        // The seller, 100001 by token, ends the live through the backend. The viewer's screen
        // learns of this only through the room and shows its end panel with 13 viewers.
        assertEquals(200, mallCall("v1/live/live_end/31", "token-100001", null).getIntValue("status"));
        TestBackend.idleUntil(() -> live.findViewById(R.id.end_root).getVisibility() == View.VISIBLE);
        assertEquals("直播结束", text(live, R.id.tv_live_end));
        assertEquals("13人看过", text(live, R.id.tv_end_info));
    }

    /**
     * A mall live's room opens on its ten newest comments and shows the older ones on scrolling to the top; a viewer's
     * comment (a blank one can't be sent) is stored and said in the room; leaving is answered.
     */
    @Test
    public void liveRoomPagesItsCommentsAndSaysAViewersComment() throws Exception {
        // Eleven comments, 第1条 to 第11条, are posted as the seller before the viewer opens the room.
        for (int i = 1; i <= 11; i++) {
            mallCall("v1//live/comment/31", "token-100001", "{\"chat_room_id\": 7031, \"content\": \"第" + i + "条\"}");
        }
        logInWithIm("100002");
        ActivityController<MallLiveDetailActivity> room = Robolectric.buildActivity(MallLiveDetailActivity.class,
                intent(MallLiveDetailActivity.class).putExtra("live_id", 31)).setup();
        TestBackend.settle();
        RecyclerView comments = room.get().findViewById(R.id.mRecyclerView);
        // The room opens on the ten newest, oldest first, which leaves out 第1条.
        assertEquals(List.of("第2条", "第3条", "第4条", "第5条", "第6条", "第7条", "第8条", "第9条", "第10条", "第11条"), items(comments, "content"));
        // Scrolling to the top loads the older page, putting 第1条 first and making 11 items.
        comments.smoothScrollToPosition(0);
        TestBackend.idleUntil(() -> items(comments, "content").size() == 11);
        assertEquals("第1条", items(comments, "content").get(0));

        room.get().findViewById(R.id.add_comment).performClick();
        InputLiveMsgDialog input = (InputLiveMsgDialog) ShadowDialog.getLatestDialog();
        // A blank comment and a real one are sent. Only 好看 is stored, making 12, and it is stored
        // first with the viewer's id.
        for (String text : new String[]{"  ", "好看"}) {
            input.getInputView().setText(text);
            input.getSendButton().performClick();
            TestBackend.settle();
        }
        JSONArray stored = ((JSONObject) server.stored("objects", "v1/live/into/{id}")).getJSONObject("items").getJSONObject("31").getJSONArray("comments");
        assertEquals(12, stored.size());
        assertEquals("100002", stored.getJSONObject(0).getString("user_id"));
        // The comment comes back through the room and is appended as the twelfth item.
        TestBackend.idleUntil(() -> items(comments, "content").get(11).equals("好看"));

        room.pause().stop().destroy();
        TestBackend.settle();
        // Destroying the room sends the leave request for live 31.
        assertTrue(server.requests().contains("v1//live/leave/31"));
    }

    /**
     * On the push screen of the shop's live the seller sees a viewer come in, adds goods to the live (adding none is
     * refused), explains one (its card shows) and removes another, cancels the explaining (the card goes) and ends the
     * live; the room's goods count follows.
     */
    @Test
    public void sellerAddsExplainsAndRemovesLiveGoodsThenEndsTheLive() throws Exception {
        logInWithIm("100001");
        MallLivePushActivity push = open(intent(MallLivePushActivity.class).putExtra("live_id", 31)
                .putExtra("pushUrl", "rtmp://127.0.0.1/live/31"));
        // The goods-count button starts at 1, and the viewer count at 12.
        assertEquals("1", text(push, R.id.btn_shop));
        assertEquals("12 人观看", text(push, R.id.tv_look_num));
        // Another user entering through the backend raises the count to 13, which reaches the
        // screen through the room.
        mallCall("v1/live/into/31", "token-100002", null);
        TestBackend.idleUntil(() -> "13 人观看".equals(text(push, R.id.tv_look_num)));
        push.findViewById(R.id.iv_live_goods).performClick();
        TestBackend.settle();
        Dialog sheet = dialogShowing("海盐柠檬茶礼盒");
        sheet.findViewById(R.id.btn_add_goods).performClick();
        TestBackend.settle();
        Dialog add = dialogShowing("深海鱼干");
        // Confirming with nothing selected sends no add request.
        add.findViewById(R.id.btn_confirm).performClick();
        TestBackend.settle();
        assertFalse(server.requests().contains("v1/live/goods_add_to_live/31"));
        View row = find(add.getWindow().getDecorView(), "深海鱼干");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        // Selecting 深海鱼干's row and confirming adds it, and the count button turns to 2.
        row.findViewById(R.id.iv_select).performClick();
        add.findViewById(R.id.btn_confirm).performClick();
        TestBackend.settle();
        // Held now so that the end of the live can be checked on the same record later.
        JSONObject live = ((JSONObject) server.stored("objects", "v1/live/into/{id}")).getJSONObject("items").getJSONObject("31");
        TestBackend.idleUntil(() -> "2".equals(text(push, R.id.btn_shop)));

        push.findViewById(R.id.iv_live_goods).performClick();
        TestBackend.settle();
        // The card shows the explained goods, 海盐柠檬茶礼盒 at first; explaining 深海鱼干 from the sheet
        // moves the card to it.
        assertEquals("海盐柠檬茶礼盒", text(push, R.id.tv_goods_name));
        clickIn(sheet.getWindow().getDecorView(), "深海鱼干", "讲解");
        TestBackend.idleUntil(() -> "深海鱼干".equals(text(push, R.id.tv_goods_name)));
        clickIn(sheet.getWindow().getDecorView(), "海盐柠檬茶礼盒", "移除");
        JSONArray inLive = ((JSONObject) server.stored("objects", "v1/live/get_live_goods/{live_id}")).getJSONObject("items")
                .getJSONObject("31").getJSONArray("goods_array");
        // After removing 501, only 502 is left in the live and stays explained (is_explain 1), and
        // the count returns to 1.
        assertEquals(1, inLive.size());
        assertEquals("502", inLive.getJSONObject(0).getString("good_id"));
        TestBackend.idleUntil(() -> "1".equals(text(push, R.id.btn_shop)));
        assertEquals("1", inLive.getJSONObject(0).getString("is_explain"));
        TestBackend.enableClicks();
        // Cancelling the explanation hides the card and sets is_explain to 0.
        push.findViewById(R.id.tv_explain).performClick();
        TestBackend.idleUntil(() -> !push.findViewById(R.id.shop_card_view).isShown());
        assertEquals("0", inLive.getJSONObject(0).getString("is_explain"));

        // Back asks for confirmation before ending. Ending sets live_status 2 and shows the
        // duration as h:mm:ss.
        push.onBackPressed();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.settle();
        assertEquals("2", live.getString("live_status"));
        assertShows(push, "直播结束");
        assertTrue(text(push, R.id.tv_end_info).matches("直播时长: \\d+:\\d{2}:\\d{2}"));
    }

    /**
     * The seller starts a mall live with a title and an uploaded cover (refused while the shop is under review); the
     * push screen opens on the new live.
     */
    @Test
    public void sellerStartsAMallLiveAndThePushScreenOpensOnIt() throws Exception {
        logIn("100001");
        AddMallLiveActivity add = open(intent(AddMallLiveActivity.class));
        ((EditText) add.findViewById(R.id.edt_title)).setText("海边小铺夜场");
        // Starting with a title but no cover sends no start request.
        add.findViewById(R.id.btn_start).performClick();
        TestBackend.settle();
        assertFalse(server.requests().contains("v1/live/start_live"));

        File cover = new File(add.getCacheDir(), "mall-cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        DataInfo.SELECTIMAGES.clear();
        DataInfo.SELECTIMAGES.add(new Image(cover.getPath(), 0, "mall-cover.jpg", 0));
        // The cover is given as the picker's answer with request code 20. Its upload first asks
        // for v1/user/get_qn_info.
        add.onActivityResult(20, Activity.RESULT_OK, new Intent());
        TestBackend.idleUntil(() -> server.requests().contains("v1/user/get_qn_info"));
        TestBackend.settle();
        JSONObject shop = ((JSONObject) server.stored("objects", "v1/shop/detail/{id}")).getJSONObject("items").getJSONObject("81");
        // With the shop awaiting approval, the start is refused with 店铺未通过审核 and no screen is
        // opened.
        shop.put("check_status", "0");
        add.findViewById(R.id.btn_start).performClick();
        TestBackend.settle();
        assertEquals("店铺未通过审核", ShadowToast.getTextOfLatestToast());
        assertNull(next(add));
        // Once approved again, the start creates the live with the title and the uploaded cover's
        // URL, and opens its push screen.
        shop.put("check_status", "1");
        TestBackend.enableClicks();
        add.findViewById(R.id.btn_start).performClick();
        TestBackend.settle();

        Intent push = next(add);
        assertEquals(MallLivePushActivity.class.getName(), push.getComponent().getClassName());
        int liveId = push.getIntExtra("live_id", 0);
        JSONObject live = ((JSONObject) server.stored("objects", "v1/live/into/{id}")).getJSONObject("items").getJSONObject(String.valueOf(liveId));
        assertEquals("海边小铺夜场", live.getString("title"));
        assertTrue(live.getString("avator").startsWith("http://127.0.0.1/qiniu/"));
        MallLivePushActivity pushScreen = open(push);
        assertTrue(server.requests().contains("v1/live/into/" + liveId));
        // The new live has no goods, so the count button shows 0.
        assertEquals("0", text(pushScreen, R.id.btn_shop));
    }
}
