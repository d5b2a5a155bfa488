/*
 * Stand-in for the Unity engine's player (not the engine itself): the callbacks that the player
 * makes to the activity hosting it.
 */
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
