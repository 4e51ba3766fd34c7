/*
 * Writes to each list that NotificationCache keeps through one instance. It then builds fresh
 * instances whose init reloads from storage on the same context, which shows that every add and
 * remove was persisted. A third instance confirms that removing a notification is stored as well.
 */
package com.alterel.main.mode.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.model.NotificationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationCacheTest {

    /**
     * Builds a holder with only a package name and a time set, enough for the cache's add and
     * remove calls here.
     */
    private static AppInfoHolder app(String pkg, long time) {
        AppInfoHolder app = new AppInfoHolder();
        app.setPackageName(pkg);
        app.setTime(time);
        return app;
    }

    @Test
    public void listsSurviveANewInstance() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationCache cache = new NotificationCache();
        cache.init(context);
        cache.addToList1(app("a.one", 5L));
        cache.addToList1(app("a.two", 6L));
        // The holder passed here has time 0, not the stored 5, yet a.one is still removed, so the
        // removal matches on something other than the time.
        cache.removeFromList1(app("a.one", 0L));
        cache.addToList2(app("b.one", 0L));
        cache.addApp(app("c.one", 7L));
        AppInfoHolder locked = app("d.one", 0L);
        locked.setLockTime(9L);
        cache.add(locked);
        NotificationItem item = new NotificationItem();
        item.packageName = "e.one";
        item.filePath = "/data/n1";
        cache.addNotification(item);

        NotificationCache again = new NotificationCache();
        again.init(context);
        assertEquals(1, again.getList1().size());
        AppInfoHolder kept = (AppInfoHolder) again.getList1().get(0);
        assertEquals("a.two", kept.getPackageName());
        assertEquals(6L, kept.getTime());
        // Checks membership with a new holder, so this relies on AppInfoHolder equality, not on
        // the same object.
        assertTrue(again.getList2().contains(app("b.one", 0L)));
        assertEquals(7L, ((AppInfoHolder) again.getCachedApps().get(0)).getTime());
        assertEquals(9L, ((AppInfoHolder) again.getAll().get(0)).getLockTime());
        assertEquals("/data/n1", again.getNotifications().get(0).filePath);
        // The removal goes through the reloaded instance, and the third instance then shows it was
        // written to storage.
        again.removeNotification(again.getNotifications().get(0));
        NotificationCache third = new NotificationCache();
        third.init(context);
        assertEquals(0, third.getNotifications().size());
    }
}
