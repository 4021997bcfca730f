/*
 * Static helpers for the IMUserBean table that fetch the DaoSession from WAApplication on each
 * call and key every lookup on hxUsername. Insert, delete and update each run queryItem first and
 * act only when the row's presence fits the operation, logging and skipping otherwise, so
 * inserting an existing user never overwrites it.
 */
package com.privalio.db;

import android.util.Log;

import com.privalio.WAApplication;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class DBUtils {
    private static final String TAG = "DBUtils";
    public static void insert(IMUserBean bean){
        DaoSession daoSession = WAApplication.getDaoSession();
        IMUserBean imUserBean = queryItem(bean.getHxUsername());
        if(imUserBean==null) {
            daoSession.insert(bean);
        } else {
            Log.d(TAG, "insert: 已经存在");
        }
    }
    public static List<IMUserBean> queryAll(){
        DaoSession daoSession = WAApplication.getDaoSession();
        List<IMUserBean> imUserBeans = daoSession.loadAll(IMUserBean.class);
        return imUserBeans;
    }
    public static void deleteItem(IMUserBean bean){
        DaoSession daoSession = WAApplication.getDaoSession();
        IMUserBean imUserBean = queryItem(bean.getHxUsername());
        if(imUserBean!=null) {
            daoSession.delete(bean);
        } else {
            Log.d(TAG, "deleteItem: 不存在");
        }
    }
    public static boolean updateItem(IMUserBean bean,String content){
        DaoSession daoSession = WAApplication.getDaoSession();
        IMUserBean imUserBean = queryItem(bean.getHxUsername());
        if(imUserBean!=null) {
            // Content is set on the caller's bean and the whole bean is written, so its other
            // fields replace the stored ones, not just Content.
            bean.setContent(content);
            daoSession.update(bean);
            return true;
        } else {
            Log.d(TAG, "updateItem: 不存在");
            return false;
        }
    }
    public static IMUserBean queryItem(String hxUsername){
        // A null name returns null without querying; unique() returns null when no row matches and
        // throws if several match, which the primary key on HX_USERNAME rules out.
        if (hxUsername != null) {
            Log.d(TAG, "queryItem: hxusername"+hxUsername);
            DaoSession daoSession = WAApplication.getDaoSession();
            QueryBuilder<IMUserBean> queryBuilder = daoSession.queryBuilder(IMUserBean.class);
            Query<IMUserBean> query = queryBuilder.where(IMUserBeanDao.Properties.HxUsername.eq(hxUsername)).build();
            IMUserBean imUserBean = query.unique();
            return imUserBean;

        }
        return null;
    }
}
