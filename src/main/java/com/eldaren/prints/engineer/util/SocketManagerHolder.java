/*
 * Holds the single SocketManager, created when this class is first initialized.
 */
package com.eldaren.prints.engineer.util;

class SocketManagerHolder {
    static final SocketManager instance = new SocketManager();
}
