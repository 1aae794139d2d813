/*
 * Opens the news detail screen with a ZiXunBean passed in the intent and checks what it shows: the
 * title in the bar, the HTML content as plain text, the time, the source, and the picture only
 * when there is one. The report flow sits in reportShowsTheSuccessTip, which ServeDetailTest also
 * calls with its own screen.
 */
package com.fenritec.appty.screens;

import static com.fenritec.appty.TestUtil.clickText;
import static com.fenritec.appty.TestUtil.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenritec.appty.R;
import com.fenritec.appty.activity.NewsDetailActivity;
import com.ixvovex.aichitutu.data.ZiXunBean;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {
    private static NewsDetailActivity open(String pic) {
        // The pic parameter fills the picture field; the markup argument is what tvContent must
        // show as plain text.
        ZiXunBean bean = new ZiXunBean("2024-03-15 10:00", "羽毛球新规", "体育周刊", "体育", pic,
                "<p>新规<b>今日</b>生效</p>", "", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("data", bean);
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    private static String text(NewsDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNewsAndItsPictureOnlyWhenThereIsOne() {
        // An empty picture address hides the image view.
        assertEquals(View.GONE, open("").findViewById(R.id.mImageView).getVisibility());

        NewsDetailActivity activity = open("http://localhost:1/pic.jpg");
        ImageView image = activity.findViewById(R.id.mImageView);
        assertEquals(View.VISIBLE, image.getVisibility());
        // The picture has not loaded when checked, so the view still holds the grey ColorDrawable
        // placeholder; the cast fails if any other drawable is set.
        assertEquals("grey placeholder while loading", 0xFFEEEEEE, ((ColorDrawable) image.getDrawable()).getColor());
        CommonTitleBar bar = activity.findViewById(R.id.titleBar);
        assertEquals("羽毛球新规", bar.getCenterTextView().getText().toString());
        // The tags are stripped when rendered, and trim drops the whitespace the paragraph leaves
        // around the text.
        assertEquals("新规今日生效", text(activity, R.id.tvContent).trim());
        assertEquals("2024-03-15 10:00", text(activity, R.id.tvTime));
        // The source is shown with the 来源： label in front.
        assertEquals("来源：体育周刊", text(activity, R.id.btnFrom));
    }

    @Test
    public void aReportReasonShowsTheSuccessTip() {
        reportShowsTheSuccessTip(open(""), "色情");
    }

    /** The title bar's report button opens the five reasons; a reason shows 举报成功 for 1 s. */
    static void reportShowsTheSuccessTip(Activity activity, String reason) {
        ((CommonTitleBar) activity.findViewById(R.id.titleBar)).getRightImageButton().performClick();
        // Idling lets the sheet show, so getLatestDialog returns it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View sheetView = sheet.getWindow().getDecorView();
        // The sheet's texts include its 举报 title and the five reasons; containsAll also allows
        // other texts.
        assertTrue(texts(sheetView).containsAll(Arrays.asList("举报", "广告", "色情", "反动", "抄袭", "其他")));

        clickText(sheetView, reason);
        // The tip is a second dialog, so the latest dialog is now the tip, not the sheet.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals(Arrays.asList("举报成功"), texts(tip.getWindow().getDecorView()));
        // After 1000 ms of looper time, both the sheet and the tip must be closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(sheet.isShowing());
        assertFalse("the tip closes itself", tip.isShowing());
    }
}
