package com.privalio.base;

/**
 * 数据仓库基类 of data/repositories.
 */
public abstract class BaseRepository {
}
