// Stand-in for the AdMob SDK (not served here): a banner, a plain view of its size in one solid
// colour, which pays once it has loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Unlike the AdMob SDK, where loadAd throws IllegalStateException when the ad unit
                // id or size is unset, this stub only logs and skips the load.
                if (TextUtils.isEmpty(adUnitId)) {
                    Log.w("AdView", "Banner not loaded: empty ad unit id");
                    return;
                }
                responseInfo = new ResponseInfo();
                if (onPaidEventListener != null) {
                    onPaidEventListener.onPaidEvent(StandInFullScreenAd.paidValue());
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.getWidth() * density), Math.round(adSize.getHeight() * density));
    }
}
