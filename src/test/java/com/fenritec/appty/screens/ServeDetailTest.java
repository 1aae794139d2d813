/*
 * Opens the service detail screen with a ServeData in the intent and checks its text fields, its
 * description area, the call button's permission flow and the shared report flow. The description
 * value decides between image views in llDesc and plain text in tvDesc2.
 */
package com.fenritec.appty.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fenritec.appty.R;
import com.fenritec.appty.activity.ServeDetailActivity;
import com.ixvovex.aichitutu.data.ServeData;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ServeDetailTest {
    private static ServeDetailActivity open(String descCover) {
        // The last argument is the description value under test; the phone number here is the one
        // the call intent must dial.
        ServeData data = new ServeData("1", "http://localhost:1/cover.jpg", "球拍穿线", "羽动工作室", "个体",
                "13800000000", "¥30", "当天取拍", descCover);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServeDetailActivity.class).putExtra("data", data);
        return Robolectric.buildActivity(ServeDetailActivity.class, intent).setup().get();
    }

    private static String text(ServeDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServiceWithDescriptionImagesOrText() {
        // Two image addresses joined by a full-width comma give two SubsamplingScaleImageView
        // children and hide the text view.
        ServeDetailActivity activity = open("http://localhost:1/a.jpg，http://localhost:1/b.jpg");
        assertEquals("球拍穿线", ((CommonTitleBar) activity.findViewById(R.id.titleBar)).getCenterTextView().getText().toString());
        // The phone number is shown after the 手机： label.
        assertEquals(Arrays.asList("球拍穿线", "¥30", "当天取拍", "羽动工作室", "个体", "手机：13800000000"),
                Arrays.asList(text(activity, R.id.tvTitle), text(activity, R.id.tvPrice), text(activity, R.id.tvDesc),
                        text(activity, R.id.tvName), text(activity, R.id.btnType), text(activity, R.id.tvPhone)));
        ViewGroup desc = activity.findViewById(R.id.llDesc);
        assertEquals(2, desc.getChildCount());
        assertTrue(desc.getChildAt(0) instanceof SubsamplingScaleImageView);
        assertTrue(desc.getChildAt(1) instanceof SubsamplingScaleImageView);
        assertEquals(View.GONE, activity.findViewById(R.id.tvDesc2).getVisibility());

        // This value also contains a full-width comma yet adds no image views; it is shown whole
        // in tvDesc2.
        activity = open("穿线，含线材");
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.llDesc)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvDesc2).getVisibility());
        assertEquals("穿线，含线材", text(activity, R.id.tvDesc2));
    }

    @Test
    public void callButtonAsksForThePermissionThenDials() {
        ServeDetailActivity activity = open("");
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btnCall).performClick();
        // Without the permission, a tap may start nothing or some other activity, but not a call;
        // it requests CALL_PHONE instead.
        Intent next = shadow.getNextStartedActivity();
        assertTrue("no call without the permission", next == null || !Intent.ACTION_CALL.equals(next.getAction()));
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, request.requestedPermissions);

        // Robolectric records the request without answering it, so the test grants the permission
        // and then delivers the result itself with the recorded request code.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertCall(shadow.getNextStartedActivity());
        // Once the permission is granted, a tap alone starts the call.
        activity.findViewById(R.id.btnCall).performClick();
        assertCall(shadow.getNextStartedActivity());
    }

    private static void assertCall(Intent intent) {
        // The intent dials the number from the ServeData as a tel: URI.
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:13800000000", intent.getDataString());
    }

    @Test
    public void aReportReasonShowsTheSuccessTip() {
        // Reuses the news screen's report check with the last reason, 其他.
        NewsDetailTest.reportShowsTheSuccessTip(open(""), "其他");
    }
}
