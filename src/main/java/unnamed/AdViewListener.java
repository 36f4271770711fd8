package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/** Shows the banner once its ad has loaded. */
public class AdViewListener extends AdListener {
    public AdView adView;

    public AdViewListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
    }
}
