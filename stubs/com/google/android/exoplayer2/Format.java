// Stand-in for ExoPlayer 2.8's Format (a renderer, not rebuilt here): a track's language.
package com.google.android.exoplayer2;

public final class Format {

    public final String language;

    public Format(String language) {
        this.language = language;
    }
}
