/*
 * Checks that the main screen's four navigator tabs and the page shown stay in step, whether the
 * page changes through a tab tap or through a LiveDataBus event. The tabs are collected from the
 * view tree before the pages exist. After each change, assertTabs compares every tab's icon
 * resource and text colour with the selected position.
 */
package com.fenritec.appty.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.fenritec.appty.R;
import com.fenritec.appty.activity.MainActivity;
import com.ixvovex.model.util.LiveDataBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Icons by tab position: NORMAL when the tab is not selected, SELECTED when it is.
     */
    private static final int[] NORMAL = {R.mipmap.tab11, R.mipmap.tab22, R.mipmap.tab33, R.mipmap.tab44};
    private static final int[] SELECTED = {R.mipmap.tab1, R.mipmap.tab2, R.mipmap.tab3, R.mipmap.tab4};

    @Test
    public void tabTapsAndBusEventsSwitchPagesAndRestyleTheTabs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        // looked up before the pages exist: the category page has a view with the same id
        List<CommonPagerTitleView> tabs = new ArrayList<>();
        collectTabs(activity.findViewById(R.id.mMagicIndicator), tabs);
        controller.start().resume().visible();
        ViewPager2 pager = activity.findViewById(R.id.mViewPager2);
        assertEquals(4, tabs.size());
        // Position 0 is selected when the screen opens.
        assertTabs(activity, tabs, 0);

        tabs.get(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTabs(activity, tabs, 2);

        String[] keys = {"more_project", "more_knowledge", "more_success"};
        // Each key moves the pager to the page at the same index: more_project to 3,
        // more_knowledge to 2 and more_success to 1.
        int[] pages = {3, 2, 1};
        for (int i = 0; i < keys.length; i++) {
            // postValue delivers on the main thread later, so the looper is idled before the pager
            // is read.
            LiveDataBus.get().with(keys[i], Boolean.class).postValue(true);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(keys[i], pages[i], pager.getCurrentItem());
            assertTabs(activity, tabs, pages[i]);
        }
    }

    private static void assertTabs(MainActivity activity, List<CommonPagerTitleView> tabs, int selected) {
        for (int i = 0; i < tabs.size(); i++) {
            ImageView icon = tabs.get(i).findViewById(R.id.title_img);
            TextView text = tabs.get(i).findViewById(R.id.title_text);
            boolean on = i == selected;
            // The drawable is matched by the resource it was created from, so the expected value
            // is the mipmap id.
            assertEquals("icon of tab " + i, on ? SELECTED[i] : NORMAL[i],
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals("text colour of tab " + i,
                    ContextCompat.getColor(activity, on ? R.color.base_color : R.color.text_color_3),
                    text.getCurrentTextColor());
        }
    }

    /**
     * Searches depth-first in child order, so tabs end up in position order; it stops at a
     * CommonPagerTitleView and does not look inside it.
     */
    private static void collectTabs(View view, List<CommonPagerTitleView> out) {
        if (view instanceof CommonPagerTitleView) {
            out.add((CommonPagerTitleView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTabs(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
