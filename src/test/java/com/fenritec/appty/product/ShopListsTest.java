/*
 * Drives the shop-list screens under Robolectric and checks what they show once their requests
 * settle. The category test taps the new, price and sales tabs in turn through sortBy, which
 * checks the order, the arrows and the title colours together, and then pages once. The hot-list
 * test pages twice and then refreshes back to page 1. The last two tests remove lists while a
 * request is in flight, and open lists on answers that fail, whose spinners must then stop with
 * the list empty.
 */
package com.fenritec.appty.product;

import static com.fenritec.appty.TestUtil.shops;
import static com.fenritec.appty.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenritec.appty.R;
import com.fenritec.appty.activity.BannerShopActivity;
import com.fenritec.appty.activity.ShopListActivity;
import com.fenritec.appty.activity.ShopListActivity2;
import com.fenritec.appty.data.ShopBean;
import com.ixvovex.aichitutu.fragment.CategoryChildFragment;
import com.ixvovex.aichitutu.fragment.HomeFragment;
import com.ixvovex.aichitutu.fragment.HotFragment;
import com.ixvovex.aichitutu.fragment.SpecialFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sorted category list, the hot list and the lists' failure path. */
@RunWith(RobolectricTestRunner.class)
public class ShopListsTest {
    /**
     * Both orders parse the string fields as doubles, so "9.9" sorts before "10" here, though it
     * would sort after it as text; a field that does not parse throws and fails the test.
     */
    private static final Comparator<ShopBean> PRICE = Comparator.comparingDouble(b -> Double.parseDouble(b.getQuanhou_jiage()));
    private static final Comparator<ShopBean> VOLUME = Comparator.comparingDouble(b -> Double.parseDouble(b.getVolume()));

    /**
     * Tao ids in display order, so whole pages can be compared with equals.
     */
    private static List<String> ids(RecyclerView list) {
        return shops(list).stream().map(ShopBean::getTao_id).collect(Collectors.toList());
    }

    /** Taps a sort tab and waits for the first page in that order. */
    private static void sortBy(Activity a, int tab, Comparator<ShopBean> order, String first, int arrow, float rotation) {
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        SmartRefreshLayout refresh = a.findViewById(R.id.mRefreshLayout);
        a.findViewById(tab).performClick();
        // The state is already None before the tap and the old page already has 20 items, so only
        // the expected first id shows that the new order has arrived.
        waitFor("the sorted list", () -> refresh.getState() == RefreshState.None && shops(list).size() == 20
                && shops(list).get(0).getTao_id().equals(first));
        List<ShopBean> shown = shops(list);
        // Each adjacent pair must compare as not greater, so products with equal keys may sit in
        // either order.
        for (int i = 1; i < shown.size(); i++) {
            assertTrue(order.compare(shown.get(i - 1), shown.get(i)) <= 0);
        }
        ImageView shownArrow = a.findViewById(arrow);
        // There are only two arrows, so whichever one is not expected must be hidden.
        ImageView otherArrow = a.findViewById(arrow == R.id.ivPriceArrow ? R.id.ivNumArrow : R.id.ivPriceArrow);
        assertEquals(View.VISIBLE, shownArrow.getVisibility());
        assertEquals(rotation, shownArrow.getRotation(), 0f);
        assertEquals(View.GONE, otherArrow.getVisibility());
        // Expected colours, with the tapped tab's title highlighted, against the colours actually
        // shown.
        assertEquals(colours(a, tab == R.id.clPrice ? R.id.tvPrice : R.id.tvNum), colours(a, 0));
    }

    /** The colours of the three sort titles, or the ones they should have with `selected` chosen. */
    private static List<Integer> colours(Activity a, int selected) {
        // A selected of 0 reads the three titles' current colours; any other id builds the
        // expected list in the same new, price, sales order, base_color for that title and
        // text_color_3 for the rest.
        return Arrays.asList(R.id.tvNew, R.id.tvPrice, R.id.tvNum).stream().map(id -> selected == 0
                ? ((TextView) a.findViewById(id)).getCurrentTextColor()
                : a.getColor(id == selected ? R.color.base_color : R.color.text_color_3)).collect(Collectors.toList());
    }

