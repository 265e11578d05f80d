/*
 * Shows the detail screen for one video-on-demand item passed in the launching Intent, and handles
 * its back, favorite, lock and play buttons. init reads the item and its type code, then installs
 * a VodMovieView.Action whose callbacks cast the shared item cc to the class that matches the type
 * code: VodChannel for "001"/"004", VodChan for "003", and VodChanIUD for "002"/"xtream". Favorite
 * and lock changes are written through DBManager. onResume reloads the item from DBManager and
 * pushes it into the view, so the screen shows the stored state each time it comes back. Unlocking
 * or playing a locked item first goes through a LockPasswordView dialog.
 */
package com.ixvotix.digitaltvl;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.DB.Cat;
import com.ixvotix.digitaltvl.DB.ChannelCallback;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.LoginTypeEntry;
import com.ixvotix.digitaltvl.DB.VodChan;
import com.ixvotix.digitaltvl.DB.VodChanIUD;
import com.ixvotix.digitaltvl.DB.VodChannel;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.widget.LockPasswordView;
import com.ixvotix.digitaltvl.widget.VodMovieView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FilmDetailActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind fills this in onCreate, so nothing may touch it before init runs.
     */
    @BindView(R.id.movie_view) VodMovieView vmv;
    /**
     * Type code from the Intent's "vod type" extra. Every callback and onResume call equals on it,
     * so the launching code must supply it or those calls throw NullPointerException.
     */
    private String type = null;
    /**
     * The item from the Intent. Its runtime class must match type, because each branch casts it
     * without a check. Its lock flag is flipped together with the stored row, so later lock checks
     * in onPlay, which read cc, see the new state.
     */
    private ChannelCallback cc = null;
    private Handler myHandler = new Handler();

    // Resolves the data type of the first active, logged-in server entry.
    private String getDataType(){
        // The setting holds a JSON array of LoginTypeEntry. An empty or missing value falls
        // through to the empty-string result.
        String loginServer = SP.get("login server type select", "");

        if (!TextUtils.isEmpty(loginServer)) {
            Type type = new TypeToken<ArrayList<LoginTypeEntry>>(){}.getType();
            // Gson builds the list through a TypeToken, so the elements are LoginTypeEntry objects
            // rather than generic maps.
            List<LoginTypeEntry> entries = new Gson().fromJson(loginServer, type);
            // Entries are scanned in stored order. The first one with both state and login state
            // equal to 0 decides the result, and later entries are never read.
            for (int i = 0; i < entries.size(); i++) {
                LoginTypeEntry entry = entries.get(i);
                if(entry.getState() == 0){
                    if(entry.getLoginState() == 0){
                        // An id of 0 takes its code from the entry's type string through
                        // getVideoType, so "abc@def" gives "abc". Any other id yields the fixed
                        // code "600".
                        if(entry.getId() == 0){
                            return getVideoType(entry.getType());
                        }else{
                            return "600";
                        }
                    }
                }
            }
        }
        // Reached when the setting is empty or no entry matched.
        return "";
    }

    private void init(){
        Intent intent=getIntent();
        // Both fields are set here, before any button callback can run, and nothing else in this
        // class reassigns them.
        cc = intent.getParcelableExtra("vod channel parcelable");
        type =intent.getStringExtra("vod type");

        // Each callback checks type and casts cc to the matching class. For a code outside the
        // listed ones, every callback except onBack does nothing.
        vmv.setAction(new VodMovieView.Action() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onFavorite() {
                L.i("current vod favorite click");
                // Package items cannot be marked as favorites, so the click is ignored.
                if(type.equals("package")) return;

                // The flag is flipped on the Intent's copy itself and that object is saved, so
                // repeated clicks alternate: false becomes true and is stored, and the next click
                // stores false.
                if(type.equals("001") || type.equals("004")){
                    VodChannel chan = (VodChannel) cc;
                    chan.isFavorite = !chan.isFavorite;
                    DBManager.saveVodChannel(chan);

                    vmv.setFavoriteButton(chan.isFavorite);
                }
                else if(type.equals("003")){
                    VodChan chan = (VodChan) cc;
                    // A series keeps its favorite flag on its category, fetched by catId with the
                    // code "201". The episode object is left unchanged, and if no such category
                    // exists the click does nothing.
                    if (chan.getChannelType().equals("series")) {
                        Cat cl = DBManager.getCat(chan.catId, String.valueOf(201L));
                        if(cl == null)  return;
                        cl.isFavorite = !cl.isFavorite;
                        DBManager.saveCat(cl);

                        vmv.setFavoriteButton(cl.isFavorite);
                    }else {
                        chan.isFavorite = !chan.isFavorite;
                        DBManager.saveVodChan(chan);

                        vmv.setFavoriteButton(chan.isFavorite);
                    }
                }
                else if(type.equals("002") || type.equals("xtream")){
                    VodChanIUD chan = (VodChanIUD) cc;
                    chan.isFavorite = !chan.isFavorite;
                    DBManager.saveVodChanIUD(chan);

                    vmv.setFavoriteButton(chan.isFavorite);
                }
            }

            @Override
            public void onLock() {
                L.i("current vod lock click");
                // Locking needs no password, but unlocking does: every branch asks for the
                // password only when the item is currently locked.
                if(type.equals("package")) return;

                if(type.equals("001") || type.equals("004")){
                    VodChannel current = (VodChannel) cc;
                    // The lock state is read from the stored row, found by name, rather than from
                    // cc, so a change stored since launch is taken into account.
                    VodChannel chan = DBManager.getVodChannel(current.name);
                    if(chan.isLock){
                        Dialog dialog = new Dialog(FilmDetailActivity.this, R.style.DialogTheme);
                        LockPasswordView lp = new LockPasswordView(FilmDetailActivity.this);
                        dialog.setContentView(lp);
                        dialog.show();
                        // No change is made unless the password view calls onEnter.
                        lp.setAction(new LockPasswordView.Action() {
                            @Override
                            public void onEnter() {
                                dialog.dismiss();
                                // The new value comes from flipping cc's flag and is then copied
                                // onto the stored row. Both agree afterwards, and onPlay, which
                                // reads cc, sees the result.
                                current.isLock = !current.isLock;
                                chan.isLock = current.isLock;
                                DBManager.saveVodChannel(chan);

                                vmv.setLockIcon(chan.isLock);
                            }
                        });
                    }else {
                        current.isLock = !current.isLock;
                        chan.isLock = current.isLock;
                        DBManager.saveVodChannel(chan);

                        vmv.setLockIcon(chan.isLock);
                    }
                }
                else if(type.equals("003")){
                    // Looked up by channelTitle. For a series, the category is found through this
                    // stored row's catId.
                    VodChan current = (VodChan) cc;
                    VodChan chan = DBManager.getVodChan(current.channelTitle);
                    // a series is locked through its category, as its lock icon shows
                    Cat cat = chan.getChannelType().equals("series") ? DBManager.getCat(chan.catId, String.valueOf(201L)) : null;
                    // For a series whose category was found, the category's flag decides whether
                    // to ask for the password. Otherwise the item's own flag decides.
                    if(cat != null ? cat.isLock : chan.isLock){
                        Dialog dialog = new Dialog(FilmDetailActivity.this, R.style.DialogTheme);
                        LockPasswordView lp = new LockPasswordView(FilmDetailActivity.this);
                        dialog.setContentView(lp);
                        dialog.show();
                        lp.setAction(new LockPasswordView.Action() {
                            @Override
                            public void onEnter() {
                                dialog.dismiss();
                                if (chan.getChannelType().equals("series")) {
                                    Cat cl = DBManager.getCat(chan.catId, String.valueOf(201L));
                                    // If the category is not found, neither flag changes.
                                    if(cl == null)  return;
                                    // The category and cc each flip their own flag, and the
                                    // episode row is not written in this branch.
                                    current.isLock = !current.isLock;
                                    cl.isLock = !cl.isLock;
                                    DBManager.saveCat(cl);

                                    vmv.setLockIcon(cl.isLock);
                                } else {
                                    current.isLock = !current.isLock;
                                    chan.isLock = current.isLock;
                                    DBManager.saveVodChan(chan);

                                    vmv.setLockIcon(chan.isLock);
                                }
                            }
                        });
                    }else {
                        // Same toggles as the dialog path above, applied directly because the item
                        // is not locked.
                        if (chan.getChannelType().equals("series")) {
                            Cat cl = DBManager.getCat(chan.catId, String.valueOf(201L));
                            if(cl == null)  return;
                            current.isLock = !current.isLock;
                            cl.isLock = !cl.isLock;
                            DBManager.saveCat(cl);

                            vmv.setLockIcon(cl.isLock);
                        } else {
                            current.isLock = !current.isLock;
                            chan.isLock = current.isLock;
                            DBManager.saveVodChan(chan);

                            vmv.setLockIcon(chan.isLock);
                        }
                    }
                }
                else if(type.equals("002") || type.equals("xtream")){
                    // Same pattern as the VodChannel branch, but the row is looked up by
                    // channelTitle.
                    VodChanIUD current = (VodChanIUD) cc;
                    VodChanIUD chan = DBManager.getVodChanIUD(current.channelTitle);
                    if(chan.isLock){
                        Dialog dialog = new Dialog(FilmDetailActivity.this, R.style.DialogTheme);
                        LockPasswordView lp = new LockPasswordView(FilmDetailActivity.this);
                        dialog.setContentView(lp);
                        dialog.show();
                        lp.setAction(new LockPasswordView.Action() {
                            @Override
                            public void onEnter() {
                                dialog.dismiss();
                                current.isLock = !current.isLock;
                                chan.isLock = current.isLock;
                                DBManager.saveVodChanIUD(chan);

                                vmv.setLockIcon(chan.isLock);
                            }
                        });
                    }else {
                        current.isLock = !current.isLock;
                        chan.isLock = current.isLock;
                        DBManager.saveVodChanIUD(chan);

                        vmv.setLockIcon(chan.isLock);
                    }
                }
            }

            @Override
            public void onPlay() {
                L.i("current vod play click");
                // xtream is tested before "002". Both use VodChanIUD and send the same extras,
                // differing only in the type code passed on.
                if(type.equals("xtream")){
                    VodChanIUD chan = (VodChanIUD) cc;
                    // The lock check reads cc, whose flag onLock keeps in step with the stored row
                    // while this screen is open.
                    if(chan.isLock) {
                        Dialog dialog = new Dialog(FilmDetailActivity.this, R.style.DialogTheme);
                        LockPasswordView lp = new LockPasswordView(FilmDetailActivity.this);
                        dialog.setContentView(lp);
                        dialog.show();
                        lp.setAction(new LockPasswordView.Action() {
                            @Override
                            public void onEnter() {
                                dialog.dismiss();
                                // PlayerActivity receives the title, the stream URL and the type
                                // code. This screen is not finished, so it stays below the player,
                                // and onResume reloads the item when the user returns.
                                Intent intent1 = new Intent(FilmDetailActivity.this, PlayerActivity.class);
                                intent1.putExtra("current channel name", chan.channelTitle);
                                intent1.putExtra("current url to player", chan.channelUrl);
                                intent1.putExtra("current type to player", type);
                                startActivity(intent1);
                            }
                        });
                    }else {
                        Intent intent1 = new Intent(FilmDetailActivity.this, PlayerActivity.class);
                        intent1.putExtra("current channel name", chan.channelTitle);
                        intent1.putExtra("current url to player", chan.channelUrl);
                        intent1.putExtra("current type to player", type);
                        startActivity(intent1);
                    }

                }
                else if(type.equals("001")|| type.equals("004")){
                    VodChannel chan = (VodChannel) cc;
                    if(chan.isLock) {
                        Dialog dialog = new Dialog(FilmDetailActivity.this, R.style.DialogTheme);
                        LockPasswordView lp = new LockPasswordView(FilmDetailActivity.this);
                        dialog.setContentView(lp);
                        dialog.show();
                        lp.setAction(new LockPasswordView.Action() {
                            @Override
                            public void onEnter() {
                                dialog.dismiss();
                                Intent intent1 = new Intent(FilmDetailActivity.this, PlayerActivity.class);
                                intent1.putExtra("current channel name", chan.name);
                                // For VodChannel the stream address is held in the ch field.
                                intent1.putExtra("current url to player", chan.ch);
                                intent1.putExtra("current type to player", type);
                                startActivity(intent1);
                            }
                        });
                    }else {
                        Intent intent1 = new Intent(FilmDetailActivity.this, PlayerActivity.class);
                        intent1.putExtra("current channel name", chan.name);
                        intent1.putExtra("current url to player", chan.ch);
                        intent1.putExtra("current type to player", type);
                        startActivity(intent1);
                    }
                }
                else if(type.equals("003")){
                    VodChan chan = (VodChan) cc;
                    // A series is gated by its category's lock, read fresh from DBManager. Other
                    // items are gated by cc's flag.
                    Cat cat = chan.getChannelType().equals("series") ? DBManager.getCat(chan.catId, String.valueOf(201L)) : null;
                    if(cat != null ? cat.isLock : chan.isLock) {
                        Dialog dialog = new Dialog(FilmDetailActivity.this, R.style.DialogTheme);
                        LockPasswordView lp = new LockPasswordView(FilmDetailActivity.this);
                        dialog.setContentView(lp);
                        dialog.show();
                        lp.setAction(new LockPasswordView.Action() {
                            @Override
                            public void onEnter() {
                                dialog.dismiss();
                                Intent intent1 = new Intent(FilmDetailActivity.this, PlayerActivity.class);
                                intent1.putExtra("current channel name", chan.channelTitle);
                                intent1.putExtra("current url to player", chan.channelUrl);
                                intent1.putExtra("current type to player", type);
                                startActivity(intent1);
                            }
                        });
                    }else {
                        Intent intent1 = new Intent(FilmDetailActivity.this, PlayerActivity.class);
                        intent1.putExtra("current channel name", chan.channelTitle);
                        intent1.putExtra("current url to player", chan.channelUrl);
                        intent1.putExtra("current type to player", type);
                        startActivity(intent1);
                    }
                }
                else if(type.equals("002")){
                    VodChanIUD chan = (VodChanIUD) cc;
                    if(chan.isLock) {
                        Dialog dialog = new Dialog(FilmDetailActivity.this, R.style.DialogTheme);
                        LockPasswordView lp = new LockPasswordView(FilmDetailActivity.this);
                        dialog.setContentView(lp);
                        dialog.show();
                        lp.setAction(new LockPasswordView.Action() {
                            @Override
                            public void onEnter() {
                                dialog.dismiss();
                                Intent intent1 = new Intent(FilmDetailActivity.this, PlayerActivity.class);
                                intent1.putExtra("current channel name", chan.channelTitle);
                                intent1.putExtra("current url to player", chan.channelUrl);
                                intent1.putExtra("current type to player", type);
                                startActivity(intent1);
                            }
                        });
                    }else {
                        Intent intent1 = new Intent(FilmDetailActivity.this, PlayerActivity.class);
                        intent1.putExtra("current channel name", chan.channelTitle);
                        intent1.putExtra("current url to player", chan.channelUrl);
                        intent1.putExtra("current type to player", type);
                        startActivity(intent1);
                    }
                }
            }
        });
    }

    public String getVideoType(String str){
        if (!TextUtils.isEmpty(str)){
            String[] temp=str.split("@");
            if (temp.length>=2){
                return temp[0];
            }else {
                return "";
            }
        }else return "";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_detail);
        // Binding must come before init, which installs the action on vmv.
        ButterKnife.bind(this);

        init();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and again on every return, for example from PlayerActivity. The view
        // is refilled from the stored row instead of the Intent's copy, so it shows the favorite
        // and lock changes the callbacks saved.
        super.onResume();
        L.i("current channel type :" + type);
        // Each type has its own setter on VodMovieView. For "package" or any unlisted code, the
        // view is left as laid out.
        if(type.equals("001") || type.equals("004")){
            VodChannel vodChan = DBManager.getVodChannel(((VodChannel)cc).name);
             vmv.setChannelData(vodChan);
        }
        else if(type.equals("003")){
            VodChan current = (VodChan) cc;
            VodChan chan = DBManager.getVodChan(current.channelTitle);
            // Logs the favorite flag of the Intent's copy, not of the reloaded row.
            L.i("current channel type fa :" + current.isFavorite);
            vmv.setChanData(chan);
        }
        else if(type.equals("002")){
            VodChanIUD chan;
            chan = DBManager.getVodChanIUD(((VodChanIUD)cc).channelTitle);
            vmv.setChanIUDData(chan);
        }
        else if(type.equals("xtream")){
            VodChanIUD chan;
            chan = DBManager.getVodChanIUD(((VodChanIUD)cc).channelTitle);
            vmv.setXtreamChanData(chan);
        }
    }


}
