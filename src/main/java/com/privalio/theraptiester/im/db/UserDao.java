package com.privalio.theraptiester.im.db;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;
import com.privalio.WAApplication;
import com.privalio.db.IMUserBean;
import com.privalio.db.IMUserBeanDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat contacts in the app's IMUSER_BEAN table, one row per chat username. The table lives in
 * the app's greenDAO session, so the context is not needed.
 */
public class UserDao {

    public UserDao(Context context) {
    }

    /** Saves the contacts; a contact already saved is replaced by the new nickname and avatar. */
    public void saveContactList(List<EaseUser> contactList) {
        IMUserBeanDao dao = WAApplication.getDaoSession().getIMUserBeanDao();
        for (EaseUser user : contactList) {
            dao.insertOrReplace(new IMUserBean(user.getAvatar(), user.getNickname(), "chat",
                    user.getUsername(), null, null, null));
        }
    }

    /** The saved contacts by chat username. */
    public Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> users = new HashMap<>();
        for (IMUserBean bean : WAApplication.getDaoSession().getIMUserBeanDao().loadAll()) {
            EaseUser user = new EaseUser(bean.getHxUsername());
            user.setNickname(bean.getNick());
            user.setAvatar(bean.getAvatar());
            users.put(bean.getHxUsername(), user);
        }
        return users;
    }
}
