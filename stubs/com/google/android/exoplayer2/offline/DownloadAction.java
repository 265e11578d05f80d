// Stand-in for ExoPlayer 2.8's DownloadAction (a renderer, not rebuilt here): what a download does, to which media.
package com.google.android.exoplayer2.offline;

import android.net.Uri;

import java.util.List;

public class DownloadAction {

    public static class Deserializer {

        public final String type;

        public Deserializer(String type) {
            this.type = type;
        }
    }

    public final Uri uri;
    public final boolean isRemoveAction;
    /** The streams of the media that are downloaded (none for a progressive download). */
    public final List<?> keys;

    public DownloadAction(Uri uri, boolean isRemoveAction, List<?> keys) {
        this.uri = uri;
        this.isRemoveAction = isRemoveAction;
        this.keys = keys;
    }
}
