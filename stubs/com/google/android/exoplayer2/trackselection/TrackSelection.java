// Stand-in for ExoPlayer 2.8's TrackSelection (a renderer, not rebuilt here).
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {}
}
