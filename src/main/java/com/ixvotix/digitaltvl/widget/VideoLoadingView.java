/*
 * An overlay FrameLayout that inflates its own layout and binds a speed label and a state image. A
 * player uses it to show a transfer speed, hide that label, or switch the image to a playback or
 * network error picture. Every constructor leads to the three-argument one, so inflation and
 * binding happen before any setter touches the bound views.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.R;

import java.util.Locale;

public class VideoLoadingView extends FrameLayout {

    @BindView(R.id.tv_speed)
    TextView tvSpeed;

    @BindView(R.id.video_state)
    ImageView videoState;

    public VideoLoadingView(Context context) {
        this(context, null);
    }

    public VideoLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Returns "0 B/s" when the elapsed time or byte count is not positive. Otherwise it scales to
     * bytes per second and picks units by decimal thresholds: 2,500,000 bytes over 1000 ms gives
     * "2.50 MB/s", and 1500 gives "1.5 KB/s".
     */
    private static String formatSpeed(long bytes, long elapsed_milli) {
        if (elapsed_milli <= 0) {
            return "0 B/s";
        }

        if (bytes <= 0) {
            return "0 B/s";
        }

        float bytes_per_sec = ((float) bytes) * 1000.f / elapsed_milli;
        if (bytes_per_sec >= 1000 * 1000) {
            return String.format(Locale.US, "%.2f MB/s", bytes_per_sec / 1000 / 1000);
        } else if (bytes_per_sec >= 1000) {
            return String.format(Locale.US, "%.1f KB/s", bytes_per_sec / 1000);
        } else {
            return String.format(Locale.US, "%d B/s", (long) bytes_per_sec);
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_loading_layout, this);
        // Binding must follow inflation, because the bound views only exist once the layout is
        // attached here.
        ButterKnife.bind(this);
    }

    public void hideSpeed() {
        tvSpeed.setVisibility(GONE);
    }

    public void setLoading() {
        // Only hides the state image; the speed label keeps its current visibility.
        if (videoState.getVisibility() == View.VISIBLE) {
            videoState.setVisibility(GONE);
        }
    }

    public void setSpeed(long totalRxBytes) {

        // Elapsed time is fixed at 1000 ms, so the argument is shown as a per-second rate.
        tvSpeed.setText(formatSpeed(totalRxBytes, 1000));
        tvSpeed.setVisibility(View.VISIBLE);
    }

    public void setVideoError() {
        // Both branches set the error image; the check only decides whether to reveal it too.
        setVisibility(View.VISIBLE);
        if (videoState.getVisibility() == View.GONE) {
            videoState.setImageResource(R.drawable.video_error_bg);
            videoState.setVisibility(View.VISIBLE);
        } else {
            videoState.setImageResource(R.drawable.video_error_bg);
        }
    }

    public void setVideoNetError() {
        setVisibility(View.VISIBLE);
        if (videoState.getVisibility() == View.GONE) {
            videoState.setImageResource(R.drawable.network_error_bg);
            videoState.setVisibility(View.VISIBLE);
        } else {
            videoState.setImageResource(R.drawable.network_error_bg);
        }
    }
}
