/*
 * Callback that receives the list position of the item on which an action happened.
 */
package com.eldaren.prints.engineer.adapter;

public interface ItemActionListener {
    void onItemAction(int position);
}
