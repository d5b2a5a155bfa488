/*
 * Stand-in for the Xiaomi game-center SDK (a sign-in service is not rebuilt here): the account
 * that a login answers with.
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
    private final String uid;

    public MiAccountInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
