/*
 * Serializable record of a device's identity. The numeric system type is fixed when the object is
 * built, and the four string fields are filled in afterwards through setters.
 */
package com.briveto.systemmodule.model;

import java.io.Serializable;

/**
 * Holds device identity fields; brand, model, product and release stay null until set.
 */
public class DeviceInfo implements Serializable {
    private String systemBrand;
    private int systemType;
    private String systemModel;
    private String systemProduct;
    private String systemRelease;

    /**
     * This is the only constructor, so a system type is needed to create an instance. It cannot
     * change later, since no setter exists for it.
     */
    public DeviceInfo(int systemType){
        this.systemType = systemType;
    }

    public String getSystemBrand() {
        return systemBrand;
    }

    public void setSystemBrand(String systemBrand) {
        this.systemBrand = systemBrand;
    }

    public String getSystemModel() {
        return systemModel;
    }

    public void setSystemModel(String systemModel) {
        this.systemModel = systemModel;
    }

    public String getSystemProduct() {
        return systemProduct;
    }

    public void setSystemProduct(String systemProduct) {
        this.systemProduct = systemProduct;
    }

    public String getSystemRelease() {
        return systemRelease;
    }

    public void setSystemRelease(String systemRelease) {
        this.systemRelease = systemRelease;
    }
}
