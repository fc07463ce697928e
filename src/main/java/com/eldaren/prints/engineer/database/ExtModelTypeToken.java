/*
 * Captures the ExtModel generic type for Gson by subclassing TypeToken, keeping a reference to its
 * owning MessageDao.
 */
package com.eldaren.prints.engineer.database;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.chat.ExtModel;

/** {@link Gson}使用反射识别泛型类型 */
class ExtModelTypeToken extends TypeToken<ExtModel> {

  ExtModelTypeToken(MessageDao owner) {
    this.owner = owner;
  }

  final MessageDao owner;
}
