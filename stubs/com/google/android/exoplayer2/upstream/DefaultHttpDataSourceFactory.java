// Stand-in for ExoPlayer 2.8's DefaultHttpDataSourceFactory (a renderer, not rebuilt here).
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener) {}
}
