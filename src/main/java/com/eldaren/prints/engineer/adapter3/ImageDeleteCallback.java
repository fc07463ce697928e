/*
 * ReportImageAdapter reports here the index of a tapped delete button.
 */
package com.eldaren.prints.engineer.adapter3;

public interface ImageDeleteCallback
{
    void onImageDelete(int position);
}
