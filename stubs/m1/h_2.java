// Stand-in for the Mobile Ads AdView (obfuscated as m1.h_2): a plain grey placeholder with the word "Ad"; a load succeeds at once.
package m1;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class h_2 extends TextView {
    private g size = g.i;
    private app.adevents.BannerListener listener;

    public h_2(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(g size) {
        this.size = size;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(app.adevents.BannerListener listener) {
        this.listener = listener;
    }

    /** loadAd */
    public void b(f_2 request) {
        // Reports a loaded ad at once, with no request and no unit ID, unlike the Mobile Ads
        // AdView, which needs its unit ID, loads over the network and calls the listener later.
        if (listener != null) listener.onAdLoaded();
    }

    public void loadAd(f_2 request) {
        b(request);
    }

    /** destroy */
    public void a() {
        listener = null;
    }

    /** pause */
    public void c() {
    }

    /** resume */
    public void d() {
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (size.width > 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(Math.round(size.width * getResources().getDisplayMetrics().density), MeasureSpec.EXACTLY);
        }
        if (size.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(Math.round(size.height * getResources().getDisplayMetrics().density), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
