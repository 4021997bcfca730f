package com.privalio.theraptiester.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.privalio.theraptiester.im.db.UserDao;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Chat set-up and the chat contacts (the accounts the user talks to, with their nickname and
 * avatar). Contacts are kept in memory in contactList and in the database through UserDao.
 */
public class DemoHelper {
    private static final String PREFS = "demo_helper";
    private static DemoHelper instance;

    /** The cached contacts by chat username; getContactList() fills it. */
    public Map<String, EaseUser> contactList;

    private Context appContext;
    private DemoModel demoModel;
    private UserProfileManager userProManager;
    private final List<DataSyncListener> syncContactsListeners = new CopyOnWriteArrayList<>();

    /** Told when the contacts were saved, e.g. so a chat screen shows the new names. */
    public interface DataSyncListener {
        void onSyncComplete(boolean success);
    }

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * Called from the app's onCreate: starts EaseUI and lets it name chat accounts from the
     * current user's profile and the contacts.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        demoModel = new DemoModel();
        userProManager = new UserProfileManager();
        contactList = null;
        EaseUI.getInstance().init(appContext);
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });
    }

    private EaseUser getUserInfo(String username) {
        if (username != null && username.equals(getCurrentUserName())) {
            return userProManager.getCurrentUserInfo();
        }
        return getContactList().get(username);
    }

    /** The contacts; once contacts have been saved, an empty cache is filled from the database. */
    public Map<String, EaseUser> getContactList() {
        if (contactList == null) {
            contactList = new Hashtable<>();
        }
        if (contactList.isEmpty() && demoModel.isContactSynced()) {
            contactList.putAll(new UserDao(appContext).getContactList());
        }
        return contactList;
    }

    public DemoModel getModel() {
        return demoModel;
    }

    public UserProfileManager getUserProfileManager() {
        return userProManager;
    }

    /** The chat username that the profile in getUserProfileManager() belongs to. */
    public void setCurrentUserName(String username) {
        prefs().edit().putString("current_username", username).apply();
    }

    public String getCurrentUserName() {
        return prefs().getString("current_username", null);
    }

    public void addSyncContactListener(DataSyncListener listener) {
        syncContactsListeners.add(listener);
    }

    public void removeSyncContactListener(DataSyncListener listener) {
        syncContactsListeners.remove(listener);
    }

    public void notifyContactsSyncListener(boolean success) {
        for (DataSyncListener listener : syncContactsListeners) {
            listener.onSyncComplete(success);
        }
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether the contacts have been saved to the database. */
    public class DemoModel {
        public void setContactSynced(boolean synced) {
            prefs().edit().putBoolean("contact_synced", synced).apply();
        }

        public boolean isContactSynced() {
            return prefs().getBoolean("contact_synced", false);
        }
    }

    /** The logged-in user's own nickname and avatar, as shown in chats. */
    public class UserProfileManager {
        public void updateCurrentUserNickName(String nickname) {
            prefs().edit().putString("current_user_nick", nickname).apply();
        }

        public void setCurrentUserAvatar(String avatar) {
            prefs().edit().putString("current_user_avatar", avatar).apply();
        }

        public EaseUser getCurrentUserInfo() {
            EaseUser user = new EaseUser(getCurrentUserName());
            user.setNickname(prefs().getString("current_user_nick", null));
            user.setAvatar(prefs().getString("current_user_avatar", null));
            return user;
        }
    }
}
