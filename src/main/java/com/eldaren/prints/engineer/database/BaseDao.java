/*
 * Abstract DAO base whose only member is a shared database handle that subclasses set.
 */
package com.eldaren.prints.engineer.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 用途：数据库操作基类
 *
 */
public abstract class BaseDao {
    protected SQLiteDatabase database;
}
