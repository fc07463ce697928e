/*
 * Captures List<UserModel> as a Gson type so the company member array can be deserialized.
 */
package com.eldaren.prints.engineer.common;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

class CompanyMemberListTypeToken extends TypeToken<List<UserModel>> {
}
