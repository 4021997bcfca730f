// Stand-in for the EaseUI library's EaseCustomChatRowProvider: a chat screen's own row kinds (the app supplies none).
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
