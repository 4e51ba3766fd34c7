/*
 * Opens the photo preview from the compress list. It reuses CompressActivityTest's setUp, photo
 * and open helpers to make three photos in two albums. Native graphics mode gives the photos real
 * bitmap handling. The intent the list starts is handed to a new PreviewActivity, which must page
 * over all three photos, start at the tapped one and show its index and size.
 */
package com.alterel.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.util.SizeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Preview: opened from a thumbnail of the compress list, paging over every photo of every album. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewActivityTest {

	@Test
	public void thumbnailOpensThePagerAtThatPhotoWithIndexAndSize() throws Exception {
		// setUp is called by hand because JUnit runs @Before methods only for the class whose test
		// is running.
		CompressActivityTest photos = new CompressActivityTest();
		photos.setUp();
		File a = photos.photo("Camera", "a.jpg", 1000, 100);
		photos.photo("Camera", "b.jpg", 1000, 100);
		File s = photos.photo("Screenshots", "s.jpg", 1000, 100);
		CompressActivity list = photos.open();

		// the third thumbnail is the first photo of the second album
		List<View> thumbnails = new ArrayList<View>();
		CompressActivityTest.collect(list.getWindow().getDecorView(), R.id.compress_child_image, thumbnails);
		((View) thumbnails.get(2).getParent()).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());

		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
		// The pager starts at position 2 of 3, and the index shows position + 1, so "3/3".
		assertEquals("3/3", ((TextView) preview.findViewById(R.id.preview_index)).getText().toString());
		assertEquals(SizeFormatter.formatSize(s.length()), ((TextView) preview.findViewById(R.id.preview_size)).getText().toString());
		ViewPager pager = (ViewPager) preview.findViewById(R.id.preview_viewPager);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(3, pager.getAdapter().getCount());

		// Paging without smooth scroll updates the index to "1/3" and the size to that of a.jpg at
		// once.
		pager.setCurrentItem(0, false);
		assertEquals("1/3", ((TextView) preview.findViewById(R.id.preview_index)).getText().toString());
		assertEquals(SizeFormatter.formatSize(a.length()), ((TextView) preview.findViewById(R.id.preview_size)).getText().toString());

		preview.findViewById(R.id.preview_back).performClick();
		assertTrue(preview.isFinishing());
	}
}
