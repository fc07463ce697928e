/*
 * Callbacks that ChatMemberAdapter fires from its button cells for roles 1 and 2.
 */
package com.eldaren.prints.engineer.adapter.steward;

public interface ChatMemberActionListener {
    void onAddMember();

    void onRemoveMember();
}
