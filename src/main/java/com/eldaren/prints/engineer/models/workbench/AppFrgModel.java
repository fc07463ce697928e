package com.eldaren.prints.engineer.models.workbench;

/**
 * One workbench tile. type (1 to 10) picks the tile's icon and title in AppFrgAdapter and its
 * screen in WorkbenchFragment.
 */
public class AppFrgModel {

    private int type;

    public AppFrgModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
