// Stand-in for ExoPlayer 2.8's SimpleExoPlayerView (a renderer, not rebuilt here).
package com.google.android.exoplayer2.ui;

import android.content.Context;

public final class SimpleExoPlayerView extends PlayerView {

    public SimpleExoPlayerView(Context context) {
        super(context);
    }
}
