/*
 * Gson type token for List<WorkingServeModel>, used to parse res_task_list in
 * WorkingServeFragment; the owner reference is kept but not read here.
 */
package com.eldaren.prints.engineer.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.WorkingServeModel;

import java.util.List;

class WorkingServeListToken extends TypeToken<List<WorkingServeModel>> {
    final WorkingServeFragment owner;

    WorkingServeListToken(WorkingServeFragment owner) {
        this.owner = owner;
    }
}
