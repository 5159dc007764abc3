/*
 * Thin ViewModel that passes invoice creation, invoice lookup and charity-info requests straight
 * to an OrderRepo and returns its LiveData of ApiResponse, so callers observe results without
 * touching the repository.
 */
package com.sytatia.alkitabkidung.ui.donation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;
import com.sytatia.alkitabkidung.model.ApiResponse;
import com.sytatia.alkitabkidung.repo.OrderRepo;

public class OrderViewModel extends ViewModel {

    private final OrderRepo donationRepo = new OrderRepo();

    public LiveData<ApiResponse> createInvoice(JsonObject obj) {
        return donationRepo.createInvoice(obj);
    }
    public LiveData<ApiResponse> checkInvoice(String orderId) {
        return donationRepo.checkInvoice(orderId);
    }

    public LiveData<ApiResponse> getCharityInfo() {
        return donationRepo.getCharityInfo();
    }
}
