/*
 * Robolectric tests of the Mine tab, the settings, feedback and about screens. They cover cache
 * clearing, the links to other screens, logout, feedback submission and the agreement pages. Tests
 * put a 3000-byte file in the cache dir and set the logged-in id and the preferences file named
 * "test" before building a screen. Each then clicks views and checks the screens it starts, the
 * newest dialog's texts or the preferences. Timed work runs by advancing the main looper with
 * idle, and asynchronous views are awaited with waitFor.
 */
package com.ixvovex.model;

import static com.fenritec.appty.TestUtil.texts;
import static com.fenritec.appty.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenritec.appty.activity.MainActivity;
import com.fenritec.appty.fragment.MineFragment;
import com.fenritec.appty.other.MainActivity_xieyi11;
import com.ixvovex.model.base.PrivacyWebActivity;
import com.ixvovex.model.param.SPKeys;
import com.ixvovex.model.user.activity.AboutUsActivity;
import com.ixvovex.model.user.activity.FeedbackActivity;
import com.ixvovex.model.user.activity.MainActivity_xieyi;
import com.ixvovex.model.user.activity.SettingActivity;
import com.ixvovex.model.util.SPUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The same application context the screens use, so the cache dir and preferences seen here are
     * theirs.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Advances the paused main looper by ms and runs every task due in that time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Collects the texts in the newest dialog's window, which covers tips, progress dialogs and
     * results.
     */
    private static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return texts(d.getWindow().getDecorView());
    }

    /**
     * Pops the next intent the activity started and gives its class name. Each call consumes one
     * intent, so calls must follow clicks one to one.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** 3000 bytes of cache, shown as 2.9KB. */
    private void fillCache() throws IOException {
        // Writes a single file named "junk" into the cache dir. 3000 / 1024 is about 2.93, which
        // gives the one-decimal size the screens show.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "junk"))) {
            out.write(new byte[3000]);
        }
    }

    /**
     * Waits until the fragment tagged "f3" exists and has a view, then returns that view.
     */
    private static View mine(MainActivity main) {
        waitFor("the Mine tab", () -> main.getSupportFragmentManager().findFragmentByTag("f3") != null
                && main.getSupportFragmentManager().findFragmentByTag("f3").getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag("f3").requireView();
    }

    @Test
    public void mineShowsTheFallbackWhenLoggedOut() {
        // Id 0 means logged out. The name then comes from key "et_user" in the "test" preferences.
        SPUtils.put(app, SPKeys.INSTANCE.getUserInfoKey(app), 0L);
        app.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("et_user", "游客").commit();
        View mine = mine(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("游客", ((TextView) mine.findViewById(R.id.tvName)).getText().toString());
        // With no user, the avatar is the tx11 mipmap, checked through the resource id the
        // drawable was created from.
        assertEquals(R.mipmap.tx11, shadowOf(((android.widget.ImageView) mine.findViewById(R.id.ivAvatar))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void mineClearsTheCacheAndOpensItsScreens() throws IOException {
        fillCache();
        // alone in an activity: in MainActivity the home page's image loads (Glide) write into the cache dir meanwhile
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow builds the fragment's view before the next line runs, so its views can be
        // found at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        // Root of the whole window, so every row of the fragment can be searched from it.
        View mine = host.findViewById(R.id.tvName).getRootView();
        SuperTextView clear = mine.findViewById(R.id.tvClear);
        assertEquals("2.9KB", clear.getRightTextView().getText().toString());
        clear.performClick();
        // Clearing ends in a dialog. The test waits for its tip, after which the size reads zero.
        waitFor("the clear tip", () -> dialogTexts().contains("清理成功"));
        assertEquals("0.0B", clear.getRightTextView().getText().toString());

        mine.findViewById(R.id.tvFeedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), started(host));
        mine.findViewById(R.id.tvAbout).performClick();
        assertEquals(AboutUsActivity.class.getName(), started(host));

        // The update check answers after a delay with an up-to-date tip.
        mine.findViewById(R.id.tvUpdate).performClick();
        idle(1500);
        assertTrue(dialogTexts().contains("已是最新版本"));
    }

    @Test
    public void mineLogoutAndCancelAccountEndTheLogin() {
        // Both buttons are put through the same steps. Each pass resets the id and the preferences
        // and builds a fresh MainActivity, so neither pass depends on the other.
        for (int button : new int[] {R.id.clearAccount1, R.id.clearAccount}) {
            SPUtils.put(app, SPKeys.INSTANCE.getUserInfoKey(app), 13944440000L);
            app.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("et_user", "游客").commit();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            mine(main).findViewById(button).performClick();
            // Confirms with the dialog's positive button.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(0);
            assertEquals(0L, SPUtils.getLong(app, SPKeys.INSTANCE.getUserInfoKey(app)));
            // Both actions empty the whole "test" preferences file as well as resetting the id to
            // 0.
            assertTrue(app.getSharedPreferences("test", Context.MODE_PRIVATE).getAll().isEmpty());
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void settingsClearsTheCacheAndOpensItsPages() throws IOException {
        fillCache();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView cache = a.findViewById(R.id.tvCache);
        assertEquals("2.9KB", cache.getText().toString());
        a.findViewById(R.id.clClear).performClick();
        waitFor("the clear tip", () -> dialogTexts().contains("清理成功"));
        assertEquals("0.0B", cache.getText().toString());

        a.findViewById(R.id.clFeedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), started(a));
        a.findViewById(R.id.clUpdate).performClick();
        idle(1500);
        assertTrue(dialogTexts().contains("已是最新版本"));

        // Title and URL pairs, matched by index with the rows in the next array.
        String[][] pages = {
                {"用户协议", "file:///android_asset/user_agreement.html"},
                {"隐私政策", "https://pages.example/privacy/policy.html"}};
        int[] rows = {R.id.clXy, R.id.clYs};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(PrivacyWebActivity.class.getName(), intent.getComponent().getClassName());
            // Built from the captured intent, so the page shows the title and URL the row passed.
            PrivacyWebActivity web = Robolectric.buildActivity(PrivacyWebActivity.class, intent).setup().get();
            assertEquals(pages[i][0], ((CommonTitleBar) web.findViewById(R.id.titleBar)).getCenterTextView().getText().toString());
            assertEquals(pages[i][1], shadowOf((WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());
        }
    }

    @Test
    public void feedbackRefusesAnEmptyDescriptionOrContact() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText desc = a.findViewById(R.id.edtDesc);
        EditText contact = a.findViewById(R.id.edtContact);
        contact.setText("13800000000");
        // With an empty description the description check fails first, even though contact is
        // filled.
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写问题描述~", ShadowToast.getTextOfLatestToast());
        // Three spaces count as empty, so the text must be trimmed before it is checked.
        desc.setText("   ");
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写问题描述~", ShadowToast.getTextOfLatestToast());
        desc.setText("闪退");
        // A blank contact is refused once the description is valid.
        contact.setText(" ");
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写您的联系方式~", ShadowToast.getTextOfLatestToast());
        // A refused submit keeps what the user typed.
        assertEquals("闪退", desc.getText().toString());
    }

    @Test
    public void feedbackSubmitsAndClearsTheForm() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText desc = a.findViewById(R.id.edtDesc);
        EditText contact = a.findViewById(R.id.edtContact);
        desc.setText("闪退");
        contact.setText("13800000000");
        a.findViewById(R.id.btnSubmit).performClick();
        // The progress dialog shows as soon as submit is clicked.
        assertTrue(dialogTexts().contains("提交中~"));
        idle(1500);
        assertTrue(dialogTexts().contains("我们已经收到您的宝贵建议"));
        // At 1500 ms the thanks dialog is up but the form still holds its text. It is cleared 800
        // ms later, at 2300 ms.
        assertEquals("闪退", desc.getText().toString());
        idle(800);
        assertEquals("", desc.getText().toString());
        assertEquals("", contact.getText().toString());

        // a screen closed while its feedback is being sent shows no tip afterwards
        ActivityController<FeedbackActivity> closed = Robolectric.buildActivity(FeedbackActivity.class).setup();
        ((EditText) closed.get().findViewById(R.id.edtDesc)).setText("闪退");
        ((EditText) closed.get().findViewById(R.id.edtContact)).setText("13800000000");
        closed.get().findViewById(R.id.btnSubmit).performClick();
        // Destroyed before its delayed steps run. 2300 ms covers both of them, and the newest
        // dialog is still the progress one.
        closed.pause().stop().destroy();
        idle(2300);
        assertTrue(dialogTexts().contains("提交中~"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreements() {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version text includes the label before the number.
        assertEquals("版本号：1.0.0", ((TextView) a.findViewById(R.id.tvVersion)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tvCopyright)).getText().toString().startsWith("运动好物 版权所有\n"));

        a.findViewById(R.id.tvUser).performClick();
        assertEquals(MainActivity_xieyi11.class.getName(), started(a));
        a.findViewById(R.id.tvPrivacy).performClick();
        assertEquals(MainActivity_xieyi.class.getName(), started(a));

        // The first list row holds the agreement's texts in order, with the title first and the
        // section headings after it.
        List<String> agreement = row(Robolectric.buildActivity(MainActivity_xieyi11.class).setup().get());
        assertEquals("凤凰居软件许可及服务协议", agreement.get(0));
        assertTrue(agreement.contains("七、联系我们"));
        assertTrue(row(Robolectric.buildActivity(MainActivity_xieyi.class).setup().get()).contains("凤凰居隐私权政策\n"));
    }

    /**
     * Returns the texts in the first row of list1.
     */
    private static List<String> row(Activity a) {
        ListView list = a.findViewById(R.id.list1);
        // Runs pending tasks so the ListView lays out its first row before it is read.
        idle(0);
        return texts(list.getChildAt(0));
    }
}
