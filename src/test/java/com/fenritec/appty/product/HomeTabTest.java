/*
 * Drives the shopping screens end to end under Robolectric, against whatever the app's requests
 * return. openHome builds the main activity and waits until the home page, tagged f0, has its
 * first load. The tests then read adapters, tap rows, slides and fields, and follow each started
 * Intent by building the next activity from it. Every wait goes through TestUtil.waitFor, which
 * runs the main looper while the network threads work. Each test also waits for the refresh layout
 * to become idle, so a count is not read halfway through a load.
 */
package com.fenritec.appty.product;

import static com.fenritec.appty.TestUtil.clickRow;
import static com.fenritec.appty.TestUtil.shops;
import static com.fenritec.appty.TestUtil.texts;
import static com.fenritec.appty.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenritec.appty.R;
import com.fenritec.appty.activity.BannerShopActivity;
import com.fenritec.appty.activity.MainActivity;
import com.fenritec.appty.activity.SearchShopActivity;
import com.fenritec.appty.activity.ShopDetailActivity;
import com.fenritec.appty.data.ShopBean;
import com.ixvovex.aichitutu.data.BannerBean;
import com.ixvovex.aichitutu.data.BannerItem;
import com.ixvovex.model.base.BaseWebActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.youth.banner.Banner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home tab, the search screen, the banner lists and the product detail. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * openHome sets this, and later steps of the same test use it to find the activities that main
     * started.
     */
    private MainActivity main;
    /**
     * The root view of the home fragment. Its ids lead to the list, the refresh layout and the
     * title bar.
     */
    private View home;

    /**
     * setup runs create through visible. The home list is ready only when it holds 19 products and
     * the refresh layout is back to None, which means the first load has finished.
     */
    private RecyclerView openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the home page", () -> main.getSupportFragmentManager().findFragmentByTag("f0") != null);
        home = main.getSupportFragmentManager().findFragmentByTag("f0").requireView();
        RecyclerView list = home.findViewById(R.id.mRecyclerView);
        waitFor("the home list", () -> shops(list).size() == 19 && refresh(home).getState() == RefreshState.None);
        return list;
    }

    /**
     * The refresh layout is looked up by one id in either an activity or a view, because the home
     * page is a fragment view while search and the banner list are activities.
     */
    private static SmartRefreshLayout refresh(Object screen) {
        return screen instanceof Activity ? ((Activity) screen).findViewById(R.id.mRefreshLayout)
                : ((View) screen).findViewById(R.id.mRefreshLayout);
    }

    /**
     * This fails with a ClassCastException if the id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsBannersThenCouponProductsRefreshesAndOpensSearch() {
        RecyclerView list = openHome();
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        // Twenty items are expected: the banner row at index 0, then the 19 products that shops
        // counts.
        assertEquals(20, items.size());
        assertEquals(Arrays.asList("羽毛球拍专场", "篮球装备节", "居家健身季"),
                ((BannerItem) items.get(0)).getList().stream().map(BannerBean::getName).collect(Collectors.toList()));
        // the 20 newest 运动器材 products without 600106, whose coupon is "0"
        assertEquals(Arrays.asList("600402", "600103", "600502"),
                shops(list).subList(0, 3).stream().map(ShopBean::getTao_id).collect(Collectors.toList()));
        // No product in the list may have a coupon amount of "0". The home list drops such
        // products.
        assertFalse(shops(list).stream().anyMatch(b -> "0".equals(b.getCoupon_info_money())));

        // The old banner item is kept so the reload can be recognised by a new object at index 0.
        Object banners = items.get(0);
        // autoRefresh returns true only when a refresh actually starts.
        assertTrue(refresh(home).autoRefresh());
        waitFor("the reload", () -> ((MultiTypeAdapter) list.getAdapter()).getItems().get(0) != banners
                && refresh(home).getState() == RefreshState.None);
        // After the reload there are still 19 products, not 38, so a refresh replaces the list
        // instead of appending to it.
        assertEquals(19, shops(list).size());

        CommonTitleBar titleBar = home.findViewById(R.id.titleBar);
        assertEquals("no back arrow on the home tab", View.GONE, titleBar.getLeftImageButton().getVisibility());
        EditText search = titleBar.getCenterSearchEditText();
        // A press alone must start nothing. Only the ACTION_UP that follows opens the search
        // screen.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertNull(shadowOf(main).getNextStartedActivity());
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(SearchShopActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchShowsTheMatchingProductsAndRefusesAnEmptyQuery() {
        // Search is its own activity, so it is built directly without the main screen.
        SearchShopActivity search = Robolectric.buildActivity(SearchShopActivity.class).setup().get();
        CommonTitleBar titleBar = search.findViewById(R.id.titleBar);
        // Unlike the home tab, this title bar shows its back arrow.
        assertEquals(View.VISIBLE, titleBar.getLeftImageButton().getVisibility());
        EditText field = titleBar.getCenterSearchEditText();
        RecyclerView list = search.findViewById(R.id.mRecyclerView);
        field.setText("跳绳");
        search.findViewById(R.id.tvSearch).performClick();
        // Tapping the search text triggers a query. Three results are expected, and every title
        // must contain the term.
        waitFor("跳绳", () -> shops(list).size() == 3 && refresh(search).getState() == RefreshState.None);
        assertTrue(shops(list).stream().allMatch(b -> b.getTitle().contains("跳绳")));

        field.setText("羽毛球拍");
        // The keyboard's search action runs the same query as tapping the search text.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("羽毛球拍", () -> shops(list).size() == 18 && refresh(search).getState() == RefreshState.None);
        assertTrue(shops(list).stream().allMatch(b -> b.getTitle().contains("羽毛球拍")));
        refresh(search).autoLoadMore();
        // Loading more appends a second page: 18 plus 3 gives 21 rows.
        waitFor("page 2", () -> shops(list).size() == 21 && refresh(search).getState() == RefreshState.None);

        // A query of only spaces counts as empty, so it is rejected with a toast.
        field.setText("  ");
        search.findViewById(R.id.tvSearch).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // The state stays None and the count stays at 21, which shows that no request was made and
        // the old results remain.
        assertEquals("no request", RefreshState.None, refresh(search).getState());
        assertEquals(21, shops(list).size());
    }

    @Test
    public void bannerTapOpensItsProductListWithPaging() {
        RecyclerView list = openHome();
        // Row 0 is the banner. It is scrolled into view so that its view holder exists.
        list.scrollToPosition(0);
        waitFor("the banner", () -> list.findViewHolderForAdapterPosition(0) != null);
        Banner<?, ?> banner = (Banner<?, ?>) list.findViewHolderForAdapterPosition(0).itemView;
        // The carousel is stopped so that auto-play cannot move the current slide before the
        // click.
        banner.stop();
        banner.setCurrentItem(1, false); // the first slide (the loop adds one before it)
        // The first child of a ViewPager2 is its internal RecyclerView, which holds one view
        // holder per slide.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        waitFor("the slide", () -> pages.findViewHolderForAdapterPosition(banner.getCurrentItem()) != null);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();

        // The slide's title and list address travel to the banner list screen as the title and url
        // extras. The url carries page=1 and page_size=20.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BannerShopActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("羽毛球拍专场", intent.getStringExtra("title"));
        assertEquals("https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=羽毛球拍&page=1",
                intent.getStringExtra("url"));

        // The banner screen is built from the recorded Intent, just as the system would start it.
        BannerShopActivity shop = Robolectric.buildActivity(BannerShopActivity.class, intent).setup().get();
        RecyclerView grid = shop.findViewById(R.id.mRecyclerView);
        assertEquals("羽毛球拍专场", ((CommonTitleBar) shop.findViewById(R.id.titleBar)).getCenterTextView().getText());
        // The first page yields 18 products.
        waitFor("page 1", () -> shops(grid).size() == 18 && refresh(shop).getState() == RefreshState.None);
        assertEquals("600103", shops(grid).get(0).getTao_id());
        assertTrue(refresh(shop).autoLoadMore());
        waitFor("page 2", () -> shops(grid).size() == 21 && refresh(shop).getState() == RefreshState.None);
        // After page 2 brings the total to 21, the first row is unchanged, so paging appends.
        // Zero-coupon products stay filtered out across both pages.
        assertEquals("600103", shops(grid).get(0).getTao_id());
        assertFalse(shops(grid).stream().anyMatch(b -> "0".equals(b.getCoupon_info_money())));

        // Tapping a product passes the ShopBean itself as the serializable extra "data".
        clickRow(grid, 0);
        Intent detail = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("600103", ((ShopBean) detail.getSerializableExtra("data")).getTao_id());
    }

    @Test
    public void productTapOpensTheDetailWhoseCouponLinkOpensTheWebOrTaobao() {
        RecyclerView list = openHome();
        // Row 1 is the first product, because row 0 holds the banner.
        clickRow(list, 1);
        // The row shows the post-coupon price, the original price and the coupon amount, for
        // example 59 minus a coupon of 10 gives 49.
        assertTrue(texts(list.findViewHolderForAdapterPosition(1).itemView)
                .containsAll(Arrays.asList("儿童5号篮球小学生", "¥49", "¥59", "券 ¥10", "月售2589")));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("600402", ((ShopBean) intent.getSerializableExtra("data")).getTao_id());

        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        // The title bar and the tvTitle field both show the product title. The price, sales and
        // coupon fields follow in the layout's order.
        assertEquals(Arrays.asList("儿童5号篮球小学生", "儿童5号篮球小学生", "券后价49", "淘宝价59", "月售2589", "10元优惠券",
                        "截止时间：2026-08-28", "球场装备店"),
                Arrays.asList(((CommonTitleBar) detail.findViewById(R.id.titleBar)).getCenterTextView().getText().toString(),
                        text(detail, R.id.tvTitle), text(detail, R.id.btnNow), text(detail, R.id.tvOr), text(detail, R.id.tvVolume),
                        text(detail, R.id.tvDJQ), text(detail, R.id.tvYXQ), text(detail, R.id.tvShopName)));
        // One child view is expected for each image in the product's pcDescContent.
        assertEquals("the two pcDescContent images", 2, ((LinearLayout) detail.findViewById(R.id.llDesc)).getChildCount());

        Intent[] started = new Intent[1];
        // waitFor repeats the click on each round, because an activity start is recorded only once
        // the coupon link is available. started[0] keeps the first Intent found.
        waitFor("the coupon link", () -> {
            detail.findViewById(R.id.tvBuy).performClick();
            return (started[0] = shadowOf(detail).getNextStartedActivity()) != null;
        });
        // No shopping app package is installed yet, so the link opens in the app's web activity.
        assertEquals(BaseWebActivity.class.getName(), started[0].getComponent().getClassName());
        String link = started[0].getStringExtra("url");
        // The link is built from the product's id.
        assertTrue(link, link.startsWith("https://uland.taobao.com/coupon/edetail?itemId=600402&activityId="));

        // A fake package with the shopping app's name is installed so that the app's
        // installed-package check finds it.
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        taobao.applicationInfo = new ApplicationInfo();
        taobao.applicationInfo.packageName = taobao.packageName;
        shadowOf(detail.getPackageManager()).installPackage(taobao);
        detail.findViewById(R.id.clLQ).performClick();
        // With the package installed, clLQ opens the same link as an ACTION_VIEW Intent, with the
        // app's scheme in place of the https prefix.
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("taobao://" + link.substring("https://".length()), view.getDataString());

        // 600103 has no pcDescContent: its two small_images; 600502 is a Tmall product
        ShopDetailActivity second = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent(main, ShopDetailActivity.class).putExtra("data", shops(list).get(1))).setup().get();
        // The two images here come from small_images, because this product has no pcDescContent.
        assertEquals(2, ((LinearLayout) second.findViewById(R.id.llDesc)).getChildCount());
        ShopDetailActivity third = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent(main, ShopDetailActivity.class).putExtra("data", shops(list).get(2))).setup().get();
        // The original-price label changes its prefix for this product, the one noted above.
        assertEquals("天猫价69", text(third, R.id.tvOr));
    }
}
