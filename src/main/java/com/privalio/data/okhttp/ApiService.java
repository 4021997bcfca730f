/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at runtime from
 * the annotations. Most methods POST a caller-built RequestBody to a relative path and return an
 * RxJava Observable, which sends nothing until it is subscribed. The sns calls and toWeiChatLogin
 * return a Retrofit Call instead, which runs only on execute or enqueue, and each Call instance
 * can run only once. Methods returning ResponseBody leave parsing to the caller. Those returning
 * AppLay, YanNUm or the token types depend on a converter registered on the Retrofit instance.
 */
package com.privalio.data.okhttp;

import com.privalio.login.bean.AppLay;
import com.privalio.login.bean.GetToken;
import com.privalio.login.bean.RefreshToken;
import com.privalio.login.bean.WeiChatUserInfo;
import com.privalio.login.bean.YanAccessToken;
import com.privalio.login.bean.YanNUm;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Interface fields are implicitly public static final. This value ends with '/', which
     * Retrofit requires of a base URL. With it as the base, a path like 'doctor/list' resolves
     * inside the api/ directory, while a path starting with '/' would drop the api/ segment.
     */
    String url = "https://www.app-host.example/api/";

    /**
     * Same host as url but without the api/ segment or a trailing slash, so it cannot be passed to
     * Retrofit as a base URL as it stands.
     */
    String Web_url = "https://www.app-host.example";

    /**
     * Ends in '/', so it is valid as a Retrofit base URL. The sns paths declared below, such as
     * sns/oauth2/access_token and sns/userinfo, reach this host only on a Retrofit instance built
     * with it, not on one built with url.
     */
    String wxUrl = "https://api.weixin.qq.com/";

    /**
     * Holds the same string as wxUrl. The two are separate constants, so changing one does not
     * change the other.
     */
    String toGetInfo = "https://api.weixin.qq.com/";

    //验证码登录
    @POST("security/captchaLogin?remember-me=true")
    Observable<ResponseBody> login(@Body RequestBody data);

    //退出登录
    @POST("logout")
    Observable<ResponseBody> autoLogin();

    //解绑微信
    @POST("bind/unbindweb")
    Observable<ResponseBody> autoWeiChatLogin(@Body RequestBody data);

    //查询是否绑定手机
    @POST("user/isbindwebandlogin")
    Observable<ResponseBody> isBindPhone(@Body RequestBody data);

    //微信登陆接口
    @POST("user/bindWeb?rember-me=true")
    Call<ResponseBody> toWeiChatLogin(@Body RequestBody data);

    //获取微信access_token
    @GET("sns/oauth2/access_token?")
    Call<ResponseBody> getAccess_Token(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grant_type);

    //检测微信access_token是否有效
    @GET("sns/auth?")
    Call<ResponseBody> checkAccessToken(@Query("access_token") String access_token, @Query("openid") String openid);

    //用于获取用户信息
    @GET("sns/userinfo?")
    Call<ResponseBody> getUserInfo(@Query("access_token") String access_token, @Query("openid") String openid);

    //刷新获取Refresk_Token
    @GET("sns/oauth2/refresh_token?")
    Call<ResponseBody> getRefresk_Token(@Query("appid") String appid, @Query("grant_type") String grant_type, @Query("refresh_token") String refresh_token);


    //获取验证码
    @POST("sms/authCode")
    Observable<YanNUm> getYanNum(@Body RequestBody data);

    //提现验证码
    @POST("sms/authCode")
    Observable<ResponseBody> yanMoneyTx(@Body RequestBody data);

    //获取个人信息
    @POST("user/myInfo")
    Observable<ResponseBody> getPersonInfo();

    //修改个人信息
    @POST("user/userInfo/modify")
    Observable<ResponseBody> tofixPerson(@Body RequestBody data);

    //完善个人信息
    @POST("user/complete")
    Observable<ResponseBody> userComplete(@Body RequestBody data);

    //修改手机号码
    @POST("user/username/change")
    Observable<ResponseBody> tofixPhone(@Body RequestBody data);

    //绑定界面
    @POST("accountbind/list")
    Observable<ResponseBody> getHasBindCardList();

    //获取绑定列表
    @POST("bind/list")
    Observable<ResponseBody> unbinSurface();

    //申请绑定
    @POST("accountbind/post")
    Observable<ResponseBody> toBind(@Body RequestBody data);

    //申请解绑
    @POST("accountbind/unbind")
    Observable<ResponseBody> toUnBind(@Body RequestBody data);

    //城市
    @POST("district/list")
    Observable<ResponseBody> getDistrictList(@Body RequestBody data);

    //搜索城市
    @POST("district/list")
    Observable<ResponseBody> searchCityData(@Body RequestBody data);

    //咨询类型列表
    @POST("caseinquirytype/alllist")
    Observable<ResponseBody> getQuestionListData();

    //查询入驻申请
    @POST("doctor/checkapply")
    Observable<ResponseBody> doctorCheckapply(@Body RequestBody data);

    //成为治疗师
    @POST("doctor/apply")
    Observable<AppLay> toApplay(@Body RequestBody data);

    //用户主页
    @POST("home/user")
    Observable<ResponseBody> getUserData(@Body RequestBody data);

    //治疗师主页
    @POST("home/doctor")
    Observable<ResponseBody> getTheraptisterPerson(@Body RequestBody data);

    //机构详情
    @POST("org/details")
    Observable<ResponseBody> getTheraptisPrivate(@Body RequestBody data);

    //治疗师列表
    @POST("doctor/list")
    Observable<ResponseBody> getTheraptisterList(@Body RequestBody data);

    //机构列表
    @POST("org/list")
    Observable<ResponseBody> tosearchTherapts(@Body RequestBody data);

    //治疗师详情
    @POST("doctor/details")
    Observable<ResponseBody> getTheraptisterPrivate(@Body RequestBody data);

    //我的提问治疗师列表
    @POST("question/mylist")
    Observable<ResponseBody> getTheraptisterWeiList(@Body RequestBody data);

    //语音订单详情
    @POST("order/audiodetail")
    Observable<ResponseBody> getOrderAudiodetail(@Body RequestBody data);

    //保存评价
    @POST("caseevaluate/save")
    Observable<ResponseBody> usderToSay(@Body RequestBody data);

    //开始呼叫
    @POST("order/begincall")
    Observable<ResponseBody> getOrderBegincall(@Body RequestBody data);

    //语音订单列表
    @POST("order/audioorders")
    Observable<ResponseBody> getOrderAudioorders(@Body RequestBody data);

    //语音订单准备
    @POST("order/audioready")
    Observable<ResponseBody> getOrderAaudioready(@Body RequestBody data);

    //检查呼叫
    @POST("order/checkcall")
    Observable<ResponseBody> getOrderCheckcall(@Body RequestBody data);

    //结束呼叫
    @POST("order/endcall")
    Observable<ResponseBody> getOrderEndcall(@Body RequestBody data);

    //咨询列表
    @POST("caseinquiry/myhistory")
    Observable<ResponseBody> getTheraptisterAskList(@Body RequestBody data);

    //咨询详情
    @POST("questionbrowse/details")
    Observable<ResponseBody> getWeiPrivate(@Body RequestBody data);

    //咨询提问列表
    @POST("questionbrowse/list")
    Observable<ResponseBody> getWeiList(@Body RequestBody data);

    //咨询点赞和取消
    @POST("questionbrowse/love")
    Observable<ResponseBody> toLoveOrUnLove(@Body RequestBody data);

    //知百科主页
    @POST("wiki/homepage")
    Observable<ResponseBody> getWikHomePage(@Body RequestBody data);

    //知百科频道列表
    @POST("wiki/channel")
    Observable<ResponseBody> getWikiChannel(@Body RequestBody data);

    //知百科文章按频道分页
    @POST("wiki/article")
    Observable<ResponseBody> getWikiArticle(@Body RequestBody data);

    //知百科文章列表
    @POST("wiki/article/list")
    Observable<ResponseBody> getWikiArticleList(@Body RequestBody data);

    //知百科文章点赞
    @POST("wiki/article/love")
    Observable<ResponseBody> getWikiArticleLove(@Body RequestBody data);

    //知百科文章详情
    @POST("wiki/article/detail")
    Observable<ResponseBody> getWikiArticleDetail(@Body RequestBody data);

    //回复保存
    @POST("questionanswer/save")
    Observable<ResponseBody> toThinkArticle(@Body RequestBody data);

    //回复点赞
    @POST("questionanswer/love")
    Observable<ResponseBody> toLoveOrAnswerLove(@Body RequestBody data);

    //回复删除
    @POST("questionanswer/delete")
    Observable<ResponseBody> toLoveOrAnswerDelete(@Body RequestBody data);

    //咨询提问保存
    @POST("question/save")
    Observable<ResponseBody> saveThinks(@Body RequestBody data);

    //咨询提问发布
    @POST("question/publish")
    Observable<ResponseBody> toPushThink(@Body RequestBody data);

    //咨询提问删除
    @POST("question/delete")
    Observable<ResponseBody> getQuestionDelete(@Body RequestBody data);

    //咨询举报
    @POST("questionbrowse/report")
    Observable<ResponseBody> reportThink(@Body RequestBody data);

    //历史回复列表
    @POST("questionanswer/list")
    Observable<ResponseBody> getAllThinks(@Body RequestBody data);

    //咨询，测量评价，付费语音列表
    @POST("order/myorders")
    Observable<ResponseBody> userOrdersData(@Body RequestBody data);

    //查询被收藏治疗师和机构列表
    @POST("associate/mylist")
    Observable<ResponseBody> getCollentData(@Body RequestBody data);

    //取消订单
    @POST("order/cancle")
    Observable<ResponseBody> toCancelOrder(@Body RequestBody data);

    //创建订单前查询是否可以修改
    @POST("order/check/create")
    Observable<ResponseBody> isCanChange(@Body RequestBody data);

    //结束订单
    @POST("order/endOrder")
    Observable<ResponseBody> toEndOrder(@Body RequestBody data);

    //用户删除我关注的治疗师或机构
    @POST("associate/handle")
    Observable<ResponseBody> toCollectData(@Body RequestBody data);

    //活跃度总数查询
    @POST("useravlog/myav")
    Observable<ResponseBody> getHuoyueNum(@Body RequestBody data);

    //活跃度列表查询
    @POST("useravlog/myavlist")
    Observable<ResponseBody> getHuoyueList(@Body RequestBody data);

    //优惠券列表查询
    @POST("coupon/mylist")
    Observable<ResponseBody> userYouhuiListData(@Body RequestBody data);

    //分享次数统计
    @POST("share/add")
    Observable<ResponseBody> toMeasureShareNum(@Body RequestBody data);
    //提现页面查询
    @POST("account/myaccount")
    Observable<ResponseBody> getTakeMoneyData(@Body RequestBody data);

    //邀请查询
    @POST("invite/list")
    Observable<ResponseBody> inviteList(@Body RequestBody data);

    //获取分享邀请码
    @POST("api.php?")
    Observable<ResponseBody> inviteShareUrl(@QueryMap Map<String, String> data);

    //优惠券查询查询
    @POST("order/orderdiscount")
    Observable<ResponseBody> chanceYouhui(@Body RequestBody data);

    //提现申请
    @POST("cashout/apply")
    Observable<ResponseBody> toTakeMonyTiX(@Body RequestBody data);

    //账户流水查询
    @POST("accountlog/list")
    Observable<ResponseBody> getTakeMoneyList(@Body RequestBody data);

    //建议保存
    @POST("proposal/save")
    Observable<ResponseBody> getProposalSave(@Body RequestBody data);

    //搜索页面数据查询
    @POST("search/init")
    Observable<ResponseBody> getSearchInit(@Body RequestBody data);

    //搜索页面列表数据查询
    @POST("search/list")
    Observable<ResponseBody> toSearch(@Body RequestBody data);

    //支付
    @POST("pay/payorder")
    Observable<ResponseBody> toPay(@Body RequestBody data);

    //更新获取
    @POST("app/version")
    Observable<ResponseBody> getAppVersion(@Body RequestBody data);

    //banner图片更新
    @POST("banner/activity")
    Observable<ResponseBody> getBannerActivity(@Body RequestBody data);

    //应用配置
    @POST("app/config")
    Observable<ResponseBody> appConfig(@Body RequestBody data);

    //系统消息列表
    @POST("msg/mylist")
    Observable<ResponseBody> getSystemMessage(@Body RequestBody data);

    //首次提问和再次提问查询
    @POST("immsg/beginchat")
    Observable<ResponseBody> isFirstReAsk(@Body RequestBody data);

    //系统通知
    @POST("noticemsg/list")
    Observable<ResponseBody> getNotificationList(@Body RequestBody data);

    //再次提问删除记录
    @POST("immsg/delete")
    Observable<ResponseBody> getImmsgDelete(@Body RequestBody data);

    //提问订单
    @POST("caseinquiry/saveorder")
    Observable<ResponseBody> toTakeAsk(@Body RequestBody data);

    //判断是否再次提问
    @POST("immsg/checkchat")
    Observable<ResponseBody> isCanCommunication(@Body RequestBody data);

    //判断是否发送病例
    @POST("immsg/sendCaseSign")
    Observable<ResponseBody> isSendSign(@Body RequestBody data);

    //会话列表
    @POST("immsg/chatlist")
    Observable<ResponseBody> togetConversationList(@Body RequestBody data);

    //机构聊天
    @POST("immsg/org/chat")
    Observable<ResponseBody> getImmsgOrgChat(@Body RequestBody data);

    //聊天记录
    @POST("immsg/histroy")
    Observable<ResponseBody> getImHistroy(@Body RequestBody data);

    //查询聊天次数
    @POST("chatconfig/num/init")
    Observable<ResponseBody> getChatconfigNumInit(@Body RequestBody data);

    //查询是否有未支付订单
    @POST("order/checkpayorder")
    Observable<ResponseBody> isHaveNoPayOrder(@Body RequestBody data);

    @GET
    Observable<YanAccessToken> toYanAccessToken(@Url String url);

    @GET
    Observable<GetToken> togetAccessToken(@Url String url);

    //从微信获取UserInfo
    @GET
    Observable<WeiChatUserInfo> togetUserInfo(@Url String url);

    /**
     * Another full-URL GET, parsed to RefreshToken, just as togetUserInfo above is parsed to
     * WeiChatUserInfo. Both sit beside getRefresk_Token and getUserInfo, which take their
     * parameters one by one and return a raw Call<ResponseBody>. toYanPayResult below goes back to
     * the usual relative POST with a RequestBody.
     */
    @GET
    Observable<RefreshToken> toGetReferfishToken(@Url String url);

    //支付结果
    @POST("pay/payresult")
    Observable<ResponseBody> toYanPayResult(@Body RequestBody data);
}
