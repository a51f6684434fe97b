/*
 * Shows a one-to-one chat with the user whose id arrives in the toUserId extra, merging rows from
 * the local database and the server into one date-sorted list that the adapter draws. Outgoing
 * text, image and goods messages are saved locally with state 11 and added to the list first. They
 * are then sent through MessageUtils.saveMessage, whose callbacks set state 13 or 12 on both the
 * in-memory object and the copy read back from the database. New server messages are pulled every
 * 5 seconds, on a matching broadcast, and whenever the user scrolls to the top, which also pages
 * older rows out of the database. onCreate must run init before the timer and receiver start,
 * since init builds the adapter that every refresh path notifies.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.MessageAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Chat;
import cn.landania.app.model.Goods;
import cn.landania.app.model.Message;
import cn.landania.app.model.MessageGoods;
import cn.landania.app.model.TagPic;
import cn.landania.app.service.MessageReceiver;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.MessageUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.EmoticonBuilderFactory;
import cn.landania.app.ui.utils.EncryptUtils;
import cn.landania.app.ui.utils.ImageUtils;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.StorageUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.keyboard.EmoticonsKeyBoardBar;
import com.keyboard.utils.Utils;
import com.keyboard.view.EmoticonsEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * mApp, used throughout for login state and the current user, is not declared here and comes from
 * BaseActivity.
 */
public class MessagePageNewActivity extends BaseActivity {

    /**
     * Created only when toUserId is non-zero and cancelled in onDestroy; its task runs on the
     * Timer's own thread, so it only posts a message to a main-thread Handler.
     */
    Timer timer;

    @ViewInject(R.id.title_title)
    private TextView titleView;

    @ViewInject(R.id.list)
    private ListView listView;

    @ViewInject(R.id.message_footbar_input)
    private EmoticonsEditText inputEdit;

    @ViewInject(R.id.message_footbar_btn_img)
    private View imageBtn;

    @ViewInject(R.id.message_footbar_btn_face)
    private View faceBtn;

    @ViewInject(R.id.message_footbar_toolbar_img)
    private ViewGroup imageToolbar;

    @ViewInject(R.id.message_footbar_toolbar_camera)
    private Button cameraBtn;

    @ViewInject(R.id.message_footbar_toolbar_album)
    private Button albumBtn;

    @ViewInject(R.id.message_footbar_toolbar_face)
    private EmoticonsKeyBoardBar faceKeyboardBar;

    @ViewInject(R.id.message_disable_cover)
    private View disableCover;

    @ViewInject(R.id.btnSend)
    private TextView sendBtn;

    @ViewInject(R.id.message_send_goods_wrap)
    private ViewGroup goodsWrap;

    @ViewInject(R.id.message_send_goods_pic)
    private ImageView goodsPic;

    @ViewInject(R.id.message_send_goods_title)
    private TextView goodsTitle;

    @ViewInject(R.id.message_send_goods_user)
    private TextView goodsUser;

    @ViewInject(R.id.message_send_goods_price)
    private TextView goodsPrice;

    @ViewInject(R.id.message_send_goods_btn)
    private TextView goodsBtn;

    /**
     * The title bar's edit button is reused as the report button; onCreate sets its text and click
     * handler.
     */
    @ViewInject(R.id.title_edit)
    private Button reportBtn;

    /**
     * Always this activity; the (Activity) casts on context throughout the class depend on that.
     */
    private Context context = this;

    private MessageAdapter adapter;
    /**
     * The same list object is handed to the adapter in iniPage, so it is only changed in place
     * (add, clear, sort) and never reassigned; sortList keeps it in ascending date order.
     */
    private ArrayList<Message> messages = new ArrayList<>();
    /**
     * Stays 0 when the extra is missing, which onCreate treats as an error and finishes.
     */
    private int toUserId;
    private String nickname;
    private String avatar;
    /**
     * Inflated in onCreate and added as the list header, so it occupies list position 0 above
     * every message.
     */
    private ViewGroup loadingView;
    /**
     * Set just before the camera is launched and read back in onActivityResult to find the taken
     * photo.
     */
    private File cameraPhotoFile;
    /**
     * Highest database page already shown; it starts at 1 and only grows when the next page
     * returned rows.
     */
    private int page = 1;
    /**
     * Refreshed on every scroll callback; true while the header row is the first visible item.
     */
    boolean atTop = false;
    /**
     * Turns false the first time a history page comes back empty or null; nothing in this class
     * sets it back to true, so paging stops for the rest of the activity.
     */
    boolean hasMore = true;
    /**
     * The latest unread-messages request, kept so the next load can cancel it before starting a
     * new one.
     */
    private HttpHandler loadHandler;
    /**
     * Built in onCreate from the goods extra; null means no goods card is shown and sendGoods does
     * nothing.
     */
    private MessageGoods goods;
    private MsgPushReceiver msgPushReceiver;

