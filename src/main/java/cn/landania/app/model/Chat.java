/*
 * Holds one chat-list row of the greenDAO ChatDao table, keyed by id and looked up by the pair of
 * userId and toUserId. Static helpers reach the table through the DaoSession from BaseApplication,
 * so each context passed in must belong to that application class. getChatFromJSONObject turns a
 * message JSON into a row for the user from getUser_2. saveOrUpateChatToDb then merges that row
 * into the stored one for the same pair through fillChat, or inserts it.
 */
package cn.landania.app.model;

import android.content.Context;

import cn.landania.app.BaseApplication;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class Chat implements Serializable {
    public static final String CHAT = "chat";
    public static final int ID_AT = -1;
    public static final int ID_COMMENT = -2;
    public static final int ID_FOLLOW = -4;
    public static final int ID_NOTICE = -5;
    public static final int ID_PARISE = -3;
    public static final String TOUSERID = "toUserId";
    public static final int TYPE_NOMAL = 0;
    public static final int TYPE_SYSTEM = -1;
    private static final long serialVersionUID = -4406976062817160959L;
    private String content;
    /**
     * Boxed types let these columns hold null; code below that unboxes date, toUserId or userId
     * throws NullPointerException when the value is missing.
     */
    private Long date;
    private Long id;
    private Boolean isTop;
    private Integer notRead;
    private String pic;
    private Integer reserveId;
    private String reserveString;
    private String title;
    private Integer toUserId;
    private Integer type;
    private Integer userId;

    /**
     * Deletes every row whose userId and toUserId match the given chat directly in the database;
     * under greenDAO's contract, entities already loaded into the session are not detached from
     * its cache.
     */
    public static final void deleteChatFromDb(Context context, Chat chat) {
        ((BaseApplication) context.getApplicationContext()).getDaoSession(context).getChatDao().queryBuilder().where(ChatDao.Properties.ToUserId.eq(chat.getToUserId()), ChatDao.Properties.UserId.eq(chat.getUserId())).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Copies content, toUserId, isTop, notRead, pic and title from the first chat onto the second.
     * The date only moves forward: source 200 over target 150 gives 200, while source 100 keeps
     * 150. The target keeps its id, userId and type, so updating it hits the same row. Both dates
     * must be non-null.
     */
    public static final void fillChat(Chat chat, Chat chat2) {
        chat2.setContent(chat.getContent());
        if (chat.getDate().longValue() > chat2.getDate().longValue()) {
            chat2.setDate(chat.getDate());
        }
        chat2.setToUserId(chat.getToUserId());
        chat2.setIsTop(chat.getIsTop());
        chat2.setNotRead(chat.getNotRead());
        chat2.setPic(chat.getPic());
        chat2.setTitle(chat.getTitle());
    }

    /**
     * Returns the first row for the pair, or null when there is none; no order is set, so with
     * duplicate rows the database decides which comes back.
     */
    public static final Chat findChatFromDb(Context context, int userId, long toUserId) {
        QueryBuilder<Chat> queryBuilder = ((BaseApplication) context.getApplicationContext()).getDaoSession(context).getChatDao().queryBuilder();
        queryBuilder.where(ChatDao.Properties.UserId.eq(userId), ChatDao.Properties.ToUserId.eq(toUserId));
        List<Chat> list = queryBuilder.list();
        if (list == null || list.size() <= 0) {
            return null;
        }
        return list.get(0);
    }

    /**
     * All rows of one user, sorted by date with the newest first.
     */
    public static final List<Chat> getAllChatsFromDbByUserId(Context context, int uid) {
        return ((BaseApplication) context.getApplicationContext()).getDaoSession(context).getChatDao().queryBuilder().where(ChatDao.Properties.UserId.eq(uid)).orderDesc(ChatDao.Properties.Date).list();
    }

    /**
     * Maps messagebody, sendtime, num and senduid to content, date, notRead and toUserId, and the
     * sender's avatar and nickname to pic and title. Missing keys give empty strings or 0, and a
     * missing sender leaves pic and title null. Without a getUser_2 user, or on any other
     * exception, it returns null; the cast above the try throws for a foreign context.
     */
    public static final Chat getChatFromJSONObject(Context context, JSONObject json) {
        Chat chat = new Chat();
        BaseApplication baseApplication = (BaseApplication) context.getApplicationContext();
        try {
            chat.setContent(json.optString("messagebody"));
            chat.setDate(json.optLong("sendtime"));
            chat.setNotRead(json.optInt("num"));
            try {
                JSONObject sender = json.optJSONObject("sender");
                chat.setPic(sender.optString("avatar"));
                chat.setTitle(sender.optString("nickname"));
            } catch (Exception ignored) {
            }
            chat.setToUserId(json.optInt("senduid"));
            chat.setType(TYPE_NOMAL);
            if (baseApplication.getUser_2() != null) {
                chat.setUserId(baseApplication.getUser_2().getId());
            } else {
                chat = null;
            }
            return chat;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Linear search for the first chat whose toUserId equals the argument, or null for a null list
     * or no match; a chat with a null toUserId throws on unboxing.
     */
    public static final Chat getChatFromList(ArrayList<Chat> chats, int toUserId) {
        if (chats != null) {
            Iterator<Chat> it = chats.iterator();
            while (it.hasNext()) {
                Chat next = it.next();
                if (next.getToUserId().intValue() == toUserId) {
                    return next;
                }
            }
        }
        return null;
    }

    /**
     * insertOrReplace writes the chat by primary key, replacing any row with the same id.
     */
    public static final void saveChatToDb(Context context, Chat chat) {
        ((BaseApplication) context.getApplicationContext()).getDaoSession(context).getChatDao().insertOrReplace(chat);
    }

    /**
     * Inserts the incoming chat when no row exists for its pair; otherwise it merges the incoming
     * values into the stored row and updates that row under its own id.
     */
    public static final void saveOrUpateChatToDb(Context context, Chat chat) {
        Chat stored = findChatFromDb(context, chat.getUserId().intValue(), (long) chat.getToUserId().intValue());
        if (stored == null) {
            saveChatToDb(context, chat);
            return;
        }
        fillChat(chat, stored);
        upateChatToDb(context, stored);
    }

    public static final void upateChatToDb(Context context, Chat chat) {
        ((BaseApplication) context.getApplicationContext()).getDaoSession(context).getChatDao().update(chat);
    }

    public Chat() {
    }

    public String getContent() {
        return this.content;
    }

    public Long getDate() {
        return this.date;
    }

    public Long getId() {
        return this.id;
    }

    public Boolean getIsTop() {
        return this.isTop;
    }

    public Integer getNotRead() {
        return this.notRead;
    }

    public String getPic() {
        return this.pic;
    }

    public Integer getReserveId() {
        return this.reserveId;
    }

    public String getReserveString() {
        return this.reserveString;
    }

    public String getTitle() {
        return this.title;
    }

    public Integer getToUserId() {
        return this.toUserId;
    }

    public Integer getType() {
        return this.type;
    }

    public Integer getUserId() {
        return this.userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsTop(Boolean isTop) {
        this.isTop = isTop;
    }

    public void setNotRead(Integer notRead) {
        this.notRead = notRead;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setReserveId(Integer reserveId) {
        this.reserveId = reserveId;
    }

    public void setReserveString(String reserveString) {
        this.reserveString = reserveString;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToUserId(Integer toUserId) {
        this.toUserId = toUserId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Chat(Long id) {
        this.id = id;
    }

    /**
     * Matches on the given chat's toUserId; the chat is only dereferenced when the list is
     * non-null.
     */
    public static final Chat getChatFromList(ArrayList<Chat> chats, Chat chat) {
        if (chats != null) {
            return getChatFromList(chats, chat.getToUserId().intValue());
        }
        return null;
    }

    public Chat(Long id, Integer userId, Integer toUserId, String pic, Integer notRead, String title, String content, Long date, Integer type, Boolean isTop, Integer reserveId, String reserveString) {
        this.id = id;
        this.userId = userId;
        this.toUserId = toUserId;
        this.pic = pic;
        this.notRead = notRead;
        this.title = title;
        this.content = content;
        this.date = date;
        this.type = type;
        this.isTop = isTop;
        this.reserveId = reserveId;
        this.reserveString = reserveString;
    }
}
