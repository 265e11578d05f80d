// Stand-in for ExoPlayer 2.8's HlsPlaylistParser (a renderer, not rebuilt here): nothing is parsed.
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

public final class HlsPlaylistParser implements ParsingLoadable.Parser<Object> {}
