// Stand-in for the Mobile Ads interstitial ad (obfuscated as internal.ads.za): shows a plain placeholder that the user closes.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class za extends fullscreen.FullScreenAd {
    public final app.parcel2.AdEventSender c = new app.parcel2.AdEventSender();

    @Override
    public void b(Activity activity) {
        showPlaceholder(activity, c.callback == null ? null : c.callback.callback, null);
    }

    /** The callback hears "shown" at once; closing the placeholder runs the reward (if any), then "dismissed". */
    static void showPlaceholder(Activity activity, m1.t_2 callback, Runnable reward) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (reward != null) reward.run();
            if (callback != null) callback.a();
        });
        dialog.show();
        if (callback != null) callback.e();
    }
}
