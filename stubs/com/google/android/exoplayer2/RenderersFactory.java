// Stand-in for ExoPlayer 2.8's RenderersFactory (a renderer, not rebuilt here).
package com.google.android.exoplayer2;

public interface RenderersFactory {}
