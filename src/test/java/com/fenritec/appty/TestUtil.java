package com.fenritec.appty;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenritec.appty.data.ShopBean;
import com.ixvovex.aichitutu.data.ShopItem;

import me.drakeet.multitype.MultiTypeAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the main looper (and its clock) until a condition holds: the app's requests run on their own threads. */
public final class TestUtil {
    private TestUtil() {
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // A wall-clock deadline, because the requests run on real threads outside the looper.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            // Advances the paused main looper's clock by 100ms each round, running due tasks and
            // delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep gives worker threads time to progress before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // fail throws, so code after waitFor can rely on the condition having held.
        fail("timed out waiting for " + what);
    }

    /** Clicks the nearest clickable view around the first TextView under root showing text. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            // fail throws, so view is non-null below.
            fail("no view shows " + text + " in " + texts(root));
        }
        // Climbs to the nearest ancestor with a click listener. If there is none, it clicks the
        // root.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View findText(View view, String text) {
        // contentEquals compares CharSequence content, so styled text also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of all TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            // Parent before children, depth-first, so the order follows the view tree.
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** The products a list shows: the ShopItems of its MultiTypeAdapter. */
    public static List<ShopBean> shops(RecyclerView list) {
        List<ShopBean> out = new ArrayList<>();
        // If no adapter is set yet, or it is of another type, the result is an empty list.
        if (list.getAdapter() instanceof MultiTypeAdapter) {
            for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
                if (item instanceof ShopItem) {
                    out.add(((ShopItem) item).getData());
                }
            }
        }
        return out;
    }

    /** Scrolls the list to a row and clicks the row's clItem, as a tap on it does. */
    public static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A row's view holder exists only after a layout pass, which the looper runs inside
        // waitFor.
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.clItem).performClick();
    }
}
