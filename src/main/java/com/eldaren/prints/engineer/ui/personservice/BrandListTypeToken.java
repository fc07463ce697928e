/*
 * Gson type token for List<ServiceBrandModel>. Its getType() keeps the full generic type for
 * Gson.fromJson, which erasure would otherwise lose.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.personservice.ServiceBrandModel;

import java.util.List;

class BrandListTypeToken extends TypeToken<List<ServiceBrandModel>> {
    final BrandManageActivity activity;

    BrandListTypeToken(BrandManageActivity activity) {
        this.activity = activity;
    }
}
