/*
 * Runs each refresh as a chain: requestData asks MessageUtils for chats with new messages, the
 * callback writes each one into the local database, and showChats rebuilds items from fixed system
 * rows and the stored chats before signalling the inherited handler. Both the success and the
 * error callback end in showChats, so a failed request still shows the rows stored before. A
 * system row's unread count comes from shared preferences, while chat rows come from the database
 * filtered by the current user's id.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.ListChatAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Chat;
import cn.landania.app.ui.utils.MessageUtils;
import cn.landania.app.ui.utils.SharedPreferencesUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of MessageActivityNew: the system rows (at me, replies, praise, follows,
 * notices) with their unread counts, then the user's chats kept in the database. Each load first
 * stores the chats the server reports as unread, then shows the whole list on one page.
 */
public class MessageFragmentNew extends BaseListFragment {

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
        // The chats belong to the logged-in user.
        needLogin = true;
    }

    @Override
    public void createAdapter() {
        // The raw List cast lets the adapter take items whatever its declared element type;
        // showChats adds only Chat objects to it.
        adapter = new ListChatAdapter(activity, (List) items);
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    /**
     * Left empty because rows are added by showChats, not one by one through this method.
     */
    @Override
    public void addItem(Object obj) {
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void requestData(Boolean isFirst) {
        // Set before the request so the list never asks for another page; each refresh reloads
        // everything.
        hasMore = false;
        MessageUtils.getChatNewCount(activity, new MessageUtils.ChatNewCallBack() {
            @Override
            public void success(ArrayList<Chat> chatList) {
                for (Chat chat : chatList) {
                    // Every reported chat is written before showChats reads the database back, so
                    // new chats appear in the rebuilt list.
                    Chat.saveOrUpateChatToDb(activity, chat);
                }
                showChats();
            }

            @Override
            public void error(String msg) {
                // The chats stored earlier are still shown.
                showChats();
            }
        });
    }

    private void showChats() {
        // If the user has logged out before the callback returns, items stay as they were and no
        // handler message is sent.
        if (!app.isLogin()) {
            return;
        }
        int uid = app.getUser_2().getId();
        // Cleared first so repeated refreshes do not stack a second set of system rows and chats.
        items.clear();
        // Call order fixes row order: at, comment, praise, follow and notice rows, then the chats.
        addSystemRow(uid, Chat.ID_AT, SharedPreferencesUtils.MsgNotify.AT_MSG);
        addSystemRow(uid, Chat.ID_COMMENT, SharedPreferencesUtils.MsgNotify.COMMTNE_MSG);
        addSystemRow(uid, Chat.ID_PARISE, SharedPreferencesUtils.MsgNotify.PRAISE_MSG);
        addSystemRow(uid, Chat.ID_FOLLOW, SharedPreferencesUtils.MsgNotify.FOLLOW_MSG);
        addSystemRow(uid, Chat.ID_NOTICE, SharedPreferencesUtils.MsgNotify.NOTICE_MSG);
        items.addAll(Chat.getAllChatsFromDbByUserId(activity, uid));
        // 3 and 23 are messages for the inherited handler, sent only after items is complete.
        handler.sendEmptyMessage(3);
        handler.sendEmptyMessage(23);
    }

    private void addSystemRow(int uid, int toUserId, String msgType) {
        Chat chat = new Chat();
        chat.setType(Chat.TYPE_SYSTEM);
        chat.setUserId(uid);
        // The fixed Chat id constant in toUserId tells the system rows apart, since all five share
        // the type and the user id.
        chat.setToUserId(toUserId);
        chat.setNotRead(SharedPreferencesUtils.MsgNotify.getMsg(activity, msgType));
        items.add(chat);
    }
}
