// Stand-in for the EaseUI library's EaseMessageAdapter: the rows of a chat's messages (built in code); mMsgList holds the server history the app fetched.
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.HistImMsgBeam;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EaseMessageAdapter extends BaseAdapter {
    /** The latest server history page that a list screen fetched (BusinConsultationFragment). */
    public static List<HistImMsgBeam.DataBean.ResultBean> mMsgList = new ArrayList<>();

    public interface MessageListItemClickListener {
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }

    private final Context context;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    private List<EMMessage> messages = new ArrayList<>();
    private MessageListItemClickListener itemClickListener;

    /**
     * EaseUI's adapter is built for one conversation and loads that conversation's messages
     * itself; this stub holds no conversation and shows only the list passed to refresh.
     */
    public EaseMessageAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

    public void refresh(List<EMMessage> list) {
        messages = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is only a name-and-time line over a text bubble, with no avatar image, so the
        // avatar click callbacks fire from the name line instead.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = dp(8);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            TextView name = new TextView(context);
            name.setTextSize(12);
            name.setTextColor(Color.parseColor("#757575"));
            TextView bubble = new TextView(context);
            bubble.setTextSize(15);
            bubble.setTextColor(Color.parseColor("#212121"));
            bubble.setPadding(dp(10), dp(6), dp(10), dp(6));
            row.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(bubble, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final EMMessage message = messages.get(position);
        boolean mine = message.getFrom() != null && message.getFrom().equals(EMClient.getInstance().getCurrentUser());
        TextView name = (TextView) row.getChildAt(0);
        TextView bubble = (TextView) row.getChildAt(1);
        row.setGravity(mine ? Gravity.END : Gravity.START);
        name.setText((mine ? "我" : EaseUserUtils.getUserNick(message.getFrom())) + "  " + timeFormat.format(new Date(message.getMsgTime())));
        // Only text bodies are shown; any other body leaves the bubble empty, where EaseUI's
        // adapter has its own row types for images, voice, files and the like.
        CharSequence text = message.getBody() instanceof EMTextMessageBody
                ? EaseSmileUtils.getSmiledText(context, ((EMTextMessageBody) message.getBody()).getMessage()) : "";
        bubble.setText(text);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(6));
        background.setColor(Color.parseColor(mine ? "#C8E6C9" : "#ECEFF1"));
        bubble.setBackground(background);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onUserAvatarClick(message.getFrom());
                }
            }
        });
        name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onUserAvatarLongClick(message.getFrom());
                }
                return true;
            }
        });
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleClick(message);
                }
            }
        });
        bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleLongClick(message);
                }
                return true;
            }
        });
        return row;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
