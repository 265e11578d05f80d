// Stand-in for ExoPlayer 2.8's SsManifestParser (a renderer, not rebuilt here): nothing is parsed.
package com.google.android.exoplayer2.source.smoothstreaming.manifest;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

public class SsManifestParser implements ParsingLoadable.Parser<Object> {}
