// Stand-in for ExoPlayer 2.8's SimpleCache (a renderer, not rebuilt here): nothing is downloaded, so nothing is cached.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class SimpleCache implements Cache {

    public SimpleCache(File cacheDir, CacheEvictor evictor) {}
}
