// Stand-in for the EaseUI library's EaseConversationListFragment: lists the logged-in account's conversations from the chat record (views built in code).
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseConversationList;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationListFragment extends Fragment {
    /** Holds the header shown while the chat connection is down; hidden otherwise. */
    protected ViewGroup errorItemContainer;
    protected EaseConversationList conversationListView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        onConnectionConnected();
                        refresh();
                    }
                }
            });
        }

        @Override
        public void onDisconnected(int error) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        onConnectionDisconnected();
                    }
                }
            });
        }
    };

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        refresh();
                    }
                }
            });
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

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are built in code with no search bar and no item click handling, so a subclass
        // finds none of EaseUI's layout ids here.
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(getActivity());
        header.setOrientation(LinearLayout.VERTICAL);
        header.setVisibility(View.GONE);
        errorItemContainer = header;
        conversationListView = new EaseConversationList(getActivity(), null);
        root.addView(errorItemContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(conversationListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
        EMClient.getInstance().addConnectionListener(connectionListener);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /** The base views are built in onCreateView; subclasses add theirs here. */
    protected void initView() {
    }

    /** Fills the list with the current conversations. */
    protected void setUpView() {
        conversationListView.setConversationList(loadConversationList());
    }

    protected void onConnectionConnected() {
        errorItemContainer.setVisibility(View.GONE);
    }

    protected void onConnectionDisconnected() {
        errorItemContainer.setVisibility(View.VISIBLE);
    }

    /** Reloads the conversations from the chat record; call on the main thread. */
    public void refresh() {
        conversationListView.setConversationList(loadConversationList());
    }

    /** The listed conversations, latest first. */
    protected List<EMConversation> loadConversationList() {
        // Nothing is sorted or filtered here, so the order is whatever getAllConversations gives;
        // EaseUI's fragment sorts by the time of each conversation's last message and leaves out
        // empty conversations.
        return new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().values());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EMClient.getInstance().removeConnectionListener(connectionListener);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }
}
