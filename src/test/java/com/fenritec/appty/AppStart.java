/*
 * Runs the app's main screen under Robolectric and prints what it shows: first the tab labels,
 * then, after the home list has loaded, the title and post-coupon price of each product. Nothing
 * is asserted; the output is the result.
 */
package com.fenritec.appty;

import static com.fenritec.appty.TestUtil.texts;
import static com.fenritec.appty.TestUtil.waitFor;

import androidx.recyclerview.widget.RecyclerView;

import com.fenritec.appty.activity.MainActivity;
import com.ixvovex.aichitutu.data.ShopItem;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The README's start command (mvn -q test -Dtest=AppStart): the app under Robolectric, printing its first screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        // Only create runs at this point, so the tab bar can be read before any page exists that
        // might reuse its id.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        System.out.println("tabs: " + texts(activity.findViewById(R.id.mMagicIndicator)));
        controller.start().resume().visible();
        // ViewPager2's fragment adapter tags each page fragment "f" plus its item id, so "f0" is
        // the home page.
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("f0").requireView()
                .findViewById(R.id.mRecyclerView);
        // The wait needs more than one item, so at least one row beyond the first has arrived from
        // the app's background requests.
        waitFor("the home list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        System.out.println("home list:");
        for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
            // Rows of any other item type are skipped, so only products are printed.
            if (item instanceof ShopItem) {
                ShopItem shop = (ShopItem) item;
                System.out.println("  " + shop.getData().getTitle() + "  ¥" + shop.getData().getQuanhou_jiage());
            }
        }
    }
}
