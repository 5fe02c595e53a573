/*
 * Builds one greenDAO session that owns a data access object for each of ten entity types and
 * hands them out through getters. The constructor takes a shared map of per-DAO configurations and
 * copies each one. It gives each copy an identity scope of the requested type, builds the DAO on
 * that copy and registers the DAO under its entity class. Every DAO receives this session, so all
 * of them share the session's database and its registry. clear() drops the cached entities held in
 * all ten copies and does not touch the database.
 */
package com.lornelor.greendao;

import com.lornelor.entity.im.AldemexAtMeEntity;
import com.lornelor.entity.im.AldemexGroupEntity;
import com.lornelor.entity.im.AldemexIMConversationEntity;
import com.lornelor.entity.im.AldemexIMMessageEntity;
import com.lornelor.entity.im.AldemexIMOBConversationEntity;
import com.lornelor.entity.im.AldemexIMUserEntity;
import com.lornelor.entity.observer.ObserverInfoEntity;
import com.lornelor.entity.observer.AldemexOBClaimEntity;
import com.lornelor.entity.user.CountryInnerListEntity;
import com.lornelor.entity.user.AldemexUserLoginEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configurations; each one holds the identity scope that caches
     * loaded entities for one DAO, so clearing them here affects only this session.
     */
    private final DaoConfig ObserverInfoEntityDaoConfig;
    private final DaoConfig AldemexOBClaimEntityDaoConfig;
    private final DaoConfig CountryInnerListEntityDaoConfig;
    private final DaoConfig AldemexUserLoginEntityDaoConfig;
    private final DaoConfig AldemexIMConversationEntityDaoConfig;
    private final DaoConfig AldemexIMOBConversationEntityDaoConfig;
    private final DaoConfig AldemexIMUserEntityDaoConfig;
    private final DaoConfig AldemexAtMeEntityDaoConfig;
    private final DaoConfig AldemexIMMessageEntityDaoConfig;
    private final DaoConfig AldemexGroupEntityDaoConfig;

    /**
     * One DAO per entity type, created once in the constructor and never replaced, so callers can
     * keep these references for the session's lifetime.
     */
    private final ObserverInfoEntityDao ObserverInfoEntityDao;
    private final AldemexOBClaimEntityDao AldemexOBClaimEntityDao;
    private final CountryInnerListEntityDao CountryInnerListEntityDao;
    private final AldemexUserLoginEntityDao AldemexUserLoginEntityDao;
    private final AldemexIMConversationEntityDao AldemexIMConversationEntityDao;
    private final AldemexIMOBConversationEntityDao AldemexIMOBConversationEntityDao;
    private final AldemexIMUserEntityDao AldemexIMUserEntityDao;
    private final AldemexAtMeEntityDao AldemexAtMeEntityDao;
    private final AldemexIMMessageEntityDao AldemexIMMessageEntityDao;
    private final AldemexGroupEntityDao AldemexGroupEntityDao;

    /**
     * Expects daoConfigMap to contain an entry for every one of the ten DAO classes; a missing key
     * makes get return null, the following clone call throws a NullPointerException, and the
     * session is never built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the map's configuration untouched, so several sessions built from the
        // same map each get a separate identity scope instead of sharing one entity cache.
        ObserverInfoEntityDaoConfig = daoConfigMap.get(ObserverInfoEntityDao.class).clone();
        // The scope type decides whether and how loaded entities are cached by key; it must be set
        // before the DAO below is built on this config, because the DAO takes its scope from the
        // config when it is constructed.
        ObserverInfoEntityDaoConfig.initIdentityScope(type);

        AldemexOBClaimEntityDaoConfig = daoConfigMap.get(AldemexOBClaimEntityDao.class).clone();
        AldemexOBClaimEntityDaoConfig.initIdentityScope(type);

        CountryInnerListEntityDaoConfig = daoConfigMap.get(CountryInnerListEntityDao.class).clone();
        CountryInnerListEntityDaoConfig.initIdentityScope(type);

        AldemexUserLoginEntityDaoConfig = daoConfigMap.get(AldemexUserLoginEntityDao.class).clone();
        AldemexUserLoginEntityDaoConfig.initIdentityScope(type);

        AldemexIMConversationEntityDaoConfig = daoConfigMap.get(AldemexIMConversationEntityDao.class).clone();
        AldemexIMConversationEntityDaoConfig.initIdentityScope(type);

        AldemexIMOBConversationEntityDaoConfig = daoConfigMap.get(AldemexIMOBConversationEntityDao.class).clone();
        AldemexIMOBConversationEntityDaoConfig.initIdentityScope(type);

        AldemexIMUserEntityDaoConfig = daoConfigMap.get(AldemexIMUserEntityDao.class).clone();
        AldemexIMUserEntityDaoConfig.initIdentityScope(type);

        AldemexAtMeEntityDaoConfig = daoConfigMap.get(AldemexAtMeEntityDao.class).clone();
        AldemexAtMeEntityDaoConfig.initIdentityScope(type);

        AldemexIMMessageEntityDaoConfig = daoConfigMap.get(AldemexIMMessageEntityDao.class).clone();
        AldemexIMMessageEntityDaoConfig.initIdentityScope(type);

        AldemexGroupEntityDaoConfig = daoConfigMap.get(AldemexGroupEntityDao.class).clone();
        AldemexGroupEntityDaoConfig.initIdentityScope(type);

        // Each DAO is built only after all configs are ready, and each keeps a reference to this
        // session.
        ObserverInfoEntityDao = new ObserverInfoEntityDao(ObserverInfoEntityDaoConfig, this);
        AldemexOBClaimEntityDao = new AldemexOBClaimEntityDao(AldemexOBClaimEntityDaoConfig, this);
        CountryInnerListEntityDao = new CountryInnerListEntityDao(CountryInnerListEntityDaoConfig, this);
        AldemexUserLoginEntityDao = new AldemexUserLoginEntityDao(AldemexUserLoginEntityDaoConfig, this);
        AldemexIMConversationEntityDao = new AldemexIMConversationEntityDao(AldemexIMConversationEntityDaoConfig, this);
        AldemexIMOBConversationEntityDao = new AldemexIMOBConversationEntityDao(AldemexIMOBConversationEntityDaoConfig, this);
        AldemexIMUserEntityDao = new AldemexIMUserEntityDao(AldemexIMUserEntityDaoConfig, this);
        AldemexAtMeEntityDao = new AldemexAtMeEntityDao(AldemexAtMeEntityDaoConfig, this);
        AldemexIMMessageEntityDao = new AldemexIMMessageEntityDao(AldemexIMMessageEntityDaoConfig, this);
        AldemexGroupEntityDao = new AldemexGroupEntityDao(AldemexGroupEntityDaoConfig, this);

        // Registration maps each entity class to its DAO so the inherited generic methods, such as
        // insert or load by entity class, can find the matching DAO; an entity class not
        // registered here cannot be handled through those methods.
        registerDao(ObserverInfoEntity.class, ObserverInfoEntityDao);
        registerDao(AldemexOBClaimEntity.class, AldemexOBClaimEntityDao);
        registerDao(CountryInnerListEntity.class, CountryInnerListEntityDao);
        registerDao(AldemexUserLoginEntity.class, AldemexUserLoginEntityDao);
        registerDao(AldemexIMConversationEntity.class, AldemexIMConversationEntityDao);
        registerDao(AldemexIMOBConversationEntity.class, AldemexIMOBConversationEntityDao);
        registerDao(AldemexIMUserEntity.class, AldemexIMUserEntityDao);
        registerDao(AldemexAtMeEntity.class, AldemexAtMeEntityDao);
        registerDao(AldemexIMMessageEntity.class, AldemexIMMessageEntityDao);
        registerDao(AldemexGroupEntity.class, AldemexGroupEntityDao);
    }
    
    /**
     * Empties the identity scope of every DAO, so later queries build fresh entity objects from
     * the database instead of returning cached instances; rows in the database are not changed.
     */
    public void clear() {
        ObserverInfoEntityDaoConfig.clearIdentityScope();
        AldemexOBClaimEntityDaoConfig.clearIdentityScope();
        CountryInnerListEntityDaoConfig.clearIdentityScope();
        AldemexUserLoginEntityDaoConfig.clearIdentityScope();
        AldemexIMConversationEntityDaoConfig.clearIdentityScope();
        AldemexIMOBConversationEntityDaoConfig.clearIdentityScope();
        AldemexIMUserEntityDaoConfig.clearIdentityScope();
        AldemexAtMeEntityDaoConfig.clearIdentityScope();
        AldemexIMMessageEntityDaoConfig.clearIdentityScope();
        AldemexGroupEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single instance created in the constructor; the same object comes
     * back on every call.
     */
    public ObserverInfoEntityDao getObserverInfoEntityDao() {
        return ObserverInfoEntityDao;
    }

    public AldemexOBClaimEntityDao getAldemexOBClaimEntityDao() {
        return AldemexOBClaimEntityDao;
    }

    public CountryInnerListEntityDao getCountryInnerListEntityDao() {
        return CountryInnerListEntityDao;
    }

    public AldemexUserLoginEntityDao getAldemexUserLoginEntityDao() {
        return AldemexUserLoginEntityDao;
    }

    public AldemexIMConversationEntityDao getAldemexIMConversationEntityDao() {
        return AldemexIMConversationEntityDao;
    }

    public AldemexIMOBConversationEntityDao getAldemexIMOBConversationEntityDao() {
        return AldemexIMOBConversationEntityDao;
    }

    public AldemexIMUserEntityDao getAldemexIMUserEntityDao() {
        return AldemexIMUserEntityDao;
    }

    public AldemexAtMeEntityDao getAldemexAtMeEntityDao() {
        return AldemexAtMeEntityDao;
    }

    public AldemexIMMessageEntityDao getAldemexIMMessageEntityDao() {
        return AldemexIMMessageEntityDao;
    }

    public AldemexGroupEntityDao getAldemexGroupEntityDao() {
        return AldemexGroupEntityDao;
    }

}
