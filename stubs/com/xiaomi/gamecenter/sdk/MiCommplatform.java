/*
 * Stand-in for the Xiaomi game-center SDK (a sign-in service is not rebuilt here): plain dialogs
 * on the calling activity. Login answers 0 with a local account (a uid kept for this install) or
 * -12 when cancelled; the exit dialog answers 10001 to quit or 10002 to stay. Answers come from
 * the dialogs' clicks, on the main thread.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("小米账号登录")
                .setMessage("使用小米账号登录游戏")
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) ->
                        listener.finishLoginProcess(0, new MiAccountInfo(localUid(activity))))
                .setNegativeButton("取消", (dialog, which) -> listener.finishLoginProcess(-12, null))
                .show());
    }

    public void miAppExit(Activity activity, OnExitListener listener) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(10001))
                .setNegativeButton("取消", (dialog, which) -> listener.onExit(10002))
                .show());
    }

    private static String localUid(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("mi_account", Activity.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
