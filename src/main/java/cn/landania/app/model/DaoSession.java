/*
 * Creates one ChatDao and one MessageDao on a database and registers them under their entity
 * classes. Each session clones the shared configs before setting up its identity scope, so
 * entities cached in one session stay separate from those of another.
 */
package cn.landania.app.model;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatDaoConfig;
    private final DaoConfig messageDaoConfig;

    private final ChatDao chatDao;
    private final MessageDao messageDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends de.greenrobot.dao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // daoConfigMap must contain an entry for each DAO class; a missing one makes get return
        // null and this line throw.
        chatDaoConfig = daoConfigMap.get(ChatDao.class).clone();
        chatDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        chatDao = new ChatDao(chatDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);

        registerDao(Chat.class, chatDao);
        registerDao(Message.class, messageDao);
    }
    
    public void clear() {
        // Empties the cached entities of both DAOs, so later loads rebuild objects from the
        // database.
        chatDaoConfig.getIdentityScope().clear();
        messageDaoConfig.getIdentityScope().clear();
    }

    public ChatDao getChatDao() {
        return chatDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

}
