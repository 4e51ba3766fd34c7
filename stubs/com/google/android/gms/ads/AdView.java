// Stand-in for the outside ad library's banner view (ads are not rebuilt): an empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Shows nothing, whereas the Google Mobile Ads AdView displays the ads loaded into it.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }
}
