// Stand-in for ExoPlayer 2.8's DashManifestParser (a renderer, not rebuilt here): nothing is parsed.
package com.google.android.exoplayer2.source.dash.manifest;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

public class DashManifestParser implements ParsingLoadable.Parser<Object> {}
