// Stand-in for the app's modified ExoPlayer 2.8 FilteringManifestParser, which takes the stream keys as any List
// (a renderer, not rebuilt here): nothing is parsed or filtered.
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.util.List;

public final class FilteringManifestParser<T> implements ParsingLoadable.Parser<T> {

    public FilteringManifestParser(ParsingLoadable.Parser<T> parser, List<?> streamKeys) {}
}
