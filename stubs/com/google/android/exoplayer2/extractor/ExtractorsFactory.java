// Stand-in for ExoPlayer 2.8's ExtractorsFactory (a renderer, not rebuilt here).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {}
