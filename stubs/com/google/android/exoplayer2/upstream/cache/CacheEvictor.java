// Stand-in for ExoPlayer 2.8's CacheEvictor (a renderer, not rebuilt here).
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {}
