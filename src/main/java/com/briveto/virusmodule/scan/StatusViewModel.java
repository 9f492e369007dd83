/*
 * Keeps the current status code in a MutableLiveData and exposes it as a ScanStatus stream through
 * Transformations.map. setStatus stores the details before setValue, because the map function
 * reads statusDetails when the new code is dispatched.
 */
package com.briveto.virusmodule.scan;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.io.Serializable;

public class StatusViewModel extends ViewModel implements Serializable {
    MutableLiveData<Integer> status = new MutableLiveData<>();
    LiveData<ScanStatus> statusModel;
    String statusDetails;

    public StatusViewModel() {
        statusModel = Transformations.map(status, this::toStatusModel);
    }

    private ScanStatus toStatusModel(Integer status) {
        return ScanStatus.create(status, statusDetails);
    }

    public LiveData<ScanStatus> getStatusModel() {
        return statusModel;
    }

    public void setStatus(int status, String details) {
        statusDetails = details;
        this.status.setValue(status);
    }
}
