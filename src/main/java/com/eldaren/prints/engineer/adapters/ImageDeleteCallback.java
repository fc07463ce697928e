/*
 * Callback that receives the list position of an image whose delete icon was tapped in
 * ReportImageAdapter.
 */
package com.eldaren.prints.engineer.adapters;

public interface ImageDeleteCallback {
   void onDeleteRequested(int position);
}
