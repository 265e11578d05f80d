package com.ixvotix.digitaltvl.DB;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig appEntryDaoConfig;
    private final DaoConfig catDaoConfig;
    private final DaoConfig catIUDDaoConfig;
    private final DaoConfig chanDaoConfig;
    private final DaoConfig channelDaoConfig;
    private final DaoConfig chanSUBDaoConfig;
    private final DaoConfig epgChannelInfoDaoConfig;
    private final DaoConfig epgProgrammeInfoDaoConfig;
    private final DaoConfig packageDaoConfig;
    private final DaoConfig packageFilmDaoConfig;
    private final DaoConfig packageSeriesDaoConfig;
    private final DaoConfig vodChanDaoConfig;
    private final DaoConfig vodChanIUDDaoConfig;
    private final DaoConfig vodChannelDaoConfig;

    private final AppEntryDao appEntryDao;
    private final CatDao catDao;
    private final CatIUDDao catIUDDao;
    private final ChanDao chanDao;
    private final ChannelDao channelDao;
    private final ChanSUBDao chanSUBDao;
    private final EpgChannelInfoDao epgChannelInfoDao;
    private final EpgProgrammeInfoDao epgProgrammeInfoDao;
    private final PackageDao packageDao;
    private final PackageFilmDao packageFilmDao;
    private final PackageSeriesDao packageSeriesDao;
    private final VodChanDao vodChanDao;
    private final VodChanIUDDao vodChanIUDDao;
    private final VodChannelDao vodChannelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        appEntryDaoConfig = daoConfigMap.get(AppEntryDao.class).clone();
        appEntryDaoConfig.initIdentityScope(type);

        catDaoConfig = daoConfigMap.get(CatDao.class).clone();
        catDaoConfig.initIdentityScope(type);

        catIUDDaoConfig = daoConfigMap.get(CatIUDDao.class).clone();
        catIUDDaoConfig.initIdentityScope(type);

        chanDaoConfig = daoConfigMap.get(ChanDao.class).clone();
        chanDaoConfig.initIdentityScope(type);

        channelDaoConfig = daoConfigMap.get(ChannelDao.class).clone();
        channelDaoConfig.initIdentityScope(type);

        chanSUBDaoConfig = daoConfigMap.get(ChanSUBDao.class).clone();
        chanSUBDaoConfig.initIdentityScope(type);

        epgChannelInfoDaoConfig = daoConfigMap.get(EpgChannelInfoDao.class).clone();
        epgChannelInfoDaoConfig.initIdentityScope(type);

        epgProgrammeInfoDaoConfig = daoConfigMap.get(EpgProgrammeInfoDao.class).clone();
        epgProgrammeInfoDaoConfig.initIdentityScope(type);

        packageDaoConfig = daoConfigMap.get(PackageDao.class).clone();
        packageDaoConfig.initIdentityScope(type);

        packageFilmDaoConfig = daoConfigMap.get(PackageFilmDao.class).clone();
        packageFilmDaoConfig.initIdentityScope(type);

        packageSeriesDaoConfig = daoConfigMap.get(PackageSeriesDao.class).clone();
        packageSeriesDaoConfig.initIdentityScope(type);

        vodChanDaoConfig = daoConfigMap.get(VodChanDao.class).clone();
        vodChanDaoConfig.initIdentityScope(type);

        vodChanIUDDaoConfig = daoConfigMap.get(VodChanIUDDao.class).clone();
        vodChanIUDDaoConfig.initIdentityScope(type);

        vodChannelDaoConfig = daoConfigMap.get(VodChannelDao.class).clone();
        vodChannelDaoConfig.initIdentityScope(type);

        appEntryDao = new AppEntryDao(appEntryDaoConfig, this);
        catDao = new CatDao(catDaoConfig, this);
        catIUDDao = new CatIUDDao(catIUDDaoConfig, this);
        chanDao = new ChanDao(chanDaoConfig, this);
        channelDao = new ChannelDao(channelDaoConfig, this);
        chanSUBDao = new ChanSUBDao(chanSUBDaoConfig, this);
        epgChannelInfoDao = new EpgChannelInfoDao(epgChannelInfoDaoConfig, this);
        epgProgrammeInfoDao = new EpgProgrammeInfoDao(epgProgrammeInfoDaoConfig, this);
        packageDao = new PackageDao(packageDaoConfig, this);
        packageFilmDao = new PackageFilmDao(packageFilmDaoConfig, this);
        packageSeriesDao = new PackageSeriesDao(packageSeriesDaoConfig, this);
        vodChanDao = new VodChanDao(vodChanDaoConfig, this);
        vodChanIUDDao = new VodChanIUDDao(vodChanIUDDaoConfig, this);
        vodChannelDao = new VodChannelDao(vodChannelDaoConfig, this);

        registerDao(AppEntry.class, appEntryDao);
        registerDao(Cat.class, catDao);
        registerDao(CatIUD.class, catIUDDao);
        registerDao(Chan.class, chanDao);
        registerDao(Channel.class, channelDao);
        registerDao(ChanSUB.class, chanSUBDao);
        registerDao(EpgChannelInfo.class, epgChannelInfoDao);
        registerDao(EpgProgrammeInfo.class, epgProgrammeInfoDao);
        registerDao(Package.class, packageDao);
        registerDao(PackageFilm.class, packageFilmDao);
        registerDao(PackageSeries.class, packageSeriesDao);
        registerDao(VodChan.class, vodChanDao);
        registerDao(VodChanIUD.class, vodChanIUDDao);
        registerDao(VodChannel.class, vodChannelDao);
    }

    public AppEntryDao getAppEntryDao() {
        return appEntryDao;
    }

    public CatDao getCatDao() {
        return catDao;
    }

    public CatIUDDao getCatIUDDao() {
        return catIUDDao;
    }

    public ChanDao getChanDao() {
        return chanDao;
    }

    public ChannelDao getChannelDao() {
        return channelDao;
    }

    public ChanSUBDao getChanSUBDao() {
        return chanSUBDao;
    }

    public EpgChannelInfoDao getEpgChannelInfoDao() {
        return epgChannelInfoDao;
    }

    public EpgProgrammeInfoDao getEpgProgrammeInfoDao() {
        return epgProgrammeInfoDao;
    }

    public PackageDao getPackageDao() {
        return packageDao;
    }

    public PackageFilmDao getPackageFilmDao() {
        return packageFilmDao;
    }

    public PackageSeriesDao getPackageSeriesDao() {
        return packageSeriesDao;
    }

    public VodChanDao getVodChanDao() {
        return vodChanDao;
    }

    public VodChanIUDDao getVodChanIUDDao() {
        return vodChanIUDDao;
    }

    public VodChannelDao getVodChannelDao() {
        return vodChannelDao;
    }
}
