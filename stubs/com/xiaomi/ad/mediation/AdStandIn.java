/*
 * Stand-in for the Xiaomi ad SDK (an ad service is not rebuilt here), not one of its classes: what
 * the stand-in ad classes share. A load answers later on the main looper, as a network would: one
 * ad, or an error when the device has no network; each answer is logged under the tag AdStandIn.
 * An ad is a plain solid orange placeholder with a word in black and a 关闭 button.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.Consumer;

public final class AdStandIn {
    private static final String TAG = "AdStandIn";
    private static final int ERROR_NO_NETWORK = -300;
    private static final long LOAD_MILLIS = 500;

    private AdStandIn() {
    }

    public static void answerLoad(Context context, String loader, Runnable loaded, Consumer<MMAdError> failed) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                Log.d(TAG, loader + " 广告加载成功");
                loaded.run();
            } else {
                Log.d(TAG, loader + " 广告加载失败: 网络不可用");
                failed.accept(new MMAdError(ERROR_NO_NETWORK, "网络不可用"));
            }
        }, LOAD_MILLIS);
    }

    /** The placeholder ad: a tap on it reports a click, its 关闭 button a close. */
    public static View placeholder(Context context, String word, Runnable clicked, Runnable closed) {
        LinearLayout ad = new LinearLayout(context);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(255, 152, 0));
        ad.setOnClickListener(v -> clicked.run());
        TextView text = new TextView(context);
        text.setText(word);
        text.setTextColor(Color.BLACK);
        text.setTextSize(24);
        ad.addView(text);
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(v -> closed.run());
        ad.addView(close);
        return ad;
    }

    /** The placeholder over the whole activity; 关闭 dismisses it before reporting the close. */
    public static Dialog showFullScreen(Activity activity, String word, Runnable clicked, Runnable closed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(placeholder(activity, word, clicked, () -> {
            dialog.dismiss();
            closed.run();
        }));
        dialog.show();
        return dialog;
    }
}
