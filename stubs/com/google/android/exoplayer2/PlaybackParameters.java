// Stand-in for ExoPlayer 2.8's PlaybackParameters (a renderer, not rebuilt here).
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
