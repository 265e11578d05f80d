// Stand-in for ExoPlayer 2.8's DefaultDashChunkSource (a renderer, not rebuilt here).
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultDashChunkSource {

    public static final class Factory {

        public Factory(DataSource.Factory dataSourceFactory) {}
    }
}
