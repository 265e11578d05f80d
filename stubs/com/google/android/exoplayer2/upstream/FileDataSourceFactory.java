// Stand-in for ExoPlayer 2.8's FileDataSourceFactory (a renderer, not rebuilt here).
package com.google.android.exoplayer2.upstream;

public final class FileDataSourceFactory implements DataSource.Factory {}
