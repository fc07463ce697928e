/*
 * Gson type token for List<WorkModel>, used to parse the task array in the unsubmitted report
 * reply; owner is kept but not read here.
 */
package com.eldaren.prints.engineer.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.WorkModel;

import java.util.List;

class ReportListToken extends TypeToken<List<WorkModel>> {
    final UnsubmittedReportFragment owner;

    ReportListToken(UnsubmittedReportFragment owner) {
        this.owner = owner;
    }
}