    /**
     * Returns the message from the other party with the greatest date, or null when logged out,
     * when the list is empty, or when every message was sent by the current user. The strict
     * greater-than keeps the first of equal dates: dates 10, 30, 30 give the first 30.
     */
    private Message findLatestOtherMessage() {
        Message latest = null;
        if (!mApp.isLogin() || messages == null || messages.size() <= 0) {
            return null;
        }
        for (Message msg : messages) {
            if (msg.getActionUid() != mApp.getUser_2().getId() && (latest == null || msg.getDate() > latest.getDate())) {
                latest = msg;
            }
        }
        return latest;
    }

    /**
     * Posting, even with zero delay, lets setSelection run after the current pass, once
     * notifyDataSetChanged has been handled by the list.
     */
    private void scrollToBottom() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(adapter.getCount() - 1);
                }
            }, 0);
        } catch (Exception e) {

        }
    }

    /**
     * Toggles the emoji panel; it always hides the image toolbar first, so only one of the two
     * panels is open at a time.
     */
    private void bindFaceButton() {
        faceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageToolbar.setVisibility(View.GONE);
                if (faceKeyboardBar.getVisibility() == View.VISIBLE) {
                    faceKeyboardBar.setVisibility(View.GONE);
                    Utils.openSoftKeyboard(inputEdit);
                } else {
                    // The keyboard is closed first and the panel shown 100 ms later, giving the
                    // keyboard time to go away before the panel takes the space.
                    Utils.closeSoftKeyboard(context);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            faceKeyboardBar.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                }
            }
        });
    }

    /**
     * Same toggle as bindFaceButton but for the camera/album toolbar, hiding the emoji panel
     * first.
     */
    private void bindImageButton() {
        imageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceKeyboardBar.setVisibility(View.GONE);
                if (imageToolbar.getVisibility() == View.VISIBLE) {
                    imageToolbar.setVisibility(View.GONE);
                    Utils.openSoftKeyboard(inputEdit);
                } else {
                    Utils.closeSoftKeyboard(context);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imageToolbar.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                }
            }
        });
    }

    private void bindInputListeners() {
        // Touching the input closes both panels and reopens the keyboard; returning false lets the
        // EditText still handle the touch for focus and cursor placement.
        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                faceKeyboardBar.setVisibility(View.GONE);
                imageToolbar.setVisibility(View.GONE);
                Utils.openSoftKeyboard(inputEdit);
                return false;
            }
        });
        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event sends, so one Enter press sends once rather than twice;
                // returning true consumes the key so no newline is typed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String messageContent = inputEdit.getText().toString();
                    sendText(messageContent);
                    return true;
                }
                return false;
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The send button shows only when the trimmed text is non-empty: typing "  " keeps
                // it hidden.
                if (inputEdit.getText().toString() != null && !TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                    sendBtn.setVisibility(View.VISIBLE);
                } else {
                    sendBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
        // The send button and the Enter key both route through sendText with the raw text;
        // sendText trims and checks it.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String messageContent = inputEdit.getText().toString();
                sendText(messageContent);
            }
        });
    }

    /**
     * Pages older messages in when the user stops scrolling at the top of the list.
     */
    private void bindScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Position 0 is the loading header, so this is true only when the list is scrolled
                // all the way up.
                atTop = (firstVisibleItem == 0);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Needs all three: scrolling stopped, header visible and more history possible.
                // Example: with page 1 shown, page 2 is read; if it has rows page becomes 2,
                // otherwise hasMore goes false.
                if (scrollState == SCROLL_STATE_IDLE && atTop && hasMore) {
                    loadingView.setVisibility(View.VISIBLE);
                    // The database read runs synchronously on the main thread inside the scroll
                    // callback.
                    ArrayList<Message> msgs = loadMessagesFromDb(page + 1);
                    if (msgs != null && msgs.size() > 0) {
                        page++;
                    } else {
                        hasMore = false;
                    }
                    // This is reached even when msgs is null; an empty list is passed on then so
                    // the loading header is still hidden.
                    appendHistory(msgs != null ? msgs : new ArrayList<Message>());
                    // Also checks the server for unread messages, but with scrollToEnd false so
                    // the view is not pulled away from the history being read.
                    loadMessagesFromNetwork(false);
                }
            }
        });
    }

    /**
     * Fills the goods card from goods; the price gets a yuan prefix and the seller name a label.
     */
    private void bindGoodsCard() {
        if (goods != null) {
            goodsWrap.setVisibility(View.VISIBLE);
            Glide.with(context).load(goods.getLitpic()).centerCrop()
                    .placeholder(R.drawable.ic_loading_default).dontAnimate()
                    .into(goodsPic);
            goodsTitle.setText(goods.getTitle());
            goodsPrice.setText("￥" + goods.getPrice());
            goodsUser.setText("卖家:" + goods.getNickname());
            goodsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card is hidden before sending, so one card sends one goods message.
                    goodsWrap.setVisibility(View.GONE);
                    sendGoods();
                }
            });
        } else {
            goodsWrap.setVisibility(View.GONE);
        }
    }

    /**
     * Merges a page of older messages after a 1 second delay, keeping the loading header on screen
     * meanwhile.
     */
    private void appendHistory(ArrayList<Message> msgs) {
        final ArrayList<Message> historys = msgs;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Message positionTo;
                // Because the list is sorted ascending, item 0 is the oldest message shown before
                // the merge; it is the anchor used to keep the user's place.
                if (adapter.getCount() > 0) {
                    positionTo = adapter.getItem(0);
                } else {
                    positionTo = null;
                }
                for (Message msg : historys) {
                    addToList(msg);
                }
                // The list is only repositioned once more than 50 messages are loaded; below
                // that, it is re-sorted and the loading header is hidden.
                if (positionTo != null && messages.size() > 50) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                sortList();
                                adapter.notifyDataSetChanged();
                                // adapter.getPosition gives the anchor's new index after older
                                // messages were merged and sorted, so the view stays on the
                                // message that was at the top.
                                listView.setSelection(adapter.getPosition(positionTo));
                                loadingView.setVisibility(View.GONE);
                            } catch (Exception e) {

                            }
                        }
                    }, 0);
                } else {
                    sortList();
                    adapter.notifyDataSetChanged();
                    loadingView.setVisibility(View.GONE);
                }
            }
        }, 1000);
    }

    /**
     * Returns null when there is no current user, so callers check for null as well as for an
     * empty list; the cast relies on the database helper returning an ArrayList.
     */
    private ArrayList<Message> loadMessagesFromDb(int p) {
        if (mApp.getUser_2() != null) {
            return (ArrayList<Message>) Message.getAllMessageFromDb(context, mApp.getUser_2().getId(), toUserId, p);
        }
        return null;
    }

    /**
     * Fetches unread messages for this conversation, merges each into the list and stores it
     * locally.
     */
    private void loadMessagesFromNetwork(final boolean scrollToEnd) {
        // Cancelling the previous request before starting another keeps overlapping polls and
        // pushes from stacking up; errors from cancel are ignored.
        if (this.loadHandler != null) {
            try {
                this.loadHandler.cancel();
            } catch (Exception e) {

            }
        }
        this.loadHandler = MessageUtils.getMessageNotRead(context, toUserId, new MessageUtils.MessageCallBack() {
            @Override
            public void success(ArrayList<Message> list) {
                // Each message is merged, stored and the list re-sorted in turn; the adapter is
                // notified once after the loop. An empty or null result changes nothing and does
                // not scroll.
                if (list != null && list.size() > 0) {
                    for (Message msg : list) {
                        addToList(msg);
                        saveToDb(msg);
                        sortList();
                    }
                    adapter.notifyDataSetChanged();
                    // True for the initial load, the timer and push broadcasts; false for history
                    // paging.
                    if (scrollToEnd) {
                        scrollToBottom();
                    }
                }
            }

            @Override
            public void success(String messageId, Message message) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    private void bindToolbarButtons() {
        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The photo file goes to external storage, so the camera is not opened without it
                // mounted.
                if (!CommonUtils.isExternalStorageMounted()) {
                    CommonUtils.showShortToast(getApplicationContext(), "SD卡不存在，不能拍照");
                    return;
                }
                // Naming the file after the current milliseconds gives each photo a distinct name
                // under the image directory.
                cameraPhotoFile = new File(StorageUtils.getImageDir(getApplicationContext()), "ww_" + System.currentTimeMillis() + ".jpg");
                // Creates the directory so the camera app has somewhere to write the file.
                cameraPhotoFile.getParentFile().mkdirs();
                // FileProvider turns the file into a content URI the camera app can write to; the
                // authority string must match the provider declared for the app.
                Uri cameraUri = FileProvider.getUriForFile(context, BaseApplication.getInstance().getPackageName() + ".fileProvider", cameraPhotoFile);
                // Request code 6 is the one onActivityResult checks before compressing the photo.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), 6);
            }
        });
        albumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onActivityResult sends only the first TagPic of a requestCode 9 result.
                PublishHelper.pickImages(context, 1);
            }
        });
    }

    /**
     * Sends the goods card; does nothing when logged out or when no goods were passed in.
     */
    private void sendGoods() {
        if (!mApp.isLogin() || goods == null) {
            return;
        }
        // Dates are whole seconds since the epoch, the same unit sortList compares across all
        // messages; the local message id is derived from this value.
        final long nowTs = new Date().getTime() / 1000;
        final String messageId = EncryptUtils.buildMessageId(nowTs);
        final Message msg = new Message();
        msg.setActionAvatar(mApp.getUser_2().getAvatar());
        msg.setState(11);
        // Locally the message holds the whole goods object as JSON, while the server call below
        // sends only the execcmd value, the goods id set in onCreate.
        msg.setData(new Gson().toJson(goods));
        msg.setMessageId(messageId);
        msg.setType(4);
        msg.setDate(nowTs);
        msg.setActionUid(mApp.getUser_2().getId());
        msg.setToUserId(toUserId);
        msg.setUserId(mApp.getUser_2().getId());
        // The row is saved first and then read back, so the callbacks change the database copy.
        // The in-memory msg gets the same state changes.
        Message.saveMessageToDb(context, msg);
        addToList(msg);
        final Message savedMsg = Message.findMessageFromDb(context, mApp.getUser_2().getId(), messageId);
        sortList();
        adapter.notifyDataSetChanged();
        inputEdit.setText("");
        scrollToBottom();
        // Type 4 is the same type stored on the local message.
        MessageUtils.saveMessage(context, toUserId, String.valueOf(goods.getExeccmd()), 4, messageId, new MessageUtils.MessageCallBack() {
            @Override
            public void success(ArrayList<Message> list) {
            }

            @Override
            public void success(String msgId, Message serverMsg) {
                savedMsg.setState(13);
                // The server's message id replaces the local one on both copies, so later merges
                // by message id match the server's rows.
                savedMsg.setMessageId(serverMsg.getMessageId());
                msg.setState(13);
                msg.setMessageId(serverMsg.getMessageId());
                Message.upateMessageToDb(context, savedMsg);
                sortList();
                adapter.notifyDataSetChanged();
                // Updates the conversation row's preview text and date; the failure branch writes
                // a different preview.
                saveChat("[商品]");
            }

            @Override
            public void error(String msg2) {
                msg.setState(12);
                savedMsg.setState(12);
                Message.upateMessageToDb(context, savedMsg);
                sortList();
                adapter.notifyDataSetChanged();
                saveChat("[商品]发送失败");
            }
        });
    }

    /**
     * Sends a picture from its compressed local path; a null or empty path, or being logged out,
     * returns without showing anything.
     */
    private void sendPic(final TagPic tagPic) {
        if (tagPic.getMinDir() == null) {
            return;
        }
        if (TextUtils.isEmpty(tagPic.getMinDir())) {
            return;
        }
        if (!mApp.isLogin()) {
            return;
        }

        // Closes the camera/album toolbar once a picture is being sent.
        imageToolbar.setVisibility(View.GONE);
        final long nowTs = new Date().getTime() / 1000;
        final String messageId = EncryptUtils.buildMessageId(nowTs);
        final Message msg = new Message();
        msg.setActionAvatar(mApp.getUser_2().getAvatar());
        msg.setState(11);
        msg.setData(tagPic.getMinDir());
        msg.setMessageId(messageId);
        msg.setType(1);
        msg.setDate(nowTs);
        msg.setActionUid(mApp.getUser_2().getId());
        msg.setToUserId(toUserId);
        // Width and height default to 0 so they have a value even if reading the image size
        // throws.
        msg.setW(0);
        msg.setH(0);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the image header, filling outWidth and outHeight
            // without allocating the bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(tagPic.getMinDir(), options);
            msg.setW(options.outWidth);
            msg.setH(options.outHeight);
        } catch (Exception e) {

        }
        msg.setUserId(mApp.getUser_2().getId());
        Message.saveMessageToDb(context, msg);
        addToList(msg);
        final Message savedMsg = Message.findMessageFromDb(context, mApp.getUser_2().getId(), messageId);
        sortList();
        adapter.notifyDataSetChanged();
        inputEdit.setText("");
        scrollToBottom();
        // The image is uploaded first; only a returned URL is then sent as a type 1 message, while
        // the list shows the local path meanwhile.
        ServerApi.ChatImageUploader.uploadChatImage((Activity) context, tagPic, new ServerApi.TagPicCallBack() {
            @Override
            public void onTagPic(TagPic tp) {
                // A null URL is treated as a failed upload and marks the message state 12 without
                // calling the server.
                if (tp.getUrl() != null) {
                    MessageUtils.saveMessage(context, toUserId, tp.getUrl(), 1, messageId, new MessageUtils.MessageCallBack() {

                        @Override
                        public void success(String msgId, Message serverMsg) {
                            savedMsg.setState(13);
                            savedMsg.setMessageId(serverMsg.getMessageId());
                            // On success the server's data, size and date replace the local path
                            // and decoded size on both copies; a changed date can move the
                            // message, hence the sort.
                            savedMsg.setData(serverMsg.getData());
                            savedMsg.setW(serverMsg.getW());
                            savedMsg.setH(serverMsg.getH());
                            savedMsg.setDate(serverMsg.getDate());
                            msg.setDate(serverMsg.getDate());
                            msg.setState(13);
                            msg.setMessageId(serverMsg.getMessageId());
                            msg.setData(serverMsg.getData());
                            msg.setW(serverMsg.getW());
                            msg.setH(serverMsg.getH());
                            Message.upateMessageToDb(context, savedMsg);
                            sortList();
                            adapter.notifyDataSetChanged();
                            saveChat("[图片]");
                        }

                        @Override
                        public void error(String txt) {
                            msg.setState(12);
                            savedMsg.setState(12);
                            Message.upateMessageToDb(context, savedMsg);
                            sortList();
                            adapter.notifyDataSetChanged();
                            saveChat("[图片]发送失败");
                        }

                        @Override
                        public void success(ArrayList<Message> list) {
                        }
                    });
                } else {
                    msg.setState(12);
                    savedMsg.setState(12);
                    Message.upateMessageToDb(context, savedMsg);
                    sortList();
                    adapter.notifyDataSetChanged();
                    saveChat("[图片]发送失败");
                }
            }
        });
    }

    /**
     * Sends typed text; whitespace-only text and a logged-out user return before anything is
     * saved.
     */
    private void sendText(final String messageContent) {
        if (StringUtils.isEmpty(messageContent.trim())) {
            return;
        }

        if (!mApp.isLogin()) {
            return;
        }

        final long nowTs = new Date().getTime() / 1000;
        final String messageId = EncryptUtils.buildMessageId(nowTs);
        final Message msg = new Message();
        msg.setActionAvatar(mApp.getUser_2().getAvatar());
        msg.setState(11);
        msg.setData(messageContent);
        msg.setMessageId(messageId);
        msg.setType(0);
        msg.setDate(nowTs);
        msg.setActionUid(mApp.getUser_2().getId());
        msg.setToUserId(toUserId);
        msg.setUserId(mApp.getUser_2().getId());
        Message.saveMessageToDb(context, msg);
        addToList(msg);
        final Message savedMsg = Message.findMessageFromDb(context, mApp.getUser_2().getId(), messageId);
        sortList();
        adapter.notifyDataSetChanged();
        inputEdit.setText("");
        scrollToBottom();
        // Type 0 matches the type stored on the local message.
        MessageUtils.saveMessage(context, toUserId, messageContent, 0, messageId, new MessageUtils.MessageCallBack() {
            @Override
            public void success(ArrayList<Message> list) {
            }

            @Override
            public void success(String msgId, Message serverMsg) {
                // Both the list object and the database copy get the server's state, id and date,
                // so the next merge by message id finds the same message.
                savedMsg.setState(13);
                savedMsg.setMessageId(serverMsg.getMessageId());
                msg.setState(13);
                msg.setMessageId(serverMsg.getMessageId());
                savedMsg.setDate(serverMsg.getDate());
                msg.setDate(serverMsg.getDate());
                Message.upateMessageToDb(context, savedMsg);
                sortList();
                adapter.notifyDataSetChanged();
                // The conversation preview uses the text as returned by the server.
                saveChat(serverMsg.getData());
            }

            @Override
            public void error(String error) {
                // Marks both copies with state 12 and re-sorts; the conversation preview is left
                // unchanged on this path.
                msg.setState(12);
                savedMsg.setState(12);
                Message.upateMessageToDb(context, savedMsg);
                sortList();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Runs from onDestroy: own messages get the current user's avatar and the other party's
     * messages all get the avatar from their newest message.
     */
    private void syncAvatars() {
        if (!mApp.isLogin()) {
            return;
        }
        if ((this.messages != null && this.messages.size() > 0) == false) {
            return;
        }

        Message positionFromMessage = findLatestOtherMessage();
        for (Message msg : messages) {
            if (msg.getActionUid() == mApp.getUser_2().getId()) {
                msg.setActionAvatar(mApp.getUser_2().getAvatar());
            } else {
                if (positionFromMessage != null) {
                    msg.setActionAvatar(positionFromMessage.getActionAvatar());
                }
            }
            // Each message's stored row is looked up by its owner id and message id and written
            // back when found.
            Message msgFromDb = Message.findMessageFromDb(context, msg.getUserId(), msg.getMessageId());
            if (msgFromDb != null) {
                Message.upateMessageToDb(context, msgFromDb);
            }
        }
        if (positionFromMessage != null) {
            // The conversation row's picture is set to the other party's latest avatar.
            Chat chat = Chat.findChatFromDb(context, positionFromMessage.getUserId(), toUserId);
            if (chat != null) {
                chat.setPic(positionFromMessage.getActionAvatar());
                Chat.upateChatToDb(context, chat);
            }
        }
    }//End syncAvatars

    /**
     * Merges one message into the list without sorting; callers run sortList afterwards. With a
     * last date of 100, a message dated 90 goes through addToListAtEnd and one dated 120 through
     * addToListAtFirst; an empty list always uses addToListAtFirst. A null message is ignored.
     */
    public void addToList(Message msg) {
        if (msg == null) {
            return;
        }
        if ((messages.size() != 0) && (msg.getDate() <= (messages.get(messages.size() - 1).getDate()))) {
            addToListAtEnd(msg);
        } else {
            addToListAtFirst(msg);
        }
    }

    /**
     * Adds at the end only when no message with the same id exists; otherwise the existing entry
     * stays in place and it and msg are passed to Message.fillMessage.
     */
    public void addToListAtEnd(Message msg) {
        Message m = null;
        for (Message message : messages) {
            // TextUtils.equals treats two null ids as equal, so a message without an id matches
            // another without one.
            if (TextUtils.equals(msg.getMessageId(), message.getMessageId())) {
                m = message;
                break;
            }
        }
        if (m == null) {
            messages.add(msg);
        } else {
            Message.fillMessage(msg, m);
        }
    }

    /**
     * Same duplicate rule as addToListAtEnd, but a new message is inserted at index 0.
     */
    public void addToListAtFirst(Message msg) {
        Message m = null;
        for (Message message : messages) {
            if (TextUtils.equals(msg.getMessageId(), message.getMessageId())) {
                m = message;
                break;
            }
        }
        if (m == null) {
            messages.add(0, msg);
        } else {
            Message.fillMessage(msg, m);
        }
    }//End addToList

    /**
     * The header must be added before setAdapter, since older Android versions reject
     * addHeaderView after an adapter is set.
     */
    public void iniPage() {
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        adapter = new MessageAdapter((Activity) context, messages);
        this.listView.addHeaderView(loadingView);
        loadingView.setVisibility(View.GONE);
        listView.setAdapter(adapter);
        // loadData notifies the adapter, so it must run after setAdapter.
        loadData();
        bindScrollListener();
        bindGoodsCard();
    }//End initPage    

    /**
     * Binds the footer controls, resets paging to page 1 with an empty list, then builds the list;
     * onCreate calls it once, only for a non-zero toUserId.
     */
    public void init() {
        if (nickname != null) {
            titleView.setText(nickname);
        } else {
            titleView.setText("");
        }
        // Each bind method replaces the view's previous listener, so calling init again would not
        // stack handlers.
        bindImageButton();
        bindFaceButton();
        bindInputListeners();
        bindToolbarButtons();
        this.page = 1;
        this.messages.clear();
        iniPage();
    }

    /**
     * Starts the network request first, which returns later, then reads page 1 from the database
     * synchronously; whichever arrives second is merged by message id.
     */
    public void loadData() {
        loadMessagesFromNetwork(true);
        ArrayList<Message> msgs = loadMessagesFromDb(this.page);
        if (msgs != null && msgs.size() > 0) {
            for (Message msg : msgs) {
                addToList(msg);
                // Sorting and notifying happen once per message here, unlike the network path
                // which notifies once at the end.
                sortList();
                adapter.notifyDataSetChanged();
            }
        }
        // Scrolls even when the database had no rows; the network callback scrolls again when it
        // brings messages.
        scrollToBottom();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera or picker results are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The photo is compressed on a background thread; CompressImageTask then calls sendPic on
        // the main thread.
        if (requestCode == 6 && cameraPhotoFile != null && cameraPhotoFile.exists()) {
            new CompressImageTask().execute(cameraPhotoFile);
        }
        if (requestCode == 9) {
            // Only the first converted image is sent, even if several were picked.
            ArrayList selectedImgs = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            ArrayList<TagPic> tagPics = PublishHelper.toTagPics(context, selectedImgs);
            if (tagPics != null && tagPics.size() > 0) {
                sendPic(tagPics.get(0));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_new);
        // The loading header is inflated with no parent so it can be added to the list later in
        // iniPage.
        loadingView = (ViewGroup) getLayoutInflater().inflate(R.layout.vw_message_loading, null);
        ViewUtils.inject(this);
        // The emoji data is loaded into its database only when it has not been set up yet.
        if (!Utils.isInitDb(this)) {
            EmoticonBuilderFactory.loadEmojiIntoDb(getApplicationContext());
        }
        faceKeyboardBar.setBuilder(EmoticonBuilderFactory.buildEmojiKeyboard(this));
        faceKeyboardBar.setEditText(inputEdit);

        this.toUserId = getIntent().getIntExtra("toUserId", 0);
        this.nickname = getIntent().getStringExtra("nickname");
        Goods customGoods = (Goods) getIntent().getSerializableExtra("goods");
        if (customGoods != null) {
            goods = new MessageGoods();
            goods.setTitle(customGoods.getGoods_name());
            goods.setLitpic(customGoods.getGoods_litpic());
            goods.setNickname(customGoods.getSeller_name());
            // The shown price includes shipping: a goods price of 20 with a shipping fee of 5
            // gives 25.
            goods.setPrice((customGoods.getGoods_price() + customGoods.getShipping_fee()));
            goods.setExectype("cid");
            goods.setExeccmd(customGoods.getGoods_id());
        }

        this.avatar = getIntent().getStringExtra("avatar");
        // 0 is the default from getIntExtra, so a missing or zero id shows an error tip and closes
        // the page when the tip hides.
        if (this.toUserId == 0) {
            (new LoadingDialog((Activity) context)).showTipWithCallback(R.drawable.ic_alert_white, getString(R.string.error_unknown), true, new LoadingDialog.OnHideListener() {
                @Override
                public void onHide() {
                    finish();
                }
            });
        } else {
            init();
            // The task first runs after 5000 ms and then every 5000 ms; the Handler is built here
            // on the main thread, so the load it triggers runs where views may be changed.
            timer = new Timer();
            final Handler timerHandler = new Handler() {
                public void handleMessage(android.os.Message msg) {
                    if (msg.what == 1) {
                        CommonUtils.ignore("timer load from netWork");
                        loadMessagesFromNetwork(true);
                    }
                    super.handleMessage(msg);
                }
            };
            TimerTask task = new TimerTask() {
                public void run() {
                    android.os.Message message = new android.os.Message();
                    message.what = 1;
                    timerHandler.sendMessage(message);
                }
            };
            this.timer.schedule(task, 5000, 5000);
            this.msgPushReceiver = new MsgPushReceiver();
            // The receiver is registered only in this branch, which is why onDestroy checks it for
            // null.
            registerReceiver(msgPushReceiver, new IntentFilter(MessageReceiver.msgNotifyAction));
            // Asks the server whether this user can chat; notSupport covers the input, hides the
            // goods card and shows the server's message, while error leaves the cover as it is.
            MessageUtils.isUserSupportChat(context, toUserId, new MessageUtils.SupportCallBack() {
                @Override
                public void support(String msg) {
                    disableCover.setVisibility(View.GONE);
                }

                @Override
                public void notSupport(String msg) {
                    disableCover.setVisibility(View.VISIBLE);
                    goodsWrap.setVisibility(View.GONE);
                    final AlertDialog dialog = new AlertDialog(context);
                    dialog.build();
                    dialog.setMessage(msg);
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }

                @Override
                public void error(String error) {
                }
            });
        }
        // The report button is set up even when toUserId is 0; login is checked only when it is
        // tapped.
        reportBtn.setVisibility(View.VISIBLE);
        reportBtn.setText(R.string.report);
        reportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mApp.isLogin()) {
                    ShareDialogs.showReportDialog((Activity) context, MessagePageNewActivity.this.toUserId, 1);
                } else {
                    AccountUtils.showLoginConfirmDialog(context);
                }
            }
        });
    }

    /**
     * Refreshes from the server when a broadcast carries a chat whose toUserId is this
     * conversation's; other chats are ignored.
     */
    public class MsgPushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            Chat chat = (Chat) intent.getSerializableExtra("chat");
            if (chat != null && chat.getToUserId() == toUserId) {
                loadMessagesFromNetwork(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (msgPushReceiver != null) {
            try {
                unregisterReceiver(msgPushReceiver);
            } catch (Exception e) {

            }
        }
        try {
            this.syncAvatars();
        } catch (Exception e) {

        }
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Bound to the title bar's back area by ViewUtils.inject.
     */
    @OnClick(R.id.title_ll_left)
    public void onFinish(View view) {
        finish();
    }

    /**
     * Compresses the camera photo and hands the result to sendPic; a new task is created per
     * photo, so tagPic starts null and is built from the file.
     */
    private class CompressImageTask extends AsyncTask<File, String, String> {
        TagPic tagPic;

        @Override
        protected String doInBackground(File... params) {
            if (tagPic == null) {
                tagPic = new TagPic();
                tagPic.setLocalDir(params[0].getAbsolutePath());
            }
            // Takes the file name after the last slash: /dir/ww_1.jpg gives ww_1.jpg and the
            // target compress_ww_1.jpg in the external cache directory.
            String imgName = params[0].getAbsolutePath().substring(params[0].getAbsolutePath().lastIndexOf("/") + 1);
            File file = new File(getExternalCacheDir() + "/compress_" + imgName);
            // An existing compressed file with that name is reused instead of compressing again.
            if (file.exists()) {
                return file.getAbsolutePath();
            }
            boolean isSuccess = ImageUtils.compressImage(params[0].getAbsolutePath(), file);
            if (isSuccess) {
                return file.toString();
            } else {
                // If compression fails the original photo path is used, so the picture is still
                // sent.
                return params[0].getAbsolutePath();
            }
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            // onPostExecute runs on the main thread, so sendPic may change views.
            tagPic.setMinDir(path);
            sendPic(tagPic);
        }
    }

    /**
     * Creates or updates the conversation row for the current user and toUserId; a new row takes
     * its title and picture from the intent's nickname and avatar and starts with notRead 0.
     * Logged-out users are skipped.
     */
    public void saveChat(String content) {
        if (!mApp.isLogin()) {
            return;
        }
        Chat c = Chat.findChatFromDb(context, mApp.getUser_2().getId(), toUserId);
        if (c == null) {
            Chat chat = new Chat();
            chat.setContent(content);
            chat.setDate(new Date().getTime() / 1000);
            chat.setPic(this.avatar);
            chat.setTitle(this.nickname);
            chat.setType(0);
            chat.setNotRead(0);
            chat.setUserId(mApp.getUser_2().getId());
            chat.setToUserId(toUserId);
            Chat.saveChatToDb(context, chat);
            Chat.saveChatToDb(context, chat);
        } else {
            c.setDate(new Date().getTime() / 1000);
            c.setContent(content);
            Chat.upateChatToDb(context, c);
        }
    }

    /**
     * Upserts by current user id and message id: an existing row is passed with i to
     * Message.fillMessage and updated, otherwise i is inserted. No current user means nothing is
     * stored.
     */
    public void saveToDb(Message i) {
        if (mApp.getUser_2() == null) {
            return;
        }
        Message m = Message.findMessageFromDb(context, mApp.getUser_2().getId(), i.getMessageId());
        if (m != null) {
            Message.fillMessage(i, m);
            Message.upateMessageToDb(context, m);
        } else {
            Message.saveMessageToDb(context, i);
        }
    }

    /**
     * Sorts ascending by date in seconds; Collections.sort is stable, so messages from the same
     * second keep their current relative order.
     */
    public void sortList() {
        Collections.sort(messages, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                return ((Message) o1).getDate().compareTo(((Message) o2).getDate());
            }
        });
    }
}
