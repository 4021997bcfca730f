// Stand-in for the EaseUI library's EaseAtMessageHelper: the groups holding a message that @-mentions the user.
package com.hyphenate.easeui.model;

import java.util.HashSet;
import java.util.Set;

public class EaseAtMessageHelper {
    private static EaseAtMessageHelper sInstance;
    private final Set<String> mAtMeGroups = new HashSet<>();

    public static synchronized EaseAtMessageHelper get() {
        if (sInstance == null) {
            sInstance = new EaseAtMessageHelper();
        }
        return sInstance;
    }

    public synchronized void removeAtMeGroup(String groupId) {
        mAtMeGroups.remove(groupId);
    }
}
