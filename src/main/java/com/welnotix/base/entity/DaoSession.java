/*
 * Per-session container holding one DAO for each of the four entity types. The constructor clones
 * each DaoConfig from the master's map, so every session gets its own identity scope rather than
 * sharing one. It then builds each DAO from its clone and registers it against the entity class,
 * which lets the base session's generic insert, load and delete methods find it by entity type.
 * The getters expose the DAOs directly.
 */
package com.welnotix.base.entity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 * (greenDAO 3.3.0 form, written by hand)
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig historySearchBeanDaoConfig;
    private final DaoConfig recipeBrowserHistoryBeanDaoConfig;
    private final DaoConfig recipeCollectBeanDaoConfig;

    private final UserDao userDao;
    private final HistorySearchBeanDao historySearchBeanDao;
    private final RecipeBrowserHistoryBeanDao recipeBrowserHistoryBeanDao;
    private final RecipeCollectBeanDao recipeCollectBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // initIdentityScope attaches a cache to the config, so scoping a clone keeps caches
        // separate per session; if the DAO class was never registered in DaoMaster, get returns
        // null and this line throws NullPointerException.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        historySearchBeanDaoConfig = daoConfigMap.get(HistorySearchBeanDao.class).clone();
        historySearchBeanDaoConfig.initIdentityScope(type);

        recipeBrowserHistoryBeanDaoConfig = daoConfigMap.get(RecipeBrowserHistoryBeanDao.class).clone();
        recipeBrowserHistoryBeanDaoConfig.initIdentityScope(type);

        recipeCollectBeanDaoConfig = daoConfigMap.get(RecipeCollectBeanDao.class).clone();
        recipeCollectBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are scoped, and each one receives this session.
        userDao = new UserDao(userDaoConfig, this);
        historySearchBeanDao = new HistorySearchBeanDao(historySearchBeanDaoConfig, this);
        recipeBrowserHistoryBeanDao = new RecipeBrowserHistoryBeanDao(recipeBrowserHistoryBeanDaoConfig, this);
        recipeCollectBeanDao = new RecipeCollectBeanDao(recipeCollectBeanDaoConfig, this);

        // Keying by entity class lets AbstractDaoSession methods such as insert(entity) dispatch
        // to the matching DAO; an unregistered class would fail at that call.
        registerDao(User.class, userDao);
        registerDao(HistorySearchBean.class, historySearchBeanDao);
        registerDao(RecipeBrowserHistoryBean.class, recipeBrowserHistoryBeanDao);
        registerDao(RecipeCollectBean.class, recipeCollectBeanDao);
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public HistorySearchBeanDao getHistorySearchBeanDao() {
        return historySearchBeanDao;
    }

    public RecipeBrowserHistoryBeanDao getRecipeBrowserHistoryBeanDao() {
        return recipeBrowserHistoryBeanDao;
    }

    public RecipeCollectBeanDao getRecipeCollectBeanDao() {
        return recipeCollectBeanDao;
    }
}
