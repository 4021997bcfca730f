// Stand-in for the Hyphenate chat SDK's EMGroupManager: the chat record holds no groups.
package com.hyphenate.chat;

public class EMGroupManager {
    /** Loads the groups of the logged-in account; the record has none, so there is nothing to load. */
    public void loadAllGroups() {
    }
}
