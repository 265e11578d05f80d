/*
 * A card that inflates a channel tile layout into itself and exposes methods that fill or toggle
 * its child views: channel name and number, a focus stroke, a large icon, a loading indicator, and
 * a container that holds a player view. Each method uses fields that are only filled during
 * construction, so all of them rely on init having inflated the layout and then bound it.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.R;
import com.github.mmin18.widget.FlexLayout;

public class VideoItemView extends CardView {

    @BindView(R.id.video_view_focus)
    View videoStroke;

    @BindView(R.id.vide_item_layout)
    FlexLayout videoItemView;

    @BindView(R.id.play_view)
    FrameLayout playView;

    @BindView(R.id.big_icon)
    ImageView bigIcon;

    @BindView(R.id.chan_name)
    TextView chanName;

    @BindView(R.id.channel_num)
    TextView chanNum;

    @BindView(R.id.loading_view)
    VideoLoadingView vlView;


    public VideoItemView(Context context) {
        // Every constructor chains to the three-argument one, so init runs exactly once whichever
        // is used.
        this(context, null);
    }


    public VideoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Passing this as root attaches the layout's views directly under the card. It must come
        // before bind, because binding looks up ids beneath this view.
        LayoutInflater.from(getContext()).inflate(R.layout.video_pager_item, this);
        ButterKnife.bind(this);
    }

    /**
     * 视频加载状态view
     */
    public VideoLoadingView getLoadingView() {
        return vlView;
    }

    public FrameLayout getPlayView() {
        return playView;
    }

    /**
     * 隐藏大图标
     */
    public void hideScyleIcon() {
        // Only a visible icon is hidden; an icon that is already INVISIBLE stays INVISIBLE rather
        // than becoming GONE.
        if (bigIcon.getVisibility() == VISIBLE) {
            bigIcon.setVisibility(GONE);
        }
    }


    public void removePlayer() {
        // Removes every child of the player container, not only a view added through setPlayer.
        playView.removeAllViews();
    }

    public void setBackground(int id) {
        videoItemView.setBackgroundResource(id);
    }

    public void setChanName(String name) {
        chanName.setText(name);
    }

    public void setChanNum(String name) {
        chanNum.setText(name);
    }

    public void setChanNumVisiable(boolean vis) {
        // GONE rather than INVISIBLE, so the hidden number gives up its layout space.
        chanNum.setVisibility(vis ? VISIBLE : GONE);
    }

    public void setPlayer(View v) {
        // Android's addView throws IllegalStateException if v already has a parent, so call
        // removePlayer on the card that previously held the player before moving it here.
        playView.addView(v);
    }


    public void setVideoItemViewBackground(boolean vis) {
        videoStroke.setVisibility(vis ? VISIBLE : GONE);
    }


    public void switchChannelName(boolean vis) {
        chanName.setVisibility(vis ? VISIBLE : GONE);
    }
}
