package com.privalio;

import android.app.Application;
import android.os.Build;

import com.privalio.data.okhttp.ApiService;
import com.privalio.db.DaoMaster;
import com.privalio.db.DaoSession;
import com.privalio.theraptiester.im.DemoHelper;
import com.privalio.utils.LocationService;
import com.privalio.utils.SPUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.greendao.database.Database;

import java.nio.charset.Charset;
import java.util.UUID;

import cn.jpush.android.api.JPushInterface;

/**
 * 全局Application：常量、数据库、聊天、推送、统计、定位和微信的初始化
 */
public class WAApplication extends Application {

    /**
     * 微信开放平台AppID，登录和微信支付共用
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 友盟AppKey
     */
    private static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";

    /**
     * 客服电话
     */
    public static final String PHONE = "400-000-0000";

    /**
     * 未设置 oss.endpoint 时的图片域名
     */
    private static final String DEFAULT_OBJECT_HOST = "https://assets.example";

    /**
     * Object URLs without a trailing slash: the code appends "/" + key.
     */
    public static String DEFOULTPICAILURL;
    public static String PICAILTherapisURL;
    /**
     * The same host with a trailing slash: the code appends the key directly.
     */
    public static String PICAILURL;

    /**
     * OSS key prefixes (头像、咨询病例图片、微帖图片). Each ends with "/", so a name or a
     * date folder follows directly.
     */
    public static final String P_BUCKETNAME_HEADSEIGN = "prod/headfsign/";
    public static final String P_BUCKETNAME_CASE = "prod/caseinquiry/";
    public static final String P_BUCKETNAMET_PUTARTICLE = "prod/question/";

    /**
     * Share links; the shared object's id is appended.
     */
    public static final String SHARE_PRIVATE_THERAPTISTER = ApiService.Web_url + "/wsite/views/share/doctorShare.html?id=";
    public static final String SHARE_PRIVATE_THERAPIS = ApiService.Web_url + "/wsite/views/share/orgShare.html?id=";
    public static final String SHARE_PRIVATE_THERAPIS_ARTICLE = ApiService.Web_url + "/wsite/views/share/questionShare.html?id=";

    /**
     * 默认头像
     */
    public static final int DEFOULTPIC = R.drawable.defaultheadfsign1;

    /**
     * bindType values of a withdrawal account.
     */
    public static final String ALIPAY = "alipay";
    public static final String CARD = "card";

    /**
     * True until a login in this process; GetPhoneNumActivity clears it.
     */
    public static boolean ISDROP = true;

    /**
     * Set while a WeChat payment is under way, so PayActivity verifies the order when it resumes.
     */
    public static boolean isWeixinPay = false;

    public static IWXAPI wx_api;

    private static WAApplication instance;

    private static DaoSession daoSession;

    public LocationService locationService;

    static {
        readHosts();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SPUtil.init(this);
        // The settings may change between runs in one process, so they are read again here.
        readHosts();
        initDatabase();

        UMConfigure.init(this, UMENG_APPKEY, "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        JPushInterface.init(this);
        DemoHelper.getInstance().init(this);

        locationService = new LocationService(getApplicationContext());

        wx_api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        wx_api.registerApp(APP_ID);
    }

    public static WAApplication getInstance() {
        return instance;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    private void initDatabase() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "privalio.db");
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    /**
     * Uploaded objects are served at endpoint/key (a domain bound to the bucket): the endpoint is
     * the "oss.endpoint" setting.
     */
    private static void readHosts() {
        String host = System.getProperty("oss.endpoint", DEFAULT_OBJECT_HOST);
        DEFOULTPICAILURL = host;
        PICAILTherapisURL = host;
        PICAILURL = host + "/";
    }

    /**
     * A device id built from the build properties, so it needs no permission and stays the same
     * across installs on one device.
     */
    public static String getUniquePsuedoID() {
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(device.getBytes(Charset.forName("UTF-8"))).toString();
    }
}
