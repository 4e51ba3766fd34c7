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

/**
 * Pager over the preview images; each page is an ImageView that loads the image of one CleanChild.
 */
final class PreviewPagerAdapter extends PagerAdapter
{
    private Context context;
    final PreviewActivity previewActivity;

    public PreviewPagerAdapter(PreviewActivity paramPreviewActivity, Context paramContext)
    {
        this.previewActivity = paramPreviewActivity;
        this.context = paramContext;
    }

    public final int getCount()
    {
        // A null list shows as zero pages.
        if (this.previewActivity.previews != null)
            return this.previewActivity.previews.size();
        return 0;
    }

    public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
    {
        ImageView localImageView = new ImageView(this.context.getApplicationContext());
        localImageView.setScaleType(ImageView.ScaleType.CENTER);
        ImageOption localOption = new ImageOption();
        localOption.useCache = true;
        localOption.path = ((CleanChild)this.previewActivity.previews.get(paramInt)).getImageUrl();
        localOption.loadingBitmap = this.previewActivity.loadingBitmap;
        localOption.errorBitmap = this.previewActivity.errorBitmap;
        localOption.mode = 0;
        localOption.defaultResId = R.drawable.default_picture_icon;
        ImageLoader.getInstance().load(localImageView, localOption);
        // The same view is returned as the page key, which isViewFromObject compares by identity.
        paramViewGroup.addView(localImageView);
        return localImageView;
    }

    public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
    {
        paramViewGroup.removeView((View)paramObject);
        // The release options repeat the path and bitmaps used when loading, so the loader can
        // find the cache entry to release.
        ImageOption localOption = new ImageOption();
        localOption.useCache = true;
        localOption.path = ((CleanChild)this.previewActivity.previews.get(paramInt)).getImageUrl();
        localOption.loadingBitmap = this.previewActivity.loadingBitmap;
        localOption.errorBitmap = this.previewActivity.errorBitmap;
        ImageLoader.getInstance().release(localOption);
    }

    public final boolean isViewFromObject(View paramView, Object paramObject)
    {
        if (paramView == paramObject)
            return true;
        return false;
    }
}
