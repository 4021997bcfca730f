// Stand-in for the EaseUI library's EaseDingMessageHelper: the read acknowledgements kept per conversation.
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMConversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EaseDingMessageHelper {
    private static EaseDingMessageHelper sInstance;
    private final Map<String, List<String>> mAcks = new HashMap<>();

    public static synchronized EaseDingMessageHelper get() {
        if (sInstance == null) {
            sInstance = new EaseDingMessageHelper();
        }
        return sInstance;
    }

    /** Drops the acknowledgements of the conversation. */
    public synchronized void delete(EMConversation conversation) {
        mAcks.remove(conversation.conversationId());
    }
}
