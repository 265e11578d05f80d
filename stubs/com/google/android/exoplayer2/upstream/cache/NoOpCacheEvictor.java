// Stand-in for ExoPlayer 2.8's NoOpCacheEvictor (a renderer, not rebuilt here).
package com.google.android.exoplayer2.upstream.cache;

public final class NoOpCacheEvictor implements CacheEvictor {}
