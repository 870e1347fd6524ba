/*
 * Builds one greenDAO session over a Database that owns the DAOs for PhoneListBean,
 * PhoneListVoiceBean and PhoneBean. The constructor clones each DAO's base config from the
 * supplied map and gives the clone an identity scope of the requested type. It then creates the
 * DAO on that config and registers it under its entity class. The getters hand out those DAOs, and
 * clear empties their caches.
 */
package com.kernal.smartvision.ocr;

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

    private final DaoConfig phoneListBeanDaoConfig;
    private final DaoConfig phoneListVoiceBeanDaoConfig;
    private final DaoConfig phoneBeanDaoConfig;

    private final PhoneListBeanDao phoneListBeanDao;
    private final PhoneListVoiceBeanDao phoneListVoiceBeanDao;
    private final PhoneBeanDao phoneBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map. The map must hold an entry for each DAO class, or get returns null and the
        // clone call throws a NullPointerException.
        phoneListBeanDaoConfig = daoConfigMap.get(PhoneListBeanDao.class).clone();
        phoneListBeanDaoConfig.initIdentityScope(type);

        phoneListVoiceBeanDaoConfig = daoConfigMap.get(PhoneListVoiceBeanDao.class).clone();
        phoneListVoiceBeanDaoConfig.initIdentityScope(type);

        phoneBeanDaoConfig = daoConfigMap.get(PhoneBeanDao.class).clone();
        phoneBeanDaoConfig.initIdentityScope(type);

        phoneListBeanDao = new PhoneListBeanDao(phoneListBeanDaoConfig, this);
        phoneListVoiceBeanDao = new PhoneListVoiceBeanDao(phoneListVoiceBeanDaoConfig, this);
        phoneBeanDao = new PhoneBeanDao(phoneBeanDaoConfig, this);

        // Registering each DAO by entity class lets the entity-typed methods of AbstractDaoSession
        // find the right DAO.
        registerDao(PhoneListBean.class, phoneListBeanDao);
        registerDao(PhoneListVoiceBean.class, phoneListVoiceBeanDao);
        registerDao(PhoneBean.class, phoneBeanDao);
    }
    
    /**
     * Drops only the cached entities in each identity scope; rows in the database are untouched.
     */
    public void clear() {
        phoneListBeanDaoConfig.clearIdentityScope();
        phoneListVoiceBeanDaoConfig.clearIdentityScope();
        phoneBeanDaoConfig.clearIdentityScope();
    }

    public PhoneListBeanDao getPhoneListBeanDao() {
        return phoneListBeanDao;
    }

    public PhoneListVoiceBeanDao getPhoneListVoiceBeanDao() {
        return phoneListVoiceBeanDao;
    }

    public PhoneBeanDao getPhoneBeanDao() {
        return phoneBeanDao;
    }

}