    @Test
    public void categoryListSortsByNewPriceAndSalesBothWaysAndPages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopListActivity2.class)
                .putExtra("type", 1).putExtra("title", "羽毛球拍");
        ShopListActivity2 a = Robolectric.buildActivity(ShopListActivity2.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        SmartRefreshLayout refresh = a.findViewById(R.id.mRefreshLayout);
        waitFor("the newest", () -> shops(list).size() == 20 && refresh.getState() == RefreshState.None);
        assertEquals(Arrays.asList("600103", "600106", "600109"), ids(list).subList(0, 3));

        sortBy(a, R.id.clPrice, PRICE, "600104", R.id.ivPriceArrow, 0f);
        // A second tap on the same tab reverses the order, which shows as the arrow turned to 180
        // degrees.
        sortBy(a, R.id.clPrice, PRICE.reversed(), "600112", R.id.ivPriceArrow, 180f);
        sortBy(a, R.id.clNum, VOLUME, "600108", R.id.ivNumArrow, 0f);
        sortBy(a, R.id.clNum, VOLUME.reversed(), "600117", R.id.ivNumArrow, 180f);
        // After the two sales sorts, tapping price again comes back to ascending, with the arrow
        // at 0.
        sortBy(a, R.id.clPrice, PRICE, "600104", R.id.ivPriceArrow, 0f);

        a.findViewById(R.id.tvNew).performClick();
        waitFor("the newest again", () -> refresh.getState() == RefreshState.None && ids(list).get(0).equals("600103"));
        assertEquals(View.GONE, a.findViewById(R.id.ivPriceArrow).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ivNumArrow).getVisibility());
        assertEquals(colours(a, R.id.tvNew), colours(a, 0));

        List<String> first = ids(list);
        // autoLoadMore must return true; page 2 adds 4 products, so 20 + 4 = 24, and the first 20
        // ids must be unchanged, which shows the page is appended rather than replacing the list.
        assertTrue(refresh.autoLoadMore());
        waitFor("page 2", () -> shops(list).size() == 24 && refresh.getState() == RefreshState.None);
        assertEquals(first, ids(list).subList(0, 20));
    }

    @Test
    public void hotListPagesAndRefreshStartsOver() {
        // A bare host activity; commitNow attaches the fragment and builds its view before the
        // next line, so requireView can be called at once.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HotFragment hot = new HotFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hot).commitNow();
        RecyclerView list = hot.requireView().findViewById(R.id.mRecyclerView);
        SmartRefreshLayout refresh = hot.requireView().findViewById(R.id.mRefreshLayout);
        waitFor("page 1", () -> shops(list).size() == 20 && refresh.getState() == RefreshState.None);
        List<String> first = ids(list);
        assertEquals("600402", first.get(0));
        // Per the message, the hot list applies no coupon filter, so 600106 stays on its first
        // page.
        assertTrue("no coupon filter here", first.contains("600106"));

        assertTrue(refresh.autoLoadMore());
        waitFor("page 2", () -> shops(list).size() == 40 && refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
        // Pages hold 20, 20 and 6, so 20 + 20 = 40 and then 40 + 6 = 46; the distinct count of 46
        // shows that no product repeats across pages.
        waitFor("page 3", () -> shops(list).size() == 46 && refresh.getState() == RefreshState.None);
        assertEquals(first, ids(list).subList(0, 20));
        assertEquals(46, ids(list).stream().distinct().count());

        // A refresh drops the loaded pages: the list goes back to exactly the first page's 20 ids,
        // not 46.
        assertTrue(refresh.autoRefresh());
        waitFor("page 1 again", () -> shops(list).size() == 20 && refresh.getState() == RefreshState.None);
        assertEquals(first, ids(list));
    }

    @Test
    public void aListClosedBeforeItsAnswerTakesItQuietly() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment[] lists = {new HomeFragment(), new HotFragment(), new SpecialFragment(), CategoryChildFragment.Companion.getInstance("跳绳")};
        for (Fragment fragment : lists) {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            RecyclerView list = fragment.requireView().findViewById(R.id.mRecyclerView);
            SmartRefreshLayout refresh = fragment.requireView().findViewById(R.id.mRefreshLayout);
            // Runs main-looper tasks one at a time, so the fragment is removed while its request
            // is in flight, not before it starts or after it ends.
            while (refresh.getState() != RefreshState.Refreshing) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            // The list reference is kept from before removal; the test passes when the late answer
            // still fills the detached list's adapter without an exception.
            waitFor(fragment + "'s answer", () -> list.getAdapter().getItemCount() > 0);
        }
    }

    @Test
    public void aFailedOrUnreadableAnswerLeavesTheListEmptyAndStopsTheSpinners() {
        String api = "https://api.zhetaoke.com:10003/";
        List<String> urls = Arrays.asList(api + "api/no_such_api.ashx?appkey=YOUR_APP_KEY", // 404
                api + "i/600101.png", // not JSON
                api + "api/api_quanwang.ashx?q=跳绳"); // status 301: no appkey
        // Each address is passed as the url extra of its own ShopListActivity, and its spinner
        // must start, stop and leave no products.
        for (String url : urls) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class)
                    .putExtra("url", url).putExtra("title", "x");
            Activity a = Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
            spinnerStops(a, url);
        }
        // The banner screen gets the 404 address and must end empty, with the spinner stopped,
        // both for its first refresh and for a following load more.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerShopActivity.class)
                .putExtra("url", urls.get(0)).putExtra("title", "x");
        Activity banner = Robolectric.buildActivity(BannerShopActivity.class, intent).setup().get();
        spinnerStops(banner, "refresh");
        assertTrue(((SmartRefreshLayout) banner.findViewById(R.id.mRefreshLayout)).autoLoadMore());
        spinnerStops(banner, "load more");
    }

    private static void spinnerStops(Activity a, String what) {
        SmartRefreshLayout refresh = a.findViewById(R.id.mRefreshLayout);
        // Waiting first for a state other than None keeps the check from passing before the
        // request begins, since the layout is None at rest too.
        waitFor(what + " starts", () -> refresh.getState() != RefreshState.None);
        waitFor(what + " stops", () -> refresh.getState() == RefreshState.None);
        assertEquals(what, 0, ((RecyclerView) a.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }
}
