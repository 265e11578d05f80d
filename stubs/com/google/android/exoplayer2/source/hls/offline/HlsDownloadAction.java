// Stand-in for ExoPlayer 2.8's HlsDownloadAction (a renderer, not rebuilt here): its deserializer.
package com.google.android.exoplayer2.source.hls.offline;

import com.google.android.exoplayer2.offline.DownloadAction;

public final class HlsDownloadAction {

    public static final DownloadAction.Deserializer DESERIALIZER = new DownloadAction.Deserializer("hls");

    private HlsDownloadAction() {}
}
