/*
 * Opens the main screen, switches to the category or special tab, and checks the pages those tabs
 * build. openTab stores the activity in main, which the special test then reads for the activity
 * that a topic tap starts. The category test visits every category page in a scattered order,
 * checking each first-page count and the titles, and pages once on the first category. The special
 * test checks the four topics and then opens the list that the second topic starts.
 */
package com.fenritec.appty.product;

import static com.fenritec.appty.TestUtil.clickRow;
import static com.fenritec.appty.TestUtil.clickText;
import static com.fenritec.appty.TestUtil.shops;
import static com.fenritec.appty.TestUtil.texts;
import static com.fenritec.appty.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenritec.appty.R;
import com.fenritec.appty.activity.MainActivity;
import com.fenritec.appty.activity.ShopListActivity;
import com.fenritec.appty.adapter.SpecialAdapter;
import com.ixvovex.aichitutu.data.SpecialBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The category and special tabs of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * The category tab titles in tab order; a title's index i is also the suffix of its page
     * fragment's tag, "f" + i.
     */
    private static final List<String> CATEGORIES =
            Arrays.asList("羽毛球拍", "网球拍", "滑板", "篮球", "排球", "乒乓球", "运动服", "跳绳", "哑铃", "足球");

    private MainActivity main;

    /** Opens the main screen and taps one of its tabs; gives the page fragment. */
    private Fragment openTab(String title, String tag) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        main = controller.get();
        // Looked up right after create, before the pages exist, because the category page has its
        // own view with this id.
        View tabs = main.findViewById(R.id.mMagicIndicator);
        controller.start().resume().visible();
        clickText(tabs, title);
        // The page fragment is found by the tag passed in, such as "f1" for the category tab.
        waitFor(title, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void categoryTabShowsEachCategorysProductsAndLoadsMore() {
        Fragment category = openTab("分类", "f1");
        View tabs = category.requireView().findViewById(R.id.mMagicIndicator);
        assertEquals(CATEGORIES, texts(tabs));
        // page 1 of each search, without the products whose coupon is "0"
        int[] counts = {18, 2, 2, 3, 2, 2, 2, 3, 2, 2};
        // an order that passes over pages, so some are built off screen and shown later
        for (String name : Arrays.asList("足球", "运动服", "排球", "篮球", "滑板", "哑铃", "网球拍", "跳绳", "乒乓球", "羽毛球拍")) {
            int i = CATEGORIES.indexOf(name);
            clickText(tabs, name);
            String tag = "f" + i;
            // The page may not exist yet when its tab is tapped, so the test waits for its tag
            // before reading the view.
            waitFor(name, () -> category.getChildFragmentManager().findFragmentByTag(tag) != null);
            View page = category.getChildFragmentManager().findFragmentByTag(tag).requireView();
            RecyclerView list = page.findViewById(R.id.mRecyclerView);
            SmartRefreshLayout refresh = page.findViewById(R.id.mRefreshLayout);
            int count = counts[i];
            // A page is done once its product count matches and its refresh layout is idle again.
            waitFor(name + " products", () -> shops(list).size() == count && refresh.getState() == RefreshState.None);
            // Every product title must contain the category name, which shows that each page
            // searched its own category.
            assertTrue(name, shops(list).stream().allMatch(b -> b.getTitle().contains(name)));
            if (i == 0) {
                // Only the first category pages: its page 2 adds 3 products, so 18 + 3 = 21, and
                // none of the appended products may have the coupon "0".
                assertTrue(refresh.autoLoadMore());
                waitFor("page 2", () -> shops(list).size() == 21 && refresh.getState() == RefreshState.None);
                assertTrue(shops(list).stream().noneMatch(b -> "0".equals(b.getCoupon_info_money())));
            }
        }
    }

    @Test
    public void specialTabShowsTheTopicsAndATopicOpensItsList() {
        Fragment special = openTab("精选专题", "f2");
        RecyclerView grid = special.requireView().findViewById(R.id.mRecyclerView);
        SpecialAdapter adapter = (SpecialAdapter) grid.getAdapter();
        // Waits until exactly four topics are bound.
        waitFor("the topics", () -> adapter.getItemCount() == 4);
        assertEquals(Arrays.asList("跳绳燃脂计划", "周末去打球", "在家练力量", "绿茵场上"),
                adapter.getDatas().stream().map(SpecialBean::getTitle).collect(Collectors.toList()));

        // Tapping the second topic only records the started intent; the intent carries the topic's
        // title and a page-1 search address for 羽毛球拍.
        clickRow(grid, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("周末去打球", intent.getStringExtra("title"));
        assertEquals("https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=羽毛球拍&page=1",
                intent.getStringExtra("url"));

        // Building the activity from that intent shows the topic title in its bar and 18 products,
        // the same count as the first category's first page.
        ShopListActivity list = Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
        assertEquals("周末去打球", ((CommonTitleBar) list.findViewById(R.id.titleBar)).getCenterTextView().getText());
        RecyclerView shops = list.findViewById(R.id.mRecyclerView);
        waitFor("the topic's products", () -> shops(shops).size() == 18);
        assertTrue(shops(shops).stream().allMatch(b -> b.getTitle().contains("羽毛球拍")));
    }
}
