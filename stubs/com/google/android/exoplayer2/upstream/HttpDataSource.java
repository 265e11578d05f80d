// Stand-in for ExoPlayer 2.8's HttpDataSource (a renderer, not rebuilt here).
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {

    interface Factory extends DataSource.Factory {}
}
