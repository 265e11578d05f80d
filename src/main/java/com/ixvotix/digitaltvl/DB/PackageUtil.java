/*
 * Converts between the app's record types: live stream records become Chan rows with built live
 * URLs, film and series groupings become Package, VOD and series stream records become VodChanIUD,
 * and Chan, Package, VodChannel and VodChan are mapped back the other way. Each method is a
 * stateless static mapping, and the list versions build a fresh ArrayList in input order. Stream
 * URLs come from URLUtil, using the server address and login that the caller passes in. Fields
 * with no source are filled with fixed defaults such as empty strings, false flags and zero.
 */
package com.ixvotix.digitaltvl.DB;

import java.util.ArrayList;
import java.util.List;

public class PackageUtil {


    public static List<Chan> ChanXList2ChanList(List<ChanX> liveList, String IP, String namelogin, String passlogin) {
        List<Chan> chansList = new ArrayList<>();

        for (ChanX chanX : liveList) {
            // Entries with no category, either a null reference or the literal text "null", are
            // dropped here because the category is parsed with Long.valueOf below and "null" would
            // throw NumberFormatException.
            if (chanX.categoryId == null || chanX.categoryId.equals("null")) continue;
            // tv_archive goes through Integer.parseInt, so a non-numeric value throws and aborts
            // the whole conversion. The URL always uses the "ts" extension, and the three false
            // flags and the 0 are the same for every Chan built here.
            Chan chan = new Chan(chanX.name, chanX.streamId,
                    URLUtil.toURlLive(IP, chanX.streamType, namelogin, passlogin, chanX.streamId, "ts"), chanX.streamIcon,
                    Long.valueOf(chanX.categoryId), false, false, false, 0, Integer.parseInt(chanX.tv_archive), chanX.tvArchiveDuration);
            chansList.add(chan);
        }


        return chansList;
    }

    public static Package FilmsToPackage(PackageFilm pf) {
        return new Package(pf.id, pf.name, pf.logo, pf.type, pf.isFavorite, pf.isLock, pf.parentId);
    }


    public static List<Package> ListFilmToPackage(List<PackageFilm> filmList) {
        List<Package> packagesList = new ArrayList<>();
        for (PackageFilm pl : filmList) {
            Package pf = new Package(pl.id, pl.name, pl.logo, pl.type, pl.isFavorite, pl.isLock, pl.parentId);
            packagesList.add(pf);
        }

        return packagesList;
    }

    public static List<Package> ListToPackage(List<PackageSeries> seriesList) {
        List<Package> packagesList = new ArrayList<>();
        for (PackageSeries pl : seriesList) {
            Package pf = new Package(pl.id, pl.name, pl.logo, pl.type, pl.isFavorite, pl.isLock, pl.parentId);
            packagesList.add(pf);
        }

        return packagesList;
    }

    public static List<VodChanIUD> SeriesChanXList2VodChanIUDList(List<SeriesChanX> liveList, String IP, String namelogin, String passlogin) {
        List<VodChanIUD> chansList = new ArrayList<>();

        for (SeriesChanX chanX : liveList) {
            // Series entries get the fixed type "series" and a null URL; only name, id, icon and
            // category are carried over.
            VodChanIUD chan = new VodChanIUD(chanX.name, "series", chanX.seriesId, null,
                    chanX.seriesIcon, chanX.categoryId, "", "", false, false, false);
            chansList.add(chan);
        }


        return chansList;
    }

    public static VodChan SeriesEntry2VodChan(SeriesEntry entry, LXtreamLoginEntry loginEntry) {
        // entry.id is parsed twice, once as int for the channel id and once as Long for the URL,
        // so a non-numeric id throws NumberFormatException. The URL is built from the login
        // entry's address, user name and password plus the entry's container extension.
        return new VodChan(entry.title, "series", Integer.parseInt(entry.id), URLUtil.toURl(loginEntry.getUrl(), "series", loginEntry.getUserName(), loginEntry.getUserPwd(), Long.valueOf(entry.id), entry.containerExtension),
                "", 0L, "", "", false, false, false);
    }

