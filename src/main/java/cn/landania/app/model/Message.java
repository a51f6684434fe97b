/*
 * Keeps chat messages in the local greenDAO database and turns server JSON into messages. Stored
 * messages are read a page at a time per conversation, keyed by owner (userId) and other side
 * (toUserId), newest first. findMessageFromDb looks a row up by server message id; fillMessage
 * then copies fresh values onto that row before upateMessageToDb writes it back by primary key.
 * getMessageFromJSONObject needs a logged-in user, and every DAO call goes through the
 * application's DaoSession.
 */
package cn.landania.app.model;

import android.content.Context;
import android.os.AsyncTask;

import cn.landania.app.BaseApplication;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Chat message, stored through greenDAO (MessageDao) and owned by the logged-in user (userId);
 * toUserId is the other side of the conversation. type: 0 text, 1 picture, 4 goods card; state:
 * 11 sending, 12 failed, 13 sent. Fields are boxed so the DAO can store nulls.
 */
public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Messages read from the database per page.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Primary key of the local row; insertOrReplace and update match rows by it.
     */
    private Long id;
    /**
     * Server id, read from "id" in getMessageFromJSONObject and used by findMessageFromDb.
     */
    private String messageId;
    private Integer userId;
    private Integer toUserId;
    private Integer type;
    /**
     * Picture width and height as sent in imgwidth and imgheight; 0 when the JSON lacks them.
     */
    private Integer w;
    private Integer h;
    private Integer state;
    private String data;
    /**
     * Send time as given in sendtime; the page query sorts on it.
     */
    private Long date;
    /**
     * Sender's id; equals userId when the logged-in user sent the message.
     */
    private Integer actionUid;
    private String actionAvatar;
    private Integer reserveId;
    private String reserveString;

    public Message() {
    }

    public Message(Long id, String messageId, Integer userId, Integer toUserId, Integer type, Integer w, Integer h,
                   Integer state, String data, Long date, Integer actionUid, String actionAvatar, Integer reserveId,
                   String reserveString) {
        this.id = id;
        this.messageId = messageId;
        this.userId = userId;
        this.toUserId = toUserId;
        this.type = type;
        this.w = w;
        this.h = h;
        this.state = state;
        this.data = data;
        this.date = date;
        this.actionUid = actionUid;
        this.actionAvatar = actionAvatar;
        this.reserveId = reserveId;
        this.reserveString = reserveString;
    }

    /**
     * Goes through the application context, so any Context of the app works; the cast fails if the
     * application is not a BaseApplication.
     */
    private static MessageDao getDao(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getDaoSession(context).getMessageDao();
    }

    /**
     * One page (1 = newest) of the conversation between userId and toUserId, newest first.
     */
    public static final List<Message> getAllMessageFromDb(Context context, int userId, int toUserId, int page) {
        QueryBuilder<Message> queryBuilder = getDao(context).queryBuilder();
        // Page 3 gives offset 40, so rows 41 to 60 counting from the newest; a page of 0 or below
        // is treated as 1. Only rows owned by userId with that other side match, so the same
        // conversation stored under another owner is not seen.
        queryBuilder.where(MessageDao.Properties.UserId.eq(userId), MessageDao.Properties.ToUserId.eq(toUserId))
                .orderDesc(MessageDao.Properties.Date)
                .offset((Math.max(page, 1) - 1) * PAGE_SIZE)
                .limit(PAGE_SIZE);
        // Copied into a new ArrayList that the caller may change freely.
        return new ArrayList<>(queryBuilder.list());
    }

    /**
     * The stored message of this user with the given message id, or null when there is none.
     */
    public static final Message findMessageFromDb(Context context, int userId, String messageId) {
        List<Message> list = getDao(context).queryBuilder()
                .where(MessageDao.Properties.UserId.eq(userId), MessageDao.Properties.MessageId.eq(messageId))
                .list();
        // If several rows share the message id, the first one the query returns is used.
        if (list == null || list.size() <= 0) {
            return null;
        }
        return list.get(0);
    }

    public static final void saveMessageToDb(Context context, Message message) {
        // A null id inserts a new row; a set id replaces the row with that key.
        getDao(context).insertOrReplace(message);
    }

    public static final void upateMessageToDb(Context context, Message message) {
        getDao(context).update(message);
    }

    /**
     * Copies what the server or the sender knows of message onto message2, keeping message2's id
     * and owner, so that a later update hits the stored row.
     */
    public static final void fillMessage(Message message, Message message2) {
        // reserveId and reserveString are not copied either, so message2 keeps its own.
        message2.setMessageId(message.getMessageId());
        message2.setToUserId(message.getToUserId());
        message2.setType(message.getType());
        message2.setW(message.getW());
        message2.setH(message.getH());
        message2.setState(message.getState());
        message2.setData(message.getData());
        message2.setDate(message.getDate());
        message2.setActionUid(message.getActionUid());
        message2.setActionAvatar(message.getActionAvatar());
    }

    /**
     * A message of the server's list. The owner is the logged-in user, the other side is the
     * sender, or the receiver when the logged-in user sent it. Returns null when no user is
     * logged in.
     */
    public static final Message getMessageFromJSONObject(Context context, JSONObject json) {
        BaseApplication baseApplication = (BaseApplication) context.getApplicationContext();
        if (baseApplication.getUser_2() == null) {
            return null;
        }
        int me = baseApplication.getUser_2().getId();
        Message message = new Message();
        // Missing keys give "" for strings and 0 for numbers, so these fields are never null here;
        // only actionAvatar can stay null.
        message.setMessageId(json.optString("id"));
        message.setUserId(me);
        int sender = json.optInt("senduid");
        message.setActionUid(sender);
        // Example with me = 7: senduid 7 and touid 9 give toUserId 9; senduid 9 also gives
        // toUserId 9, so both directions land in one conversation.
        message.setToUserId(sender == me ? json.optInt("touid") : sender);
        String messageType = json.optString("messagetype");
        // Any other value, including a missing key, becomes 0 (text).
        message.setType("img".equals(messageType) ? 1 : ("goods".equals(messageType) ? 4 : 0));
        message.setData(json.optString("messagebody"));
        message.setDate(json.optLong("sendtime"));
        message.setW(json.optInt("imgwidth"));
        message.setH(json.optInt("imgheight"));
        JSONObject senderObject = json.optJSONObject("sender");
        if (senderObject != null) {
            message.setActionAvatar(senderObject.optString("avatar"));
        }
        // Everything read from the server counts as sent.
        message.setState(13);
        return message;
    }

    /**
     * Deletes the stored messages of a conversation off the main thread. Parameters: the Chat of
     * the conversation, then a Context.
     */
    public static class DeleteChatMessageTask extends AsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(Object... params) {
            try {
                // A missing or wrongly typed parameter throws inside the try and is swallowed, so
                // nothing is deleted and nothing is reported.
                Chat chat = (Chat) params[0];
                Context context = (Context) params[1];
                // Deletes in SQL by owner and other side; Message objects already loaded through
                // the session stay cached.
                getDao(context).queryBuilder()
                        .where(MessageDao.Properties.UserId.eq(chat.getUserId()),
                                MessageDao.Properties.ToUserId.eq(chat.getToUserId()))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
            } catch (Exception ignored) {
            }
            return null;
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getToUserId() {
        return toUserId;
    }

    public void setToUserId(Integer toUserId) {
        this.toUserId = toUserId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getW() {
        return w;
    }

    public void setW(Integer w) {
        this.w = w;
    }

    public Integer getH() {
        return h;
    }

    public void setH(Integer h) {
        this.h = h;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Integer getActionUid() {
        return actionUid;
    }

    public void setActionUid(Integer actionUid) {
        this.actionUid = actionUid;
    }

    public String getActionAvatar() {
        return actionAvatar;
    }

    public void setActionAvatar(String actionAvatar) {
        this.actionAvatar = actionAvatar;
    }

    public Integer getReserveId() {
        return reserveId;
    }

    public void setReserveId(Integer reserveId) {
        this.reserveId = reserveId;
    }

    public String getReserveString() {
        return reserveString;
    }

    public void setReserveString(String reserveString) {
        this.reserveString = reserveString;
    }
}
