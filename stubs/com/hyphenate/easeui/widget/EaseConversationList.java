// Stand-in for the EaseUI library's EaseConversationList: a list of chat conversations (rows built in code).
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EaseConversationList extends ListView {
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    private List<EMConversation> conversations = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                int pad = (int) (12 * getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad, pad, pad);
                TextView title = new TextView(getContext());
                title.setTextSize(16);
                title.setTextColor(Color.parseColor("#212121"));
                TextView last = new TextView(getContext());
                last.setTextSize(14);
                last.setTextColor(Color.parseColor("#757575"));
                last.setSingleLine(true);
                row.addView(title);
                row.addView(last);
            }
            EMConversation conversation = conversations.get(position);
            EMMessage message = conversation.getLastMessage();
            int unread = conversation.getUnreadMsgCount();
            String title = EaseUserUtils.getUserNick(conversation.conversationId());
            if (unread > 0) {
                // EaseUI's own row shows the unread count in a badge by the avatar; this stub
                // appends it to the name.
                title = title + "  (" + unread + "条未读)";
            }
            ((TextView) row.getChildAt(0)).setText(title);
            CharSequence text = "";
            if (message != null) {
                String body = message.getBody() instanceof EMTextMessageBody
                        ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
                // EaseUI's own list puts a relative timestamp in its own view and a digest of
                // non-text messages in the text; this stub prints a fixed month-day time and an
                // empty body for anything but text.
                text = EaseSmileUtils.getSmiledText(getContext(), timeFormat.format(new Date(message.getMsgTime())) + "  " + body);
            }
            ((TextView) row.getChildAt(1)).setText(text);
            return row;
        }
    };

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    /** Shows these conversations. */
    public void setConversationList(List<EMConversation> list) {
        conversations = list;
        adapter.notifyDataSetChanged();
    }

    public EMConversation getItem(int position) {
        return conversations.get(position);
    }
}
