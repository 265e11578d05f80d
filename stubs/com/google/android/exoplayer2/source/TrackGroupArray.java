// Stand-in for ExoPlayer 2.8's TrackGroupArray (a renderer, not rebuilt here): a listener's parameter type only.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {}
