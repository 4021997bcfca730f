package com.privalio.data.okhttp;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 邀请链接服务：turns the long invite page address into the share link (reply {"url","error"}).
 */
public interface InviteShareService {

    String url = "https://www.invite-host.example/";

    //获取分享邀请链接
    @POST("api.php?")
    Observable<ResponseBody> inviteShareUrl(@QueryMap Map<String, String> data);

    /**
     * The base URL is the "invite.url" setting, else url.
     */
    static InviteShareService getService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("invite.url", url))
                .client(new OkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(InviteShareService.class);
    }
}
