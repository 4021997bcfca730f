/*
 * Repository declaring only a public constant that names the file NAVIGATION.JSON.
 */
package com.privalio.data.repositories;

import com.privalio.base.BaseRepository;

public class NavigationRepository extends BaseRepository {
    public static final String CACHE_FILE_NAME = "NAVIGATION.JSON";
}
