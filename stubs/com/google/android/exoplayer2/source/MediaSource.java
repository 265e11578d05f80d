// Stand-in for ExoPlayer 2.8's MediaSource (a renderer, not rebuilt here).
package com.google.android.exoplayer2.source;

public interface MediaSource {

    interface SourceInfoRefreshListener {}

    void releaseSource(SourceInfoRefreshListener listener);
}
