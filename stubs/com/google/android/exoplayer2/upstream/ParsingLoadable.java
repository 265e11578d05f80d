// Stand-in for ExoPlayer 2.8's ParsingLoadable (a renderer, not rebuilt here): its Parser type; nothing is parsed.
package com.google.android.exoplayer2.upstream;

public final class ParsingLoadable {

    public interface Parser<T> {}

    private ParsingLoadable() {}
}
