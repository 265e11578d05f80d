// Stand-in for ExoPlayer 2.8's Timeline (a renderer, not rebuilt here): a listener's parameter type only.
package com.google.android.exoplayer2;

public abstract class Timeline {}
