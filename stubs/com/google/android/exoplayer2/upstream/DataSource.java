// Stand-in for ExoPlayer 2.8's DataSource (a renderer, not rebuilt here): the stand-in player reads no data.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {}
}
