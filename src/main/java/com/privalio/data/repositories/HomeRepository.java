/*
 * Repository holding source-retained int constants that tag a home load as initial load, refresh
 * or load-more.
 */
package com.privalio.data.repositories;

import com.privalio.base.BaseRepository;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HomeRepository extends BaseRepository {
    @Retention(RetentionPolicy.SOURCE)
    public @interface HomeLoadType {
        int LOAD_TYPE_LOAD = 1;
        int LOAD_TYPE_REFRESH = 2;
        int LOAD_TYPE_MORE = 3;
    }
}
