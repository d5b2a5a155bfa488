/*
 * Stand-in for the Unity engine's player (not the engine itself): a plain view where the game
 * would draw. Each call that reaches the game is written to the log under the tag "UnityPlayer",
 * so a reader of the log sees what the game was told.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        setBackgroundColor(Color.rgb(34, 49, 63));
        setFocusable(true);
        String cmdLine = context instanceof Activity ? ((Activity) context).getIntent().getStringExtra("unity") : null;
        Log.d(TAG, "UnityPlayer(cmdLine=" + cmdLine + ")");
    }

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.d(TAG, "UnitySendMessage(" + gameObject + ", " + method + ", " + arg + ")");
    }

    public void newIntent(Intent intent) {
        Log.d(TAG, "newIntent(" + intent + ")");
    }

    public void destroy() {
        Log.d(TAG, "destroy()");
    }

    public void pause() {
        Log.d(TAG, "pause()");
    }

    public void resume() {
        Log.d(TAG, "resume()");
    }

    public void lowMemory() {
        Log.d(TAG, "lowMemory()");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.d(TAG, "configurationChanged(" + newConfig + ")");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged(" + hasFocus + ")");
    }

    public boolean injectEvent(InputEvent event) {
        Log.d(TAG, "injectEvent(" + event + ")");
        return true;
    }
}
