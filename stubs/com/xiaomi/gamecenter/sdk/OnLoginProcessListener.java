/*
 * Stand-in for the Xiaomi game-center SDK (a sign-in service is not rebuilt here): receives the
 * result code of a login and, on success (0), the account.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo account);
}
