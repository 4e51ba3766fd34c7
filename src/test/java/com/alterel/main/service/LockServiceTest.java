/*
 * Checks that LockService opens ActivityLock when a locked app comes to the front. It also checks
 * that allow() and the lock-enabled preference stop the lock screen. bringToFront adds a usage
 * event and then moves the main looper 600 ms forward so the service sees the new app. lockedShown
 * takes the next started activity and returns the package it was opened for. The test locks one
 * app, starts the service, and then switches between apps after each change of state.
 */
package com.alterel.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alterel.main.TestUtil;
import com.alterel.main.activity.ActivityLock;
import com.alterel.main.activity.SaftwareActivityTest;
import com.alterel.main.activity.base.ActivityBaseDeblock;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.mode.AppLockManager;
import com.alterel.main.model.AppInfoHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Starts 30 s in the past, and each bringToFront adds 1000 ms, so events stay in strict order
     * and stay in the past over the test's nine switches.
     */
    long time = System.currentTimeMillis() - 30000;

    void bringToFront(String pkg) {
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(pkg, time += 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    String lockedShown() {
        // Takes the next started intent off the queue, so a later null check sees only what
        // happened after it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityLock.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra(ActivityBaseDeblock.EXTRA_PACKAGE);
    }

    @Test
    public void lockedAppInFrontGetsTheLockScreenUnlessAllowedSilencedOrSwitchedOff() throws Exception {
        SaftwareActivityTest.settle();
        TestUtil.installApp("com.example.chat", "Chat");
        // A direct executor runs the manager's loading work on the calling thread; idling then
        // delivers anything it posted to the main looper.
        AppLockManager.getInstance().init(app, new Executor() {
            @Override
            public void execute(Runnable r) {
                r.run();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        AppInfoHolder chat = AppLockManager.getInstance().getLockedApp("com.example.chat");
        AppLockManager.getInstance().lock(chat);
        // Created and then started with flags 0 and start id 1, so the service begins watching the
        // foreground app.
        Robolectric.buildService(LockService.class).create().startCommand(0, 1);

        bringToFront("com.example.chat");
        assertEquals("com.example.chat", lockedShown());

        // After allow with false, going to this app and back to chat shows no lock. Going to
        // another app and back shows the lock again.
        LockService.allow("com.example.chat", false);
        bringToFront(app.getPackageName());
        bringToFront("com.example.chat");
        assertNull(shadowOf(app).getNextStartedActivity());
        bringToFront("com.example.other");
        bringToFront("com.example.chat");
        assertEquals("com.example.chat", lockedShown());

        MyApplication.preferences.setLockEnabled(false);
        // The broadcast makes the service react to the changed preference; while the lock is
        // switched off, chat opens with no lock screen.
        app.sendBroadcast(new Intent("action_check_state").setPackage(app.getPackageName()));
        bringToFront("com.example.other");
        bringToFront("com.example.chat");
        assertNull(shadowOf(app).getNextStartedActivity());

        MyApplication.preferences.setLockEnabled(true);
        app.sendBroadcast(new Intent("action_check_state").setPackage(app.getPackageName()));
        bringToFront("com.example.other");
        bringToFront("com.example.chat");
        assertEquals("com.example.chat", lockedShown());
        // After allow with true, chat stays unlocked even after another app has been in front.
        LockService.allow("com.example.chat", true);
        bringToFront("com.example.other");
        bringToFront("com.example.chat");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
