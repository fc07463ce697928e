/*
 * Pairs one dev_type string with a list of MachineModel entries; setList keeps the caller's list
 * reference and getList returns that same list, so changes through either side are seen by both.
 */
package com.eldaren.prints.engineer.models.create_order;

import com.eldaren.prints.engineer.models.MachineModel;

import java.io.Serializable;
import java.util.List;

public class MachineGroupModel implements Serializable {

    private String dev_type;
    private List<MachineModel> list;

    public String getDev_type() {
        return dev_type;
    }

    public List<MachineModel> getList() {
        return list;
    }

    public void setDev_type(String dev_type) {
        this.dev_type = dev_type;
    }

    public void setList(List<MachineModel> list) {
        this.list = list;
    }


}
