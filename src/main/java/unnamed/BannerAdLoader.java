/*
 * Creates a banner AdView for an activity and adds it to the given frame. load() then sends a
 * default AdRequest, so construction must come first.
 */
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BannerAdLoader {
    public AdView bannerView;

    public BannerAdLoader(Activity activity, FrameLayout frame) {
        bannerView = new AdView(activity);
        frame.addView(bannerView);
    }

    public void load() {
        bannerView.loadAd(new AdRequest.Builder().build());
    }
}
