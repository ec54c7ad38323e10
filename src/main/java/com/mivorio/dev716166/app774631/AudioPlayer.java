package com.mivorio.dev716166.app774631;

/**
 * The states of the audio player that InterstitialHelperBase listens to.
 */
final class AudioPlayer {
    enum State {
        Paused
    }

    private AudioPlayer() {
    }
}
