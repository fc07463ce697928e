/*
 * Callbacks that ChatMemberAdapter fires when its add or delete cell is tapped.
 */
package com.eldaren.prints.engineer.adapter.personservice;

public interface ChatMemberListener {
    void onAddMember();

    void onDeleteMember();
}
