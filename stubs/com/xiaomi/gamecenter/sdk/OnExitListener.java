/*
 * Stand-in for the Xiaomi game-center SDK (a sign-in service is not rebuilt here): receives the
 * result code of the exit dialog.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListener {
    void onExit(int code);
}
