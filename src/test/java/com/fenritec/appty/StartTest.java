/*
 * Checks start-up behaviour under Robolectric: the application's library setup and its one-time
 * database copy, the four tab labels of the main screen, and the light-sensor lookup. Each test
 * builds what it needs itself.
 */
package com.fenritec.appty;

import static com.fenritec.appty.TestUtil.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.crush.greendao.UserDataDao;
import com.fenritec.appty.activity.MainActivity;
import com.ixvovex.model.data.UserData;
import com.ixvovex.model.manager.ThirdLibManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationStartsItsLibrariesAndCopiesTheDatabaseOnce() throws Exception {
        // Robolectric has already created the application and run onCreate before this line.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertNotNull(ARouter.getInstance());
        assertEquals(app.getString(R.string.appid), cn.leancloud.core.AVOSCloud.getApplicationId());

        // The first onCreate left a database file. The test overwrites it with the single byte 42
        // and runs onCreate again; the byte must survive, so the copy happens only when the file
        // is missing.
        File db = app.getDatabasePath("project.db");
        assertTrue(db.exists());
        Files.write(db.toPath(), new byte[] {42});
        app.onCreate();
        assertArrayEquals("an existing database is kept", new byte[] {42}, Files.readAllBytes(db.toPath()));

        // The DAO reads and writes the same database file. insertOrReplace followed by load by key
        // shows that the session is open and usable.
        UserDataDao dao = ThirdLibManager.INSTANCE.getGreenDaoSession().getUserDataDao();
        dao.insertOrReplace(new UserData(13800000000L, "secret1", "小明", "", 0, ""));
        assertEquals("小明", dao.load(13800000000L).getUserName());
    }

    @Test
    public void mainScreenShowsTheFourTabs() {
        // before the pages exist, so that the id finds the tab bar and not the category page's
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // The labels must appear in this exact order, because texts walks the indicator's children
        // in layout order.
        assertEquals(java.util.Arrays.asList("首页", "分类", "精选专题", "我的"),
                texts(activity.findViewById(R.id.mMagicIndicator)));
    }

    @Test
    public void lightSensorIsFoundOnlyWhenTheDeviceHasOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // Robolectric's sensor manager starts with no sensors. The second call sees the sensor
        // added in between, so the answer is looked up on each call and not fixed when the
        // activity is created.
        assertFalse(activity.hasLightSensor());
        shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        assertTrue(activity.hasLightSensor());
    }
}
