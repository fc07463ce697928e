/*
 * Gson type token for List of String, keeping the element type that erasure would drop.
 */
package com.eldaren.prints.engineer.ui.workbench;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TaskTypeDetailNodesTypeToken extends TypeToken<List<String>> {
   final TaskTypeDetailActivity activity;

   TaskTypeDetailNodesTypeToken(TaskTypeDetailActivity activity) {
      this.activity = activity;
   }
}
