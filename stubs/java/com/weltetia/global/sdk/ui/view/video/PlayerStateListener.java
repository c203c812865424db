package com.weltetia.global.sdk.ui.view.video;

/** Stand-in for the host SDK's player callback (stubs/): told when playback reaches the end. */
public interface PlayerStateListener {

    void onCompletion();
}
