/*
 * Subclass of BaseRepository that declares no members of its own.
 */
package com.privalio.data.repositories;

import com.privalio.base.BaseRepository;

public class HomeRepository2 extends BaseRepository {
}
