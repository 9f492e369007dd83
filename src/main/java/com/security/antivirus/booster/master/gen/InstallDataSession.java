package com.security.antivirus.booster.master.gen;

import com.security.antivirus.booster.master.a.NotifyInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Opens one greenDAO session over the database with a single InstallDataDao. The DAO is built from
 * this session's own copy of the master's configuration, using the requested identity scope. It is
 * registered for NotifyInfo so generic session calls reach it.
 */
public class InstallDataSession extends AbstractDaoSession {

    private final InstallDataDao installDataDao;

    private final DaoConfig identityScope;

    public InstallDataSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives each session its own identity-scope cache. The map must contain
        // InstallDataDao.class, or get returns null and the clone call throws.
        identityScope = daoConfigMap.get(InstallDataDao.class).clone();
        identityScope.initIdentityScope(identityScopeType);

        installDataDao = new InstallDataDao(identityScope, this);

        registerDao(NotifyInfo.class, installDataDao);
    }


    public InstallDataDao getInstallDataDao(){
        return installDataDao;
    }
}
