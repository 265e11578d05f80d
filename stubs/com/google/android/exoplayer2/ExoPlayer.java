// Stand-in for ExoPlayer 2.8's ExoPlayer interface (a renderer, not rebuilt here).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {

    void prepare(MediaSource mediaSource);
}
