/*
 * Captures OrganizationModel as a Gson TypeToken; OrganizationActivity.onSuccess passes its
 * getType() to Gson.fromJson to parse the server reply.
 */
package com.eldaren.prints.engineer.ui.organization;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.organization.OrganizationModel;

class OrganizationModelTypeToken extends TypeToken<OrganizationModel> {
    final OrganizationActivity activity;

    OrganizationModelTypeToken(OrganizationActivity organizationActivity) {
        this.activity = organizationActivity;
    }
}
