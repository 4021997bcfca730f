/*
 * Runs one conversation screen on the Hyphenate chat SDK. onCreate reads the arguments, opens or
 * creates the conversation and registers for sticky EventBus events; onCreateView finds the views,
 * shows the order card for a paid chat, sets whether input shows, loads the messages and sends the
 * paid question once. While resumed, a message listener and a contact listener post redraws to the
 * main thread, and shown messages are marked read. Every send goes through sendMessage, which
 * copies the ext attributes onto the message, and isReadOnly decides whether input shows, which
 * the sticky events can change later.
 */
package com.privalio.theraptiester.im;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.domain.EventShowMenu;
import com.hyphenate.easeui.domain.ExtBean;
import com.hyphenate.easeui.model.TakeAskBean;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.privalio.R;
import com.privalio.utils.SPUtils;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen of one conversation: its messages, a text input and a send button. ChatActivity
 * passes its intent extras as the arguments: userId (the peer's chat username), chatType, ext (the
 * attributes every message carries), isType ("1" may chat, "2" may not), status, and for a chat
 * opened right after paying (type 100) the order with its question text (content) and photos (pic).
 */
public class NoticeEaseUiFragment extends Fragment {
    /** The "type" of a chat opened right after paying (PayActivity.CAN_READ_AND_WRITE). */
    private static final int TYPE_ORDER = 100;
    /** ChatActivity.JUST_READ_ID, posted sticky when the chat is opened to read the history. */
    private static final int JUST_READ_ID = 1;

    /**
     * Optional hooks: mHelper is set only when a subclass implements this interface itself, and
     * every call site skips the hook when mHelper is null.
     */
    public interface EaseChatFragmentHelper {
        EaseCustomChatRowProvider onSetCustomChatRowProvider();

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        /** Adds the sender's own attributes to a message about to be sent. */
        void onSetMessageAttributes(EMMessage message);
    }

    /**
     * Also the conversation id that onMessageReceived compares against to pick out this chat's
     * messages.
     */
    protected String toChatUsername;
    protected EMConversation conversation;
    private EaseChatFragmentHelper mHelper;
    private ExtBean mExtBean;
    private String mIsType;
    private int mStatus;
    /**
     * 0 when the arguments carry no type; only TYPE_ORDER is tested.
     */
    private int mType;
    private TakeAskBean.DataBean.OrderBean mOrder;
    private ArrayList<String> mPic;
    private String mContent;
    /** Set by the sticky JUST_READ_ID event. */
    private boolean mJustRead;
    /** Set by EventShowMenu, which ChatActivity posts when it closes the consultation. */
    private boolean mClosed;
    /**
     * True between onResume and onPause; refreshList marks messages read only then.
     */
    private boolean mResumed;

    private TextView mTv_title;
    private LinearLayout mLl_order;
    private TextView mTv_order_code;
    private TextView mTv_order_content;
    private LinearLayout mLl_order_pics;
    private ListView mLv_messages;
    private TextView mTv_read_only;
    private LinearLayout mLl_input;
    private EditText mEt_message;
    private Button mBtn_send;
    private EaseMessageAdapter mAdapter;

