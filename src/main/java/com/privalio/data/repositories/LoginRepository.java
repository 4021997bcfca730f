/*
 * Repository that obtains the ApiService from WADataService in its constructor and keeps it in a
 * private field.
 */
package com.privalio.data.repositories;

import com.privalio.base.BaseRepository;
import com.privalio.data.okhttp.ApiService;
import com.privalio.data.okhttp.WADataService;

public class LoginRepository extends BaseRepository {

    private ApiService mApiService;

    public LoginRepository() {
        mApiService = WADataService.getService();
    }

}
