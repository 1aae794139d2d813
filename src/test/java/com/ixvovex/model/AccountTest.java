/*
 * Robolectric tests of the account screens: registering, logging in, editing the profile, logging
 * out and deleting the account. Each test seeds or removes the rows it relies on through the
 * greenDAO DAO and sets the logged-in id in shared preferences before it builds an activity. It
 * then drives the views by clicking them and typing into them. Afterwards it checks the latest
 * toast or dialog, the stored row and that preference. Delayed work runs by advancing the main
 * looper's clock with idle, so the waits in each test mark how long the screens take to act.
 */
package com.ixvovex.model;

import static com.fenritec.appty.TestUtil.clickText;
import static com.fenritec.appty.TestUtil.texts;
import static com.fenritec.appty.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;

import com.crush.greendao.UserDataDao;
import com.fenritec.appty.activity.MainActivity;
import com.ixvovex.model.data.UserData;
import com.ixvovex.model.manager.ThirdLibManager;
import com.ixvovex.model.param.SPKeys;
import com.ixvovex.model.user.activity.LoginActivity;
import com.ixvovex.model.user.activity.RegisterActivity;
import com.ixvovex.model.user.activity.UserInfoActivity;
import com.ixvovex.model.util.SPUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Taken from the app's singleton session, so the rows these tests write are the ones the
     * activities read.
     */
    private final UserDataDao dao = ThirdLibManager.INSTANCE.getGreenDaoSession().getUserDataDao();

    /**
     * Advances the paused main looper by ms and runs every task due in that time. idle(0) runs
     * only the tasks already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Only the newest toast is returned. Each assertion must therefore follow the click that
     * raised it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Fills phone, name and both password fields. The agreement tick is left alone, so each caller
     * sets it on its own.
     */
    private static void fillRegister(Activity a, String phone, String name, String pw, String pw2) {
        type(a, R.id.edtPhone, phone);
        type(a, R.id.edtName, name);
        type(a, R.id.edtPassword, pw);
        type(a, R.id.edtPassword2, pw2);
    }

    /**
     * Types the phone and password and clicks the login button. Validation runs at once, so a
     * refusal toast can be read straight after.
     */
    private static void login(Activity a, String phone, String pw) {
        type(a, R.id.edtPhone, phone);
        type(a, R.id.edtPassword, pw);
        a.findViewById(R.id.btnLogin).performClick();
    }

    /**
     * Reads the stored user id. The tests treat 0 as "nobody logged in".
     */
    private static long loggedIn() {
        return SPUtils.getLong(RuntimeEnvironment.getApplication(), SPKeys.INSTANCE.getUserInfoKey(RuntimeEnvironment.getApplication()));
    }

    /**
     * Writing 0 here puts the app in the logged-out state.
     */
    private static void logIn(long id) {
        SPUtils.put(RuntimeEnvironment.getApplication(), SPKeys.INSTANCE.getUserInfoKey(RuntimeEnvironment.getApplication()), id);
    }

    /**
     * greenDAO's load gives null when no row has this id, which lets tests assert that an account
     * was never stored or was deleted.
     */
    private UserData stored(long id) {
        dao.detachAll(); // read the row, not the session's cached entity
        return dao.load(id);
    }

    /**
     * Searches the newest dialog's whole window for a view with this text and clicks it.
     */
    private static void clickInDialog(String text) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /**
     * Takes the first EditText in the newest dialog. It throws if the dialog holds none.
     */
    private static EditText dialogEdit() {
        return all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).get(0);
    }

    /**
     * Depth-first walk that checks the root before its children, so results come in layout order
     * and include view itself when it matches.
     */
    private static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }

    @Test
    public void registerRefusesBadForms() {
        // A row for this phone is in place before the form is submitted, so the duplicate check
        // below has something to hit.
        dao.insertOrReplace(new UserData(13911110000L, "secret1", "老用户", "", 0, ""));
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View register = a.findViewById(R.id.btnRegister);
        // Each row is phone, name, password, repeat and expected toast. Every row corrects the
        // fault of the row above and adds the next one. The order therefore pins the order of the
        // checks: phone format ("1391111" has 7 digits), empty name, empty password, a 5-character
        // password, mismatched repeat, and finally the unticked agreement.
        String[][] cases = {
                {"1391111", "名字", "secret1", "secret1", "请输入正确的手机号！"},
                {"13911110001", "", "secret1", "secret1", "用户名不可以为空！"},
                {"13911110001", "名字", "", "", "密码不可以为空！"},
                {"13911110001", "名字", "12345", "12345", "请输入大于六位数的密码！"},
                {"13911110001", "名字", "secret1", "secret2", "2次密码输入不正确"},
                {"13911110001", "名字", "secret1", "secret1", "请同意并勾选“用户服务协议”！"},
        };
        for (String[] c : cases) {
            fillRegister(a, c[0], c[1], c[2], c[3]);
            register.performClick();
            assertEquals(c[4], toast());
        }
        // ticking and unticking the agreement leaves it unticked
        a.findViewById(R.id.tvPolicy).performClick();
        // Two clicks on the policy text toggle the tick on and off again.
        a.findViewById(R.id.tvPolicy).performClick();
        register.performClick();
        assertEquals("请同意并勾选“用户服务协议”！", toast());

        // A third click leaves it ticked, so this submit gets past every form check and reaches
        // the duplicate-phone lookup.
        a.findViewById(R.id.tvPolicy).performClick();
        fillRegister(a, "13911110000", "新名字", "secret9", "secret9");
        register.performClick();
        // The duplicate check answers only after a delay, and 1500 ms covers it.
        idle(1500);
        assertEquals("该手机号已注册！", toast());
        // The existing user's name is unchanged, so the refused registration did not overwrite the
        // row.
        assertEquals("老用户", stored(13911110000L).getUserName());
        assertFalse(a.isFinishing());

        // "get code" refuses a bad phone and a registered one
        a.findViewById(R.id.btnGetCode).performClick();
        // The field still holds the registered phone, and requesting a code gives the same delayed
        // refusal.
        idle(1500);
        assertEquals("该手机号已注册！", toast());
        // Ten digits starting with 2, refused by the format check at once, so no idle is needed.
        type(a, R.id.edtPhone, "2391111000");
        a.findViewById(R.id.btnGetCode).performClick();
        assertEquals("请输入正确的手机号！", toast());
        // Neither refused request filled in a code.
        assertEquals("", ((EditText) a.findViewById(R.id.edtCode)).getText().toString());
    }

    @Test
    public void registerGetCodeFillsCodeAndCountsDown() {
        dao.deleteByKey(13911112222L);
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Chronometer button = a.findViewById(R.id.btnGetCode);
        type(a, R.id.edtPhone, "13911112222");
        button.performClick();
        idle(1500);
        // A six-digit code whose first digit is not zero.
        assertTrue(((EditText) a.findViewById(R.id.edtCode)).getText().toString().matches("[1-9]\\d{5}"));
        // Right after the code arrives the button shows the full 60-second countdown and is
        // disabled.
        assertEquals("(60)重新获取", button.getText().toString());
        assertFalse(button.isEnabled());
        // Robolectric keeps the window hidden, so the Chronometer does not tick by itself: tick as it would
        idle(1000);
        button.getOnChronometerTickListener().onChronometerTick(button);
        assertEquals("(59)重新获取", button.getText().toString());
        // 1000 + 59000 ms adds up to 60 seconds after the first display, so the next tick ends the
        // countdown and enables the button again.
        idle(59_000);
        button.getOnChronometerTickListener().onChronometerTick(button);
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void registerFromLoginStoresTheUserAndFillsThePhone() {
        dao.deleteByKey(13911113333L);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvRegister).performClick();
        // Clicking register on the login screen records an intent instead of starting anything.
        // The register screen is then built from that intent.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        fillRegister(a, "13911113333", "小红", "secret3", "secret3");
        a.findViewById(R.id.tvPolicy).performClick();
        a.findViewById(R.id.btnRegister).performClick();
        // At 1400 ms nothing is stored yet. At 1500 ms the row exists, so the save runs between
        // those two times.
        idle(1400);
        assertNull("stored only after the delay", stored(13911113333L));
        idle(100);
        UserData user = stored(13911113333L);
        assertEquals("小红", user.getUserName());
        assertEquals("secret3", user.getPassword());
        assertTrue(a.isFinishing());
        // After registering, the phone shows up in the login screen that opened the register
        // screen.
        assertEquals("13911113333", ((EditText) login.findViewById(R.id.edtPhone)).getText().toString());
    }

    @Test
    public void loginRefusesWrongPhoneOrPassword() {
        dao.insertOrReplace(new UserData(13922220000L, "secret1", "小刚", "", 0, ""));
        // Starts logged out, so a refused login can be seen to leave the id at 0.
        logIn(0L);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(a, "1392222", "secret1");
        assertEquals("请输入正确的手机号！", toast());
        login(a, "13922220000", "");
        assertEquals("密码不可以为空！", toast());
        // An unknown phone and a wrong password give the same toast.
        login(a, "13922220009", "secret1");
        assertEquals("手机号或密码错误！", toast());
        login(a, "13922220000", "secret2");
        assertEquals("手机号或密码错误！", toast());
        assertEquals(0L, loggedIn());
        assertFalse(a.isFinishing());
    }

    @Test
    public void loginStoresTheIdAndTheMineTabShowsTheName() {
        // A null avatar is stored to mean none was chosen.
        dao.insertOrReplace(new UserData(13922221111L, "secret1", "小刚", null, 0, "")); // no avatar chosen
        logIn(0L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab's fragment and view are built asynchronously, so the test waits for both before
        // reading the name field.
        waitFor("the Mine tab", () -> main.getSupportFragmentManager().findFragmentByTag("f3") != null
                && main.getSupportFragmentManager().findFragmentByTag("f3").getView() != null);
        // The name view is held before logging in. The assertion at the end shows the tab updating
        // that same view rather than being rebuilt.
        TextView name = main.getSupportFragmentManager().findFragmentByTag("f3").requireView().findViewById(R.id.tvName);

        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(a, "13922221111", "secret1");
        // Runs the tasks the login posted before the stored id and the tab are checked.
        idle(0);
        assertEquals(13922221111L, loggedIn());
        assertTrue(a.isFinishing());
        assertEquals("小刚", name.getText().toString());
    }

    @Test
    public void userInfoWithoutLoginOpensTheLoginScreen() {
        dao.deleteByKey(13933339999L);
        // The stored id points at a missing row. The screen must close, open login and reset the
        // id to 0.
        logIn(13933339999L);
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertTrue("not left open with no user", a.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0L, loggedIn());
    }

    @Test
    public void userInfoShowsAndEditsTheUser() {
        // Gender code 2 is shown as the female label.
        dao.insertOrReplace(new UserData(13933330000L, "secret1", "小李", null, 2, "你好")); // no avatar chosen
        logIn(13933330000L);
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView name = a.findViewById(R.id.tvUsername);
        TextView sign = a.findViewById(R.id.tvSign);
        TextView gender = a.findViewById(R.id.tvGender);
        assertEquals("小李", name.getText().toString());
        assertEquals("你好", sign.getText().toString());
        assertEquals("女", gender.getText().toString());

        a.findViewById(R.id.rlUserName).performClick();
        assertEquals("小李", dialogEdit().getText().toString());
        // An empty nickname is refused with a toast. The row is then opened again before a valid
        // name is entered.
        dialogEdit().setText("");
        clickInDialog("确定");
        assertEquals("请填入昵称", toast());
        a.findViewById(R.id.rlUserName).performClick();
        dialogEdit().setText("老李");
        clickInDialog("确定");
        assertEquals("老李", name.getText().toString());

        a.findViewById(R.id.rlSign).performClick();
        dialogEdit().setText("");
        clickInDialog("确定");
        assertEquals("请填入签名", toast());
        a.findViewById(R.id.rlSign).performClick();
        dialogEdit().setText("再见");
        clickInDialog("确定");
        assertEquals("再见", sign.getText().toString());

        a.findViewById(R.id.rlGender).performClick();
        // Clicks only the menu item whose texts include the male label.
        for (QMUIDialogMenuItemView item : all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), QMUIDialogMenuItemView.class)) {
            if (texts(item).contains("男")) {
                item.performClick();
            }
        }
        assertEquals("男", gender.getText().toString());

        UserData user = stored(13933330000L);
        assertEquals("老李", user.getUserName());
        assertEquals("再见", user.getSignature());
        // Choosing the male label stores code 1.
        assertEquals(1, user.getSex());

        // Tapping the avatar row starts the picture selector activity named below.
        a.findViewById(R.id.rlUserAvatar).performClick();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userInfoQuitLogsOutAndCancelDeletesTheAccount() {
        dao.insertOrReplace(new UserData(13933331111L, "secret1", "小王", "", 0, ""));
        logIn(13933331111L);
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Quit clears the login after the delay but keeps the account row.
        a.findViewById(R.id.btnQuit).performClick();
        idle(1500);
        assertEquals(0L, loggedIn());
        assertTrue(a.isFinishing());
        assertEquals("小王", stored(13933331111L).getUserName());

        // Logs the same id in again for a new screen, because quitting reset it to 0.
        logIn(13933331111L);
        UserInfoActivity b = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // This button asks for confirmation and then deletes the row as well as logging out.
        b.findViewById(R.id.btnLoginOut).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确认账号注销？"));
        clickInDialog("注销");
        idle(1500);
        assertEquals("账号注销成功", toast());
        assertNull(stored(13933331111L));
        assertEquals(0L, loggedIn());
        assertTrue(b.isFinishing());
    }
}