    public static VodChan SubToIUDVodChan(VodChanIUD iud) {
        return new VodChan(iud.channelTitle, iud.channelType, iud.channelId,
                iud.channelUrl, iud.channelThumbnails,
                iud.catId, iud.series, iud.sets, iud.isFavorite, iud.isLock, iud.adult);
    }

    public static List<VodChanIUD> VodChanXList2VodChanIUDList(List<VodChanX> liveList, String IP, String namelogin, String passlogin) {
        List<VodChanIUD> chansList = new ArrayList<>();

        for (VodChanX chanX : liveList) {
            // Unlike the series variant, each VOD entry gets a URL built from its own stream type
            // and container extension.
            VodChanIUD chan = new VodChanIUD(chanX.name, chanX.streamType, chanX.streamId,
                    URLUtil.toURl(IP, chanX.streamType, namelogin, passlogin, chanX.streamId, chanX.containerExtension), chanX.streamIcon,
                    chanX.categoryId, "", "", false, false, false);
            chansList.add(chan);
        }


        return chansList;
    }

    public static List<VodChan> catsToVodChan(List<Cat> catList) {
        List<VodChan> vodChanList = new ArrayList<>();

        // A null or empty list gives back an empty list instead of throwing.
        if (catList != null && catList.size() > 0) {
            for (Cat cat : catList) {
                // The category's parentId is unboxed into the int channel id slot, so a null
                // parentId throws and a value beyond int range is truncated by the cast; the
                // category id goes into the catId slot.
                VodChan vodChan = new VodChan(cat.categoryName, null, (int) cat.parentId.longValue(), null,
                        cat.cover, cat.categoryId, null, null, cat.isFavorite, cat.isLock, null);
                vodChanList.add(vodChan);
            }
        }


        return vodChanList;
    }


    public static List<ChanX> chanList2ChanXList(List<Chan> liveList) {

        List<ChanX> chansList = new ArrayList<>();

        for (Chan chan : liveList) {
            // Maps back toward ChanX but keeps only title, id, thumbnail and category; catId
            // becomes text, for example 7L gives "7".
            ChanX chanX = new ChanX(0L, chan.channelTitle, "", chan.channelId, chan.channelThumbnail, null,
                    "", String.valueOf(chan.catId), "", "", "", 0L);
            chansList.add(chanX);
        }

        return chansList;
    }

    public static List<VodChannel> changeToVodChannel(List<Package> list) {
        List<VodChannel> vodChannels = new ArrayList<>();
        if (list != null && list.size() > 0) {

            for (Package pack : list) {
                // packageToPackage reads a package back from packId, date and actors, so the
                // constructor positions used here have to stay in step with those fields.
                VodChannel vodChannel = new VodChannel(null, pack.name, null, String.valueOf(pack.parentId), pack.type, pack.logo,
                        pack.isFavorite, pack.isLock, pack.getId());

                vodChannels.add(vodChannel);
            }
        }
        return vodChannels;

    }

    public static Package packageToPackage(VodChannel vodChannel) {

        // actors is parsed with Long.valueOf, so "12" gives parentId 12L, while a non-numeric
        // value, including "null" from a null parentId, throws NumberFormatException.
        return new Package(vodChannel.packId, vodChannel.name, vodChannel.logo, vodChannel.date,
                vodChannel.isFavorite, vodChannel.isLock, Long.valueOf(vodChannel.actors));
    }

    public static PackageSeries packageToSeries(Package p) {
        return new PackageSeries(p.id, p.name, p.logo, p.type, p.isFavorite, p.isLock, p.parentId);
    }

    public static Package seriesToPackage(PackageSeries series) {
        return new Package(series.id, series.name, series.logo, series.type, series.isFavorite, series.isLock, series.parentId);
    }

    public static Cat vodChanToCat(VodChan channel) {
        // channelId is widened to Long for the Cat parent id, which reverses catsToVodChan, where
        // parentId went into channelId.
        return new Cat(channel.channelTitle, channel.catId, Long.valueOf(channel.channelId),
                channel.isFavorite, channel.isLock);

    }

}
