/*
 * Plain JUnit checks of SizeFormatter and CleanTimeUtils, with no Robolectric. Sizes are split
 * into a value below 1024 and a unit, up to GB. A clean is due when it has never run or when its
 * last run is older than CLEAN_INTERVAL.
 */
package com.alterel.main.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alterel.main.model.SizeInfo;

import java.util.Locale;

import org.junit.Test;

public class SizeAndTimeTest {

    @Test
    public void sizeSplitsIntoValueBelow1024AndItsUnit() {
        // A US locale fixes the decimal point, so the expected strings read "1.5" and not "1,5".
        Locale.setDefault(Locale.US);
        SizeInfo bytes = SizeFormatter.toSizeInfo(1023);
        assertEquals(1023f, bytes.value, 0f);
        assertEquals("B", bytes.unit);
        SizeInfo kb = SizeFormatter.toSizeInfo(1536);
        // 1536 / 1024 = 1.5, which is below 1024, so KB is the unit.
        assertEquals(1.5f, kb.value, 0.001f);
        assertEquals("KB", kb.unit);
        SizeInfo mb = SizeFormatter.toSizeInfo(10L * 1024 * 1024);
        assertEquals(10f, mb.value, 0.001f);
        assertEquals("MB", mb.unit);
        // GB is the largest unit
        SizeInfo tb = SizeFormatter.toSizeInfo(2L * 1024 * 1024 * 1024 * 1024);
        // 2 TB is 2 * 1024 = 2048 GB, and the value stays in GB even though it is above 1024.
        assertEquals(2048f, tb.value, 0.01f);
        assertEquals("GB", tb.unit);
        // Zero is printed with no decimals, while KB and GB values are printed with one.
        assertEquals("0 B", SizeFormatter.formatSize(0));
        assertEquals("1.5 KB", SizeFormatter.formatSize(1536));
        assertEquals("3.0 GB", SizeFormatter.formatSize(3L * 1024 * 1024 * 1024));
    }

    @Test
    public void jobIsDueWhenNeverRunOrRunLongAgo() {
        long now = System.currentTimeMillis();
        // A last-run time of 0 counts as never run, so a clean is due.
        assertTrue(CleanTimeUtils.isCleanDue(0));
        assertFalse(CleanTimeUtils.isCleanDue(now - 1000));
        // A run 1 s ago is not due, while one CLEAN_INTERVAL plus 1 s ago is.
        assertTrue(CleanTimeUtils.isCleanDue(now - CleanTimeUtils.CLEAN_INTERVAL - 1000));
    }
}
