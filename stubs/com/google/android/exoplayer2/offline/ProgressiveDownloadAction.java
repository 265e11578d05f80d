// Stand-in for ExoPlayer 2.8's ProgressiveDownloadAction (a renderer, not rebuilt here): its deserializer.
package com.google.android.exoplayer2.offline;

public final class ProgressiveDownloadAction {

    public static final DownloadAction.Deserializer DESERIALIZER = new DownloadAction.Deserializer("progressive");

    private ProgressiveDownloadAction() {}
}
