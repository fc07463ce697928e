package com.eldaren.prints.engineer.ui.view.approve;

import android.view.View;

/**
 * Receives the actions of a CertificateUploadView; each gets the upload view itself, so one
 * listener can serve several of them by id.
 */
public interface OnCertificateListener {
    /**
     * The picture was tapped, to view it.
     */
    void onCheck(View v);

    /**
     * The empty slot was tapped, to add a picture.
     */
    void onAddClick(View v);

    /**
     * The delete mark was tapped.
     */
    void onDelete(View v);
}
