// Stand-in for the outside library com.lb.library: what ImageLoader loads, at which size, and what it
// shows while loading or when the file can't be decoded.
package com.lb.library.image;

import android.graphics.Bitmap;

public class ImageOption {

    public String path;
    /** Largest size to decode at, in pixels; 0 means the screen size. */
    public int width;
    public int height;
    public boolean useCache;
    public Bitmap loadingBitmap;
    public Bitmap errorBitmap;
    /** 0 keeps the ImageView's own scale type. */
    public int mode;
    /** Drawable shown when the file can't be decoded and no error bitmap is given; 0 for none. */
    public int defaultResId;
}
