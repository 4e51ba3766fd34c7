/*
 * Pages through the activity's previews list, one ImageView per page. instantiateItem creates the
 * view, adds it to the container and has the ImageLoader load the item's image URL with the
 * activity's loading and error bitmaps. destroyItem removes the view and releases the image
 * through options built from the same item. The page object is the view itself, which is why
 * isViewFromObject compares by identity.
 */
package com.alterel.main.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.model.CleanChild;
import com.lb.library.image.ImageLoader;
import com.lb.library.image.ImageOption;

final class PreviewPagerAdapter extends PagerAdapter
{
    private Context context;
    final PreviewActivity previewActivity;

    public PreviewPagerAdapter(PreviewActivity previewActivity, Context context)
    {
        this.previewActivity = previewActivity;
        this.context = context;
    }

    /**
     * A null previews list counts as zero pages.
     */
    public final int getCount()
    {
        if (this.previewActivity.previews != null)
            return this.previewActivity.previews.size();
        return 0;
    }

    public final Object instantiateItem(ViewGroup container, int position)
    {
        ImageView imageView = new ImageView(this.context.getApplicationContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        ImageOption option = new ImageOption();
        option.useCache = true;
        option.path = ((CleanChild)this.previewActivity.previews.get(position)).getImageUrl();
        option.loadingBitmap = this.previewActivity.loadingBitmap;
        option.errorBitmap = this.previewActivity.errorBitmap;
        option.mode = 0;
        option.defaultResId = R.drawable.default_picture_icon;
        ImageLoader.getInstance().load(imageView, option);
        container.addView(imageView);
        return imageView;
    }

    public final void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View)object);
        // Built with the same path, cache flag and bitmaps as in instantiateItem, but without mode
        // or defaultResId; keep these fields in line when changing how pages load.
        ImageOption option = new ImageOption();
        option.useCache = true;
        option.path = ((CleanChild)this.previewActivity.previews.get(position)).getImageUrl();
        option.loadingBitmap = this.previewActivity.loadingBitmap;
        option.errorBitmap = this.previewActivity.errorBitmap;
        ImageLoader.getInstance().release(option);
    }

    public final boolean isViewFromObject(View view, Object object)
    {
        if (view == object)
            return true;
        return false;
    }
}
