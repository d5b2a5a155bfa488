/*
 * Stand-in for the Xiaomi ad SDK (an ad service is not rebuilt here): a reward video shown as a
 * full-screen placeholder. The video runs VIDEO_MILLIS; then it is complete and the reward is
 * earned. Closing it before then skips it.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {
    public static final long VIDEO_MILLIS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardVideoAdInteractionListener listener;
    private Dialog dialog;
    private boolean complete;
    private final Runnable videoEnd = () -> {
        complete = true;
        listener.onAdVideoComplete(this);
        listener.onAdReward(this, new MMAdReward());
    };

    MMRewardVideoAd() {
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        dialog = AdStandIn.showFullScreen(activity, "激励视频广告", () -> listener.onAdClicked(this), () -> {
            handler.removeCallbacks(videoEnd);
            if (!complete) {
                listener.onAdVideoSkipped(this);
            }
            listener.onAdClosed(this);
        });
        handler.post(() -> listener.onAdShown(this));
        handler.postDelayed(videoEnd, VIDEO_MILLIS);
    }

    public void destroy() {
        handler.removeCallbacks(videoEnd);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
