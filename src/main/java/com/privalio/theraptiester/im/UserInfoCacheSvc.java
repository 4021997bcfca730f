/*
 * Static helpers that read and write cached chat user records through DBUtils. The constructor
 * stores a DaoSession that none of these methods use.
 */
package com.privalio.theraptiester.im;

import android.util.Log;

import com.privalio.WAApplication;
import com.privalio.db.DBUtils;
import com.privalio.db.DaoSession;
import com.privalio.db.IMUserBean;

import java.util.List;

public class UserInfoCacheSvc {
    private static final String TAG = "UserInfoCacheSvc";
    private  DaoSession daoSession;

    public UserInfoCacheSvc() {
        daoSession = WAApplication.getDaoSession();
    }

    /**
     * 查询数据库中缓存的全部用户信息，没有数据时返回 null
     * @return
     */
    public static List<IMUserBean> getAllList() {
        // Null from the query becomes a logged null. An empty list is returned as it is.
        List<IMUserBean> list = DBUtils.queryAll();
        if (list != null) {
            return list;
        }
        Log.d(TAG, "getAllList数据库查询没数据  (接受到消息)");
        return null;
    }

    /**
     * 通过 chatusername 查询用户信息
     * @param chatusername
     * @return*/

    public static IMUserBean getByChatUserName(String chatusername) {
        return DBUtils.queryItem(chatusername);
    }

    /**
     * 保存用户信息到数据库，始终返回 false
     * @param nickName
     * @param avatar
     * @param chatUserName
     * @return*/
    public static boolean createOrUpdate(String nickName, String avatar, String chatUserName) {
        IMUserBean bean = new IMUserBean(nickName,avatar,chatUserName);
        // The record is built from the three values and passed on. The result of the write is not
        // checked.
        DBUtils.updateItem(bean,null);
        return false;
    }
}
