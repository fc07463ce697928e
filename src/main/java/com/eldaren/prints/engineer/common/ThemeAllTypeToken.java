/*
 * Wraps ThemeAllModel in a Gson TypeToken so its type can be passed to fromJson.
 */
package com.eldaren.prints.engineer.common;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.company_home.ThemeAllModel;

final class ThemeAllTypeToken extends TypeToken<ThemeAllModel> {
}
