/*
 * greenDAO session that owns the one IMUserBeanDao. The constructor clones the shared
 * IMUserBeanDao config so this session has its own identity scope, builds the DAO on it, and
 * registers it under IMUserBean so generic session calls such as insert, delete and loadAll reach
 * it.
 */
package com.privalio.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig iMUserBeanDaoConfig;

    private final IMUserBeanDao iMUserBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        iMUserBeanDaoConfig = daoConfigMap.get(IMUserBeanDao.class).clone();
        iMUserBeanDaoConfig.initIdentityScope(type);

        iMUserBeanDao = new IMUserBeanDao(iMUserBeanDaoConfig, this);

        registerDao(IMUserBean.class, iMUserBeanDao);
    }
    
    /**
     * Empties only the identity-scope cache of loaded entities; rows in the database stay.
     */
    public void clear() {
        iMUserBeanDaoConfig.clearIdentityScope();
    }

    public IMUserBeanDao getIMUserBeanDao() {
        return iMUserBeanDao;
    }

}
