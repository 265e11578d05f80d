package com.ixvotix.digitaltvl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixvotix.digitaltvl.DB.Cat;
import com.ixvotix.digitaltvl.DB.CatIUD;
import com.ixvotix.digitaltvl.DB.ChannelCallback;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.DB.Package;
import com.ixvotix.digitaltvl.DB.PackageFilm;
import com.ixvotix.digitaltvl.DB.PackageUtil;
import com.ixvotix.digitaltvl.DB.VodChan;
import com.ixvotix.digitaltvl.DB.VodChanIUD;
import com.ixvotix.digitaltvl.DB.VodChannel;
import com.ixvotix.digitaltvl.Utils.AccountUtil;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.widget.TitleBarView;
import com.ixvotix.digitaltvl.widget.VodChannelsView;
import com.ixvotix.digitaltvl.widget.VodGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// The Films tile of the home screen: film categories as tabs, the grid of a category and search,
// in the form of SeriesActivity; an item opens FilmDetailActivity.
public class FilmsActivity extends AppCompatActivity {

    private TitleBarView titleBarView;
    private boolean isCreate = false;
    private String vodType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);
        titleBarView = findViewById(R.id.series_layout_vod);
        isCreate = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isCreate) {
            isCreate = false;
            init();
        }
    }

    private void init() {
        titleBarView.setTitle(getString(R.string.vod_film));
        LXtreamLoginEntry entry = AccountUtil.getXtreamEntryLXtream();
        if (entry == null || entry.getType() == null) return;
        vodType = entry.getType();

        List<ChannelCallback> tabs = new ArrayList<>();
        if (vodType.equals("xtream") || vodType.equals("002")) {
            tabs.addAll(DBManager.getCatIUDs(vodType.equals("xtream") ? 602L : 302L));
        } else if (vodType.equals("003")) {
            tabs.addAll(DBManager.getCats(202L));
        } else if (vodType.equals("001") || vodType.equals("004")) {
            List<Package> packages = PackageUtil.ListFilmToPackage(DBManager.getPackagesFilmByType("1"));
            // sort by id order
            Collections.sort(packages, new Comparator<Package>() {
                @Override
                public int compare(Package o1, Package o2) {
                    return o1.id > o2.id ? 1 : -1;
                }
            });
            tabs.addAll(packages);
        }
        titleBarView.setPackages(tabs, vodType, 0);

        titleBarView.getVodView().setOnAction(new VodGridView.OnAction() {
            @Override
            public void onItemClick(int position, String type, ChannelCallback channelCallback) {
                L.i("current film item click " + position);
                openFilm((Parcelable) channelCallback);
            }

            @Override
            public void onItemLongClick(int position) {
            }

            @Override
            public void onItemChange(int position) {
            }
        });

        titleBarView.setLeftMenuViewClick(new TitleBarView.TitleBarViewClick() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSearchInput(String search) {
                VodChannelsView searchList = titleBarView.getSearchList();
                if (search.length() <= 1) {
                    searchList.setVisibility(View.GONE);
                    return;
                }
                final List<Parcelable> found = new ArrayList<>();
                if (vodType.equals("xtream") || vodType.equals("002")) {
                    List<VodChanIUD> films = DBManager.getVodChanIUDLike("movie", search);
                    searchList.setVodChanIUD(films);
                    found.addAll(films);
                } else if (vodType.equals("003")) {
                    List<VodChan> films = DBManager.getSUBSearchContent("movie", search);
                    searchList.setVodChans(films);
                    found.addAll(films);
                } else {
                    List<VodChannel> films = new ArrayList<>();
                    for (PackageFilm film : DBManager.getPackagesFilmByType("1")) {
                        films.addAll(DBManager.getVodChannelsLikes(film.getId(), search));
                    }
                    searchList.setVodChannel(films);
                    found.addAll(films);
                }
                searchList.setVisibility(View.VISIBLE);
                searchList.setOnAction(new VodChannelsView.OnAction() {
                    @Override
                    public void onItemClick(int position) {
                        titleBarView.getSearchList().setVisibility(View.GONE);
                        titleBarView.setSearchContent("");
                        openFilm(found.get(position));
                    }

                    @Override
                    public void onItemLongClick(int position) {
                    }
                });
            }

            @Override
            public void onTabSelect(ChannelCallback callback, String type) {
                VodGridView grid = titleBarView.getVodView();
                if (callback instanceof CatIUD) {
                    grid.setVodChanIUDs(DBManager.getVodChanIUD(((CatIUD) callback).categoryId), type);
                } else if (callback instanceof Cat) {
                    grid.setVodChans(DBManager.getVodChan(((Cat) callback).categoryId), type);
                } else if (callback instanceof Package) {
                    grid.setVodChannels(DBManager.getVodChannels(((Package) callback).id), type);
                }
            }
        });
    }

    private void openFilm(Parcelable film) {
        Intent intent = new Intent(this, FilmDetailActivity.class);
        intent.putExtra("vod type", vodType);
        intent.putExtra("vod channel parcelable", film);
        startActivity(intent);
    }
}
