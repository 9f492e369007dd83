/*
 * Serializable model holding an int value that starts at 0 and a description that can only be set.
 */
package com.briveto.comm.model;

public class ItemModel extends BaseModel {


    public int getValue() {
        return value;
    }

    private int value = 0;

    public void setValue(int value) {
        this.value = value;
    }


    public void setDesc(String desc) {
        this.desc = desc;
    }
    private String desc;
}