    /**
     * Bound to the main looper so work arriving on SDK or sync threads can be moved onto the
     * thread that owns the views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            // A refresh posted before onPause can still run after the view is gone; this check
            // keeps refreshList away from a destroyed layout.
            if (getView() != null) {
                refreshList();
            }
        }
    };

    private final EMMessageListener mMessageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // One refresh per batch is enough, since refreshList reloads the whole
                // conversation, so the first matching message posts it and the loop stops.
                if (toChatUsername != null && toChatUsername.equals(message.conversationId())) {
                    mHandler.post(mRefresh);
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /** New contact names (a sender's nickname) show at once. */
    private final DemoHelper.DataSyncListener mContactListener = new DemoHelper.DataSyncListener() {
        @Override
        public void onSyncComplete(boolean success) {
            // onSyncComplete runs on whichever thread called notifyContactsSyncListener, so the
            // view work is posted to the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        mTv_title.setText(EaseUserUtils.getUserNick(toChatUsername));
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments become an empty Bundle, so each read below falls back to its default:
        // null for strings and objects, 0 for status and type.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        toChatUsername = args.getString("userId");
        mExtBean = (ExtBean) args.getSerializable("ext");
        mIsType = args.getString("isType");
        mStatus = args.getInt("status", 0);
        mType = args.getInt("type", 0);
        mOrder = (TakeAskBean.DataBean.OrderBean) args.getSerializable("order");
        mPic = args.getStringArrayList("pic");
        mContent = args.getString("content");
        // mHelper stays null unless a subclass implements EaseChatFragmentHelper.
        if (this instanceof EaseChatFragmentHelper) {
            mHelper = (EaseChatFragmentHelper) this;
        }
        // The true argument makes the SDK create the conversation when it does not exist yet.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                conversationType(args.get("chatType")), true);
        // Sticky registration also delivers a JUST_READ_ID or EventShowMenu posted before this
        // fragment existed. Such an event may arrive before the view is built; updateInputState
        // then returns early and initView applies the flag later.
        EventBus.getDefault().registerSticky(this);
    }

    /** chatType comes as an EMConversationType, or from the conversation list as 2 (group) or 3 (chat room). */
    private static EMConversation.EMConversationType conversationType(Object chatType) {
        if (chatType instanceof EMConversation.EMConversationType) {
            return (EMConversation.EMConversationType) chatType;
        }
        // Integer.valueOf(2).equals avoids unboxing, so a null or non-Integer chatType falls
        // through to Chat. E.g. 3 gives ChatRoom; 1 or an absent value gives Chat.
        if (Integer.valueOf(2).equals(chatType)) {
            return EMConversation.EMConversationType.GroupChat;
        }
        if (Integer.valueOf(3).equals(chatType)) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notice_ease_ui_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTv_title = view.findViewById(R.id.notice_tv_title);
        mLl_order = view.findViewById(R.id.notice_ll_order);
        mTv_order_code = view.findViewById(R.id.notice_tv_order_code);
        mTv_order_content = view.findViewById(R.id.notice_tv_order_content);
        mLl_order_pics = view.findViewById(R.id.notice_ll_order_pics);
        mLv_messages = view.findViewById(R.id.notice_lv_messages);
        mTv_read_only = view.findViewById(R.id.notice_tv_read_only);
        mLl_input = view.findViewById(R.id.notice_ll_input);
        mEt_message = view.findViewById(R.id.notice_et_message);
        mBtn_send = view.findViewById(R.id.notice_btn_send);

        // mContactListener sets the title again when the contacts are saved, so a nickname that
        // arrives later replaces this one.
        mTv_title.setText(EaseUserUtils.getUserNick(toChatUsername));
        mTv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null) {
                    mHelper.onEnterToChatDetails();
                }
            }
        });
        mAdapter = new EaseMessageAdapter(getActivity());
        mAdapter.setItemClickListener(new EaseMessageAdapter.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                // With no helper, a bubble click is reported as not handled.
                return mHelper != null && mHelper.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                if (mHelper != null) {
                    mHelper.onMessageBubbleLongClick(message);
                }
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (mHelper != null) {
                    mHelper.onAvatarClick(username);
                }
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                if (mHelper != null) {
                    mHelper.onAvatarLongClick(username);
                }
            }
        });
        mLv_messages.setAdapter(mAdapter);
        mBtn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText(mEt_message.getText().toString().trim());
            }
        });
        // A type-100 chat without an order shows no card, and sendOrderCardIfDue sends nothing for
        // it.
        if (mType == TYPE_ORDER && mOrder != null) {
            showOrderCard();
        }
        // Runs once every view is found; a sticky event delivered during onCreate may already have
        // set mJustRead, which takes effect here.
        updateInputState();
        refreshList();
        sendOrderCardIfDue();
    }

    /** The order the user just paid for: its number, price, question and photos. */
    private void showOrderCard() {
        mLl_order.setVisibility(View.VISIBLE);
        // E.g. order code A1 with realTotal 12.345 shows 订单号：A1    ￥12.35, since setScale(2,
        // HALF_UP) rounds to cents; a null total shows the code alone.
        String code = "订单号：" + mOrder.getOrderCode();
        BigDecimal realTotal = mOrder.getRealTotal();
        if (realTotal != null) {
            code = code + "    ￥" + realTotal.setScale(2, RoundingMode.HALF_UP);
        }
        mTv_order_code.setText(code);
        mTv_order_content.setText(mContent);
        // Clears earlier thumbnails before adding one ImageView per photo path.
        mLl_order_pics.removeAllViews();
        if (mPic != null) {
            // 64 dp in pixels; e.g. at density 3 each photo is a 192 px square with a 24 px end
            // margin (size / 8).
            int size = (int) (64 * getResources().getDisplayMetrics().density);
            for (String path : mPic) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMarginEnd(size / 8);
                mLl_order_pics.addView(imageView, params);
                // Glide is tied to this fragment, so pending loads end with its lifecycle.
                Glide.with(this).load(path).into(imageView);
            }
        }
    }

    /**
     * ChatActivity leaves the paid order's id under send_card; the question then goes to the
     * therapist as the first message, once.
     */
    private void sendOrderCardIfDue() {
        // Nothing is sent into a chat that is read-only.
        if (mType != TYPE_ORDER || mOrder == null || isReadOnly()) {
            return;
        }
        // send_card holds the id of the order whose question is still owed. After a successful
        // send it is set to "0", which the order's id no longer matches, so reopening the chat
        // sends nothing again. A failed send leaves the id, so the next open tries again.
        if (mOrder.getId() == null || !mOrder.getId().equals(SPUtils.getValue("send_card", "send_card"))) {
            return;
        }
        // Without question text the message is the order code, e.g. 咨询订单：A1.
        String text = TextUtils.isEmpty(mContent) ? "咨询订单：" + mOrder.getOrderCode() : mContent;
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        // setExtAttributes runs after this and also writes orderId when the ext bean has one.
        message.setAttribute("orderId", mOrder.getId());
        sendMessage(message, new Runnable() {
            @Override
            public void run() {
                SPUtils.commitValue("send_card", "send_card", "0");
            }
        });
    }

    private void sendText(String text) {
        // The caller trims the text, so whitespace-only input counts as empty and only shows the
        // toast.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getActivity(), "请输入消息内容", Toast.LENGTH_SHORT).show();
            return;
        }
        sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername), new Runnable() {
            @Override
            public void run() {
                // The box is cleared only after success, so a failed text stays there to send
                // again.
                mEt_message.setText("");
            }
        });
    }

    /** Adds the ext attributes and the helper's, sends, and runs onSent on the main thread once stored. */
    private void sendMessage(EMMessage message, final Runnable onSent) {
        // createTxtSendMessage makes a single-chat message, so group and chat-room conversations
        // need the type set on it first.
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        // Ext attributes first, then the helper's, so a helper can replace any attribute of the
        // same name.
        setExtAttributes(message);
        if (mHelper != null) {
            mHelper.onSetMessageAttributes(message);
        }
        // The callback is attached before the send so no result can arrive without it.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnMain(onSent);
            }

            @Override
            public void onError(int code, final String error) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "发送失败：" + error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        // Refreshes right away so the outgoing message shows while it is still being sent.
        refreshList();
    }

    /** Every field of the ext bean that is set goes along as a message attribute of the same name. */
    private void setExtAttributes(EMMessage message) {
        if (mExtBean == null) {
            return;
        }
        putText(message, "name", mExtBean.getName());
        putText(message, "hxUsername", mExtBean.getHxUsername());
        putText(message, "headfsign", mExtBean.getHeadfsign());
        putText(message, "fromUid", mExtBean.getFromUid());
        putText(message, "businessKey", mExtBean.getBusinessKey());
        putText(message, "businessType", mExtBean.getBusinessType());
        putText(message, "aid", mExtBean.getAid());
        putText(message, "to", mExtBean.getTo());
        putText(message, "zid", mExtBean.getZid());
        putText(message, "toUid", mExtBean.getToUid());
        putText(message, "doctorName", mExtBean.getDoctorName());
        putText(message, "jobName", mExtBean.getJobName());
        putText(message, "doctorHxUsername", mExtBean.getDoctorHxUsername());
        putText(message, "doctorHeadfsign", mExtBean.getDoctorHeadfsign());
        putText(message, "orgName", mExtBean.getOrgName());
        putText(message, "orgAdmin", mExtBean.getOrgAdmin());
        putText(message, "doctorImgUrl", mExtBean.getDoctorImgUrl());
        putText(message, "hxOrgUsername", mExtBean.getHxOrgUsername());
        putText(message, "fromId", mExtBean.getFromId());
        putText(message, "toId", mExtBean.getToId());
        putText(message, "orderId", mExtBean.getOrderId());
        putText(message, "starfishUid", mExtBean.getStarfishUid());
        putText(message, "starfishName", mExtBean.getStarfishName());
        putText(message, "starfishHxUserName", mExtBean.getStarfishHxUserName());
        putText(message, "starfishHeadfsign", mExtBean.getStarfishHeadfsign());
        // utype and messageType are written unconditionally, unlike the strings above; bigTime
        // only when it is present.
        message.setAttribute("utype", mExtBean.getUtype());
        message.setAttribute("messageType", mExtBean.getMessageType());
        if (mExtBean.getBigTime() != null) {
            // longValue() makes the attribute a long.
            message.setAttribute("bigTime", mExtBean.getBigTime().longValue());
        }
    }

    private static void putText(EMMessage message, String name, String value) {
        // A null value adds no attribute at all, rather than an empty one.
        if (value != null) {
            message.setAttribute(name, value);
        }
    }

    /**
     * No writing once the consultation is over (status 11 awaiting review, 15 finished, or closed
     * just now), when the server said chatting is not allowed (isType "2"), or when the chat was
     * opened to read the history and nothing in the arguments allows writing (an order chat,
     * status 10 of an institution or notice chat, isType "1").
     */
    private boolean isReadOnly() {
        // E.g. status 10, isType absent, opened with JUST_READ_ID: not closed, not 11 or 15, not
        // "2", so the second rule decides; mJustRead is true and the type is 0, but status is 10,
        // so writing stays allowed. With status 0 instead, the same chat is read-only.
        if (mClosed || mStatus == 11 || mStatus == 15 || "2".equals(mIsType)) {
            return true;
        }
        return mJustRead && mType != TYPE_ORDER && mStatus != 10 && !"1".equals(mIsType);
    }

    private void updateInputState() {
        // Sticky events can call this from onCreate, before the views exist; it then does nothing
        // and initView applies the state.
        if (mLl_input == null) {
            return;
        }
        boolean readOnly = isReadOnly();
        mLl_input.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        mTv_read_only.setVisibility(readOnly ? View.VISIBLE : View.GONE);
    }

    /** Shows the conversation's messages; while on screen they count as read. */
    private void refreshList() {
        if (mResumed) {
            // Only while resumed, so a refresh while the screen is paused leaves new messages
            // unread.
            conversation.markAllMessagesAsRead();
        }
        mAdapter.refresh(conversation.getAllMessages());
        // getCount() - 1 is the index of the newest message, so the list jumps to the bottom.
        mLv_messages.setSelection(mAdapter.getCount() - 1);
    }

    private void runOnMain(Runnable runnable) {
        // SDK callbacks come on the SDK's own threads; a call already on the main thread runs at
        // once instead of waiting in the queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    public void onEventMainThread(Integer id) {
        // Every Integer posted on the bus reaches here; only JUST_READ_ID is acted on, and
        // removing the sticky copy keeps it from making later chat screens read-only.
        if (id == JUST_READ_ID) {
            mJustRead = true;
            EventBus.getDefault().removeStickyEvent(id);
            updateInputState();
        }
    }

    public void onEventMainThread(EventShowMenu event) {
        // Any EventShowMenu makes the chat read-only for the rest of this fragment's life; nothing
        // sets mClosed back.
        mClosed = true;
        updateInputState();
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        // Listeners are attached only while resumed; messages that arrived during a pause show
        // through the refreshList below.
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
        DemoHelper.getInstance().addSyncContactListener(mContactListener);
        refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
        DemoHelper.getInstance().removeSyncContactListener(mContactListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches registerSticky in onCreate, so sticky events keep arriving while the fragment is
        // paused.
        EventBus.getDefault().unregister(this);
    }

    /** Back leaves the chat. */
    public void onBackPressed() {
        // Finishes the host activity, not just this fragment.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
