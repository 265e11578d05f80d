// Stand-in for the app's modified ExoPlayer 2.8 TrackSelectionView, with getTrackSelectionView returning a View
// (a renderer, not rebuilt here): a plain layout that names the current track.
package com.google.android.exoplayer2.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class TrackSelectionView extends LinearLayout {

    public TrackSelectionView(Context context) {
        super(context);
    }

    public static View getTrackSelectionView(Activity activity, String title, DefaultTrackSelector trackSelector,
                                             int rendererIndex, String trackName) {
        TrackSelectionView view = new TrackSelectionView(activity);
        TextView textView = new TextView(activity);
        textView.setText(title + ": " + trackName);
        view.addView(textView);
        return view;
    }
}
