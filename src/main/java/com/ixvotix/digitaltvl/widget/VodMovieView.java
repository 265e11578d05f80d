/*
 * Displays a video-on-demand item as a detail panel: title, logo, backdrop image, labelled
 * director/cast/date/plot text, and play, favorite and lock buttons. Callers pick one of the entry
 * points (setData, setChannelData, setChanData, setChanIUDData, setXtreamChanData) depending on
 * the data they hold. Some of these fill the text at once; the others start an RxJava request
 * chosen by the logged-in entry's type, and its success consumer fills the text later. Button
 * clicks and the back and title clicks go to the host through the Action callback.
 * dispatchKeyEvent moves D-pad focus across the buttons and title, with left/right mirrored when
 * CountryUitl.isAr is true.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvotix.digitaltvl.DB.Cat;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.DB.MovieInfo;
import com.ixvotix.digitaltvl.DB.MovieInfoIUD;
import com.ixvotix.digitaltvl.DB.PackageUtil;
import com.ixvotix.digitaltvl.DB.PwdInfo;
import com.ixvotix.digitaltvl.DB.VodChan;
import com.ixvotix.digitaltvl.DB.VodChanIUD;
import com.ixvotix.digitaltvl.DB.VodChannel;
import com.ixvotix.digitaltvl.Net.ApiManager;
import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.AccountUtil;
import com.ixvotix.digitaltvl.Utils.AesUtils;
import com.ixvotix.digitaltvl.Utils.Config;
import com.ixvotix.digitaltvl.Utils.CountryUitl;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;
import com.github.mmin18.widget.FlexLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import jp.wasabeef.glide.transformations.CropTransformation;

/**
 * Views are assigned by ButterKnife.bind in initView, so none of them may be used before that
 * call.
 */
