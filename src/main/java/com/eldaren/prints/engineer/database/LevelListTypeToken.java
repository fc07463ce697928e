/*
 * Gson type token for List<LevelModel>, used by ContactDao.queryContact to parse the stored
 * protype JSON; owner is only kept.
 */
package com.eldaren.prints.engineer.database;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.LevelModel;

import java.util.List;

/**
 * 用途：json解析带范型字段
 *
 */
class LevelListTypeToken extends TypeToken<List<LevelModel>> {
    final ContactDao owner;

    LevelListTypeToken(ContactDao owner) {
        this.owner = owner;
    }
}
