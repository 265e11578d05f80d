// Stand-in for ExoPlayer 2.8's TrackSelectionArray (a renderer, not rebuilt here): a listener's parameter type only.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {}