public class VodMovieView extends FrameLayout {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.director)
    TextView tvDirector;
    @BindView(R.id.lead_vod)
    TextView tvLead;
    @BindView(R.id.introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.film_back_bg)
    FlexLayout filmBg;
    @BindView(R.id.film_bg_im)
    ImageView filmImg;
    @BindView(R.id.play_button)
    ImageView playButton;
    @BindView(R.id.favorite_button)
    ImageView favoriteButton;
    @BindView(R.id.lock_button)
    ImageView lockButton;
    /**
     * Only the most recent request's Disposable is kept here; each request method overwrites it,
     * and onDetachedFromWindow disposes whatever it holds then.
     */
    private Disposable subscription;
    /**
     * Host callback, possibly null; the button and back handlers check for null before calling it.
     */
    private Action mAction;

    public VodMovieView(Context context) {
        this(context, null);
    }

    public VodMovieView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so every instance inflates and binds its layout exactly
     * once.
     */
    public VodMovieView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Making the play button focusable before requesting focus ensures the panel opens with play
     * selected.
     */
    private void getFocuse() {
        playButton.setFocusable(true);
        playButton.requestFocus();
    }

    private void initView() {
        // Inflating with this as root must come before ButterKnife.bind, whose lookups search the
        // inflated tree and fail on any missing id.
        LayoutInflater.from(getContext()).inflate(R.layout.vod_info_layout, this);
        ButterKnife.bind(this);
        // One listener serves all three buttons and tells them apart by identity.
        playButton.setOnFocusChangeListener(focusBackgroundListener);
        favoriteButton.setOnFocusChangeListener(focusBackgroundListener);
        lockButton.setOnFocusChangeListener(focusBackgroundListener);

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAction != null)
                    mAction.onPlay();
            }
        });
        favoriteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAction != null)
                    mAction.onFavorite();
            }
        });
        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAction != null)
                    mAction.onLock();
            }
        });
        // The title is focusable via D-pad up, so it gets its own highlight while focused and none
        // otherwise.
        tvTitle.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvTitle.setBackgroundResource(R.drawable.item_xtream_bg_s);
                } else {
                    ViewCompat.setBackground(tvTitle, null);
                }

            }
        });
        getFocuse();
    }

    /**
     * Focused buttons get the focus shape, unfocused ones the normal shape; a view other than
     * these three is ignored.
     */
    View.OnFocusChangeListener focusBackgroundListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (v == playButton) {
                    playButton.setBackgroundResource(R.drawable.play_button_focuse_shape);
                } else if (v == favoriteButton) {
                    favoriteButton.setBackgroundResource(R.drawable.play_button_focuse_shape);
                } else if (v == lockButton) {
                    lockButton.setBackgroundResource(R.drawable.play_button_focuse_shape);
                }
            } else {
                if (v == playButton) {
                    playButton.setBackgroundResource(R.drawable.play_button_normal_shape);
                } else if (v == favoriteButton) {
                    favoriteButton.setBackgroundResource(R.drawable.play_button_normal_shape);
                } else if (v == lockButton) {
                    lockButton.setBackgroundResource(R.drawable.play_button_normal_shape);
                }
            }
        }
    };

    /**
     * Title (HTML tags stripped) and thumbnail show at once; details are fetched only when the
     * logged-in entry's type is "003". A non-empty value stored under the key is used as the
     * password directly; otherwise it is fetched from the entry's code, stored under the same key,
     * and then used, so only the first view needs two requests.
     */
    private void requestMovieInfo(final VodChan vodChan) {
        tvTitle.setText(Html.fromHtml(vodChan.channelTitle).toString());

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_vod_icon);

        Glide.with(getContext()).load(vodChan.channelThumbnails).apply(requestOptions).into(ivLogo);
        final LXtreamLoginEntry entry = AccountUtil.getXtreamEntryLXtream();
        // A null entry or any other type leaves the text fields as they were.
        if (entry != null && entry.getType().equals("003")) {
            String pwd = SP.get("ah3&234N314V%$MW1", "");
            if (!TextUtils.isEmpty(pwd)) {
                requestMovieXtreamInfo(entry.getCode(), pwd, vodChan);
            } else {
                subscription = ApiManager.getPwdFromCode(entry.getCode()).subscribe(new Consumer<PwdInfo>() {
                    @Override
                    public void accept(PwdInfo pwdInfo) throws Exception {
                        // A null result stops here, so no detail request is made and nothing is
                        // stored.
                        if (pwdInfo != null) {
                            SP.put("ah3&234N314V%$MW1", pwdInfo.codepass);
                            requestMovieXtreamInfo(entry.getCode(), pwdInfo.getCodepass(), vodChan);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.i("" + throwable);
                    }
                });
            }
        }
    }

    /**
     * Used only when the entry type is "002"; the channel id is sent as a string along with the
     * entry's code.
     */
    private void requestMovieInfoIUD(final VodChanIUD vodChan) {
        tvTitle.setText(Html.fromHtml(vodChan.channelTitle).toString());

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_vod_icon);

        Glide.with(getContext()).load(vodChan.channelThumbnails).apply(requestOptions).into(ivLogo);
        final LXtreamLoginEntry entry = AccountUtil.getXtreamEntryLXtream();
        if (entry != null && entry.getType().equals("002")) {
            subscription = ApiManager.getMovieInfoIUD(entry.getCode(), String.valueOf(vodChan.channelId))
                    .subscribe(new Consumer<MovieInfoIUD>() {
                        @Override
                        public void accept(MovieInfoIUD movieInfo) throws Exception {
                            // Only the first vodinfo entry is read, both here for the backdrop and
                            // in setVodChanIUDData for the text.
                            Glide.with(getContext()).load(movieInfo.vodinfo[0].getBackdrop()).into(filmImg);
                            movieInfo.setVodChan(vodChan);
                            setVodChanIUDData(movieInfo);
                        }
                    }, ignoreErrorConsumer);
        }
    }

    /**
     * Fetches the "get_vod_info" action for the channel using the code and password, then shows
     * the backdrop and labelled text.
     */
    private void requestMovieXtreamInfo(String code, String pwd, final VodChan vodChan) {
        subscription = ApiManager.getXtreamSUBMovieInfo(code, pwd, "get_vod_info", vodChan.channelId).subscribe(new Consumer<MovieInfo>() {
            @Override
            public void accept(MovieInfo movieInfo) throws Exception {
                Glide.with(getContext()).load(movieInfo.getInfo().getBackdrop()).into(filmImg);
                movieInfo.setVodChan(vodChan);
                setVodChanData(movieInfo);
            }
        }, ignoreErrorConsumer);
    }

    /**
     * Used only when the entry type is "xtream"; the request uses the entry's stored URL, user
     * name and password instead of a code.
     */
    private void requestXtreamMovieInfo(final VodChanIUD vodChan) {
        tvTitle.setText(Html.fromHtml(vodChan.channelTitle).toString());

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_vod_icon);

        Glide.with(getContext()).load(vodChan.channelThumbnails).apply(requestOptions).into(ivLogo);
        LXtreamLoginEntry entry = AccountUtil.getXtreamEntryLXtream();
        if (entry != null && entry.getType().equals("xtream")) {
            subscription = ApiManager.getXtreamMovieInfo(entry.getUrl(),
                    entry.getUserName(),
                    entry.getUserPwd(),
                    "get_vod_info",
                    vodChan.channelId).subscribe(new Consumer<MovieInfo>() {
                @Override
                public void accept(MovieInfo xtreamMovieInfo) throws Exception {
                    Glide.with(getContext()).load(xtreamMovieInfo.getInfo().getBackdrop()).into(filmImg);
                    // The attached channel is the result of PackageUtil.SubToIUDVodChan, not
                    // vodChan itself.
                    xtreamMovieInfo.setVodChan(PackageUtil.SubToIUDVodChan(vodChan));
                    setVodChanData(xtreamMovieInfo);
                }
            }, ignoreErrorConsumer);

        }
    }


    /**
     * Each line is a localized label followed by the raw field, e.g. the director label plus "Jane
     * Doe"; a null field is appended as the text "null" by string concatenation.
     */
    private void setVodChanData(MovieInfo movieInfo) {
        tvDirector.setText(getContext().getString(R.string.director) + movieInfo.info.director);

        tvLead.setText(getContext().getString(R.string.lead) + movieInfo.info.cast);

        tvDate.setText(getContext().getString(R.string.release_date) + movieInfo.info.releasedate);

        tvIntroduction.setText(getContext().getString(R.string.introduction) + movieInfo.info.plot);
    }

    private void setVodChanIUDData(MovieInfoIUD movieInfo) {
        tvDirector.setText(getContext().getString(R.string.director) + movieInfo.vodinfo[0].director);

        tvLead.setText(getContext().getString(R.string.lead) + movieInfo.vodinfo[0].cast);

        tvDate.setText(getContext().getString(R.string.release_date) + movieInfo.vodinfo[0].releasedate);

        tvIntroduction.setText(getContext().getString(R.string.introduction) + movieInfo.vodinfo[0].plot);
    }

    /**
     * Bound to back_icon through the binding class.
     */
    @OnClick(R.id.back_icon)
    public void backClick() {
        if (mAction != null) {
            mAction.onBack();
        }
    }

    /**
     * Only key-down events are handled. Returning true consumes the key so the framework's own
     * focus search does not run; any other case falls through to super. Non-Arabic: favorite +
     * RIGHT goes to lock, lock + LEFT goes back to favorite; the Arabic layout swaps the two
     * directions. DOWN goes title, then favorite, then play; UP from play reaches favorite, and UP
     * from lock or favorite reaches the title.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (CountryUitl.isAr(getContext())) {
                    if (lockButton.isFocused()) {
                        favoriteButton.setFocusable(true);
                        favoriteButton.requestFocus();
                        return true;
                    }
                } else {
                    if (favoriteButton.isFocused()) {
                        lockButton.setFocusable(true);
                        lockButton.requestFocus();
                        return true;
                    }
                }

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (CountryUitl.isAr(getContext())) {
                    if (favoriteButton.isFocused()) {
                        lockButton.setFocusable(true);
                        lockButton.requestFocus();
                        return true;
                    }
                } else {
                    if (lockButton.isFocused()) {
                        favoriteButton.setFocusable(true);
                        favoriteButton.requestFocus();
                        return true;
                    }
                }

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (tvTitle.isFocused()) {
                    favoriteButton.setFocusable(true);
                    favoriteButton.requestFocus();
                    return true;
                } else if (favoriteButton.isFocused()) {
                    playButton.setFocusable(true);
                    playButton.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                if (lockButton.isFocused() || favoriteButton.isFocused()) {
                    tvTitle.setFocusable(true);
                    tvTitle.requestFocus();
                    return true;
                } else if (playButton.isFocused()) {
                    favoriteButton.setFocusable(true);
                    favoriteButton.requestFocus();
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Disposing here keeps a late response from writing into views that are no longer attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * The movie image fills both the logo and the backdrop, the backdrop cropped from the top to
     * filmImg's current width and height. Unlike the other setters, the date and plot are shown
     * without labels and the button icons are not changed.
     */
    public void setData(MovieInfo movieInfo) {
        Glide.with(getContext()).load(movieInfo.getInfo().getMovie_image()).into(ivLogo);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CropTransformation(getContext(),
                filmImg.getWidth(),
                filmImg.getHeight(),
                CropTransformation.CropType.TOP));
        Glide.with(getContext()).load(
                movieInfo.getInfo().getMovie_image())
                .apply(requestOptions)
                .into(filmImg);

        tvTitle.setText(movieInfo.movieName);
        tvDate.setText(movieInfo.info.releasedate);
        tvIntroduction.setText(movieInfo.info.plot);
    }

    //根據數據源是否收藏  改變圖標
    public void setFavoriteButton(boolean favorite) {
        L.i("current add :" + favorite);
        // true shows the favorited icon, false the plain one.
        if (favorite) {
            favoriteButton.setImageResource(R.drawable.ic_channel_favorite);
        } else {
            favoriteButton.setImageResource(R.drawable.favorite);
        }
    }

    public void setLockIcon(boolean lock) {
        // true shows the locked icon, false the plain one.
        if (lock) {
            lockButton.setImageResource(R.drawable.ic_channel_lock);
        } else {
            lockButton.setImageResource(R.drawable.lock);
        }
    }

    /**
     * The host implements this to react to back, play, favorite and lock; this view only forwards
     * the clicks.
     */
    public interface Action {
        void onBack();

        void onPlay();

        void onFavorite();

        void onLock();
    }

    /**
     * Replaces any earlier callback; passing null makes the buttons do nothing.
     */
    public void setAction(Action mAction) {
        this.mAction = mAction;
    }

    /**
     * Passed as the error handler so request failures are dropped rather than reaching RxJava's
     * unhandled-error path; the fields keep whatever they showed before.
     */
    Consumer<Throwable> ignoreErrorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {

        }
    };

    /**
     * An empty logo returns at once, so nothing is updated, not even the title or icons.
     */
    public void setChannelData(VodChannel vodChannel) {
        String url = vodChannel.getLogo();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A URL with neither ".jpg" nor ".png" is treated as encrypted and decrypted with
        // Config.AES_KEY passed as both key arguments; e.g. "…/a.png" loads as is.
        if (!url.contains(".jpg") && !url.contains(".png")) {
            url = AesUtils.DecryptString(url, Config.AES_KEY, Config.AES_KEY);
        }
        RequestOptions logoRequestOptions = new RequestOptions()
                .placeholder(R.drawable.default_vod_icon);

        Glide.with(getContext()).load(url).apply(logoRequestOptions).into(ivLogo);
        // The same URL feeds the backdrop, resized to filmImg's current size and center-cropped
        // when possible.
        RequestOptions requestOptions = new RequestOptions()
                .override(filmImg.getWidth(), filmImg.getHeight())
                .optionalCenterCrop();
        Glide.with(getContext()).load(url).apply(requestOptions).into(filmImg);

        tvTitle.setText(Html.fromHtml(vodChannel.name).toString());
        // The director line shows only its label, because VodChannel supplies no director value
        // here.
        tvDirector.setText(getContext().getString(R.string.director));
        tvLead.setText(getContext().getString(R.string.lead) + vodChannel.actors);
        tvDate.setText(getContext().getString(R.string.release_date) + vodChannel.date);
        tvIntroduction.setText(getContext().getString(R.string.introduction) + vodChannel.desc);

        setFavoriteButton(vodChannel.isFavorite);
        setLockIcon(vodChannel.isLock);
    }

    /**
     * Series take their favorite and lock state from their category record; other types use the
     * channel's own flags. The detail request starts after the icons are set.
     */
    public void setChanData(VodChan chan) {
        boolean lock;
        if (chan.getChannelType().equals("series")) {
            // String.valueOf(201L) passes the string "201" as the second argument.
            Cat cat = DBManager.getCat(chan.catId, String.valueOf(201L));
            setFavoriteButton(cat.isFavorite);
            lock = cat.isLock;
        } else {
            setFavoriteButton(chan.isFavorite);
            lock = chan.isLock;
        }
        setLockIcon(lock);
        requestMovieInfo(chan);
    }

    /**
     * The request starts before the icons are set; icons come from the channel's flags whether or
     * not the request runs.
     */
    public void setChanIUDData(VodChanIUD vodChan) {
        requestMovieInfoIUD(vodChan);
        setFavoriteButton(vodChan.isFavorite);
        setLockIcon(vodChan.isLock);
    }

    /**
     * Icons come from the channel's flags; the detail request starts only afterwards.
     */
    public void setXtreamChanData(VodChanIUD vodChan) {
        setFavoriteButton(vodChan.isFavorite);
        setLockIcon(vodChan.isLock);
        requestXtreamMovieInfo(vodChan);
    }

    /**
     * A click on the title is treated the same as back.
     */
    @OnClick(R.id.tv_title)
    public void titleClick() {
        mAction.onBack();
    }
}
