// Stand-in for the outside library com.lb.library: decodes the image file at an option's path, scaled
// down to the option's size (or the screen's), on a worker thread into an ImageView, with a small cache.
package com.lb.library.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(final ImageView view, final ImageOption option) {
        final String key = key(option);
        Bitmap cached = option.useCache ? cache.get(key) : null;
        view.setTag(option.path);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (option.loadingBitmap != null) {
            view.setImageBitmap(option.loadingBitmap);
        }
        final int width = option.width > 0 ? option.width : view.getResources().getDisplayMetrics().widthPixels;
        final int height = option.height > 0 ? option.height : view.getResources().getDisplayMetrics().heightPixels;
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return decode(option.path, width, height);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null && option.useCache) {
                    cache.put(key, bitmap);
                }
                if (!String.valueOf(option.path).equals(String.valueOf(view.getTag()))) {
                    return;
                }
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else if (option.errorBitmap != null) {
                    view.setImageBitmap(option.errorBitmap);
                } else if (option.defaultResId != 0) {
                    view.setImageResource(option.defaultResId);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void release(ImageOption option) {
        cache.remove(key(option));
    }

    private static String key(ImageOption option) {
        return option.path + "@" + option.width + "x" + option.height;
    }

    static Bitmap decode(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
