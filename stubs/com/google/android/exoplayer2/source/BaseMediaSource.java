// Stand-in for ExoPlayer 2.8's BaseMediaSource (a renderer, not rebuilt here): a media source is its Uri; nothing is loaded.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public abstract class BaseMediaSource implements MediaSource {

    public final Uri uri;

    protected BaseMediaSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void releaseSource(SourceInfoRefreshListener listener) {}
}
