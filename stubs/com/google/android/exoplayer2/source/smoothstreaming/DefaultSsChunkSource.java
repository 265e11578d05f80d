// Stand-in for ExoPlayer 2.8's DefaultSsChunkSource (a renderer, not rebuilt here).
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultSsChunkSource {

    public static final class Factory {

        public Factory(DataSource.Factory dataSourceFactory) {}
    }
}
