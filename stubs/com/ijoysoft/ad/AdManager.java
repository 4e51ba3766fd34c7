// Stand-in for the outside ad library (ads are not rebuilt): banners show nothing, and the exit
// "dialog" is a plain confirm dialog whose confirm runs the given action.
package com.ijoysoft.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

public final class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void showBanner(Activity activity, ViewGroup container) {
    }

    /** No banner in this build. */
    public AdView getBannerView() {
        return null;
    }

    public void showExitDialog(Activity activity, final Runnable onExit) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit?")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onExit.run();
                    }
                })
                .show();
    }
}
