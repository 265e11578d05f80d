// Stand-in for ExoPlayer 2.8's CacheDataSourceFactory (a renderer, not rebuilt here).
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

public final class CacheDataSourceFactory implements DataSource.Factory {

    /** cacheWriteDataSinkFactory and eventListener: null at the caller. */
    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory, DataSource.Factory cacheReadDataSourceFactory,
                                  Object cacheWriteDataSinkFactory, int flags, Object eventListener) {}
}
