/*
 * Covers the notification cleaner end to end. NotificationCleanService keeps a posted notification
 * in the NotificationCache singleton only for apps added to that cache and only while the cleaner
 * preference is on. NotificationActivity lists the kept notifications, and
 * NotificationSettingActivity chooses apps and controls the master switch. The post helper builds
 * a StatusBarNotification that carries a large-icon bitmap, and the first test checks that a file
 * exists at the stored filePath. The last test shows the switch being checked again against the
 * secure enabled_notification_listeners setting each time the screen restarts.
 */
package com.alterel.main.activity;

import static com.alterel.main.TestUtil.installApp;
import static com.alterel.main.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.graphics.Bitmap;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.widget.ListView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.mode.cache.NotificationCache;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.service.NotificationCleanService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerTest {

    /**
     * A 4×4 bitmap is set as the large icon. The StatusBarNotification uses the package as both
     * package and op package, with id 1, no tag, uid 1000, pid 0 and post time 5000.
     */
    private static StatusBarNotification post(String packageName, String title) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication())
                .setContentTitle(title).setContentText("text")
                .setLargeIcon(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).build();
        return new StatusBarNotification(packageName, packageName, 1, null, 1000, 0, notification,
                Process.myUserHandle(), null, 5000L);
    }

    @Test
    public void keepsChosenAppsNotificationsAndOpensTheApp() throws Exception {
        installApp("com.example.chat", "Chat");
        AppInfoHolder chat = new AppInfoHolder();
        chat.setPackageName("com.example.chat");
        // Only apps in the cache are kept, so the post from com.example.other is dropped and the
        // count is 1.
        NotificationCache.getInstance().addApp(chat);
        // The cleaner preference must be on; cleanerOffKeepsNothing shows the same post is dropped
        // while it is off.
        MyApplication.preferences.setNotificationCleanEnabled(true);
        NotificationCleanService service = Robolectric.setupService(NotificationCleanService.class);
        service.onNotificationPosted(post("com.example.chat", "New message"));
        service.onNotificationPosted(post("com.example.other", "Not chosen"));
        assertEquals(1, NotificationCache.getInstance().getNotifications().size());
        assertTrue(new java.io.File(NotificationCache.getInstance().getNotifications().get(0).filePath).exists());

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.notification_listView);
        // The list fills after setup rather than during it, so the test polls until its one row
        // appears.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("New message",
                ((TextView) list.getChildAt(0).findViewById(R.id.notification_item_title)).getText().toString());

        // Tapping a row removes that notification from the cache and starts an intent aimed at the
        // app that posted it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(NotificationCache.getInstance().getNotifications().isEmpty());
        assertEquals("com.example.chat", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void cleanerOffKeepsNothing() {
        AppInfoHolder chat = new AppInfoHolder();
        chat.setPackageName("com.example.chat");
        NotificationCache.getInstance().addApp(chat);
        // The cleaner preference is left as it starts, which the test expects to be off, so
        // nothing is kept even for an app in the cache.
        Robolectric.setupService(NotificationCleanService.class).onNotificationPosted(post("com.example.chat", "x"));
        assertTrue(NotificationCache.getInstance().getNotifications().isEmpty());
    }

    @Test
    public void settingsListChosenAppsFirstAndKeepChoice() throws Exception {
        installApp("com.example.alpha", "Alpha");
        installApp("com.example.beta", "Beta");
        AppInfoHolder beta = new AppInfoHolder();
        beta.setPackageName("com.example.beta");
        // Beta is in the cache and is expected at position 0, ahead of Alpha, although Alpha was
        // installed first.
        beta.setTime(10);
        NotificationCache.getInstance().addApp(beta);
        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.notification_setting_listView);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("com.example.beta", ((AppInfoHolder) list.getItemAtPosition(0)).getPackageName());

        // Tapping Alpha's row (position 1) adds it to the cache, so two apps are cached and that
        // row's check shows selected.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(2, NotificationCache.getInstance().getCachedApps().size());
        assertTrue(list.getChildAt(1).findViewById(R.id.notification_setting_item_check).isSelected());
    }

    @Test
    public void masterSwitchStaysOnOnlyWithListenerAccess() {
        org.robolectric.android.controller.ActivityController<NotificationSettingActivity> controller =
                Robolectric.buildActivity(NotificationSettingActivity.class).setup();
        // The click turns the preference on at once, but restarting the screen checks listener
        // access again and turns it back off.
        controller.get().findViewById(R.id.notification_setting_switch).performClick();
        assertTrue(MyApplication.preferences.isNotificationCleanEnabled());
        controller.stop().start();
        assertFalse(MyApplication.preferences.isNotificationCleanEnabled());

        // The setting's value is the service's component name, "package/class", which grants
        // listener access; after that the on state survives a restart and the switch shows
        // selected.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "enabled_notification_listeners", RuntimeEnvironment.getApplication().getPackageName()
                        + "/" + NotificationCleanService.class.getName());
        controller.get().findViewById(R.id.notification_setting_switch).performClick();
        controller.stop().start();
        assertTrue(MyApplication.preferences.isNotificationCleanEnabled());
        assertTrue(controller.get().findViewById(R.id.notification_setting_switch).isSelected());
    }
}
