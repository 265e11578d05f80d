// Stand-in for ExoPlayer 2.8's DefaultRenderersFactory (a renderer, not rebuilt here): builds no renderer.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {

    public static final int EXTENSION_RENDERER_MODE_OFF = 0;
    public static final int EXTENSION_RENDERER_MODE_PREFER = 2;

    public @interface ExtensionRendererMode {}

    public DefaultRenderersFactory(Context context, int extensionRendererMode) {}

    /** drmSessionManager: null at every caller (no DRM here). */
    public DefaultRenderersFactory(Context context, Object drmSessionManager, int extensionRendererMode) {}
}
