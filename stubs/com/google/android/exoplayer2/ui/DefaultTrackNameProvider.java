// Stand-in for ExoPlayer 2.8's DefaultTrackNameProvider (a renderer, not rebuilt here): names a track by its language.
package com.google.android.exoplayer2.ui;

import android.content.res.Resources;

import com.google.android.exoplayer2.Format;

import java.util.Locale;

public class DefaultTrackNameProvider {

    public DefaultTrackNameProvider(Resources resources) {}

    public String getTrackName(Format format) {
        return format.language == null ? "Unknown" : new Locale(format.language).getDisplayLanguage();
    }
}
