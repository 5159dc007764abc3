/*
 * Exposes the home screen's server calls as LiveData by passing each parameter unchanged to an
 * ApplicationRepo that the view model owns. Read calls take a single string, and submit calls take
 * a key/value map as the body. Observers receive whatever ApiResponse stream the repository
 * returns.
 */
package com.sytatia.alkitabkidung.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.sytatia.alkitabkidung.model.ApiResponse;
import com.sytatia.alkitabkidung.repo.ApplicationRepo;

import java.util.Map;

public class HomeViewModel extends ViewModel {

    private final ApplicationRepo appRepo;

    /**
     * Builds its own repository without injection, so each HomeViewModel instance holds a separate
     * ApplicationRepo, including instances created directly with new.
     */
    public HomeViewModel() {
        this.appRepo = new ApplicationRepo();
    }

    public LiveData<ApiResponse> getAyat(String params) {
        return appRepo.getAyat(params);
    }

    public LiveData<ApiResponse> getRenungan(String params) {
        return appRepo.getRenungan(params);
    }

    public LiveData<ApiResponse> submitVote(Map<String, Object> params) {
        return appRepo.submitVote(params);
    }

    public LiveData<ApiResponse> submitFeature(Map<String, Object> params) {
        return appRepo.submitFeature(params);
    }

    public LiveData<ApiResponse> getDoa(String params) {
        return appRepo.getDoa(params);
    }

    public LiveData<ApiResponse> submitSabda(Map<String, Object> params) {
        return appRepo.submitSabda(params);
    }
}
