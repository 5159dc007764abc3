/*
 * Thin view model that creates one ApplicationRepo in its constructor and passes each request
 * straight to it. It returns the repository's LiveData of ApiResponse unchanged. The dashboard
 * request goes to the repository's CMS dashboard call, and the token and book calls hand their
 * argument through as is.
 */
package com.sytatia.alkitabkidung;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.sytatia.alkitabkidung.model.ApiResponse;
import com.sytatia.alkitabkidung.repo.ApplicationRepo;

import java.util.Map;

public class ApplicationViewModel extends ViewModel {

    private final ApplicationRepo appRepo;

    public ApplicationViewModel() {
        appRepo = new ApplicationRepo();
    }

    public LiveData<ApiResponse> getAppVersion() {
        return appRepo.getAppVersion();
    }

    public LiveData<ApiResponse> getAppSlide() {
        return appRepo.getAppSlide();
    }

    public LiveData<ApiResponse> getInfoDashboard() {
        return appRepo.getCmsDashboard();
    }

    public LiveData<ApiResponse> getApiToken(Map<String, Object> payload) {
        return appRepo.getToken(payload);
    }

    public LiveData<ApiResponse> getBookInfo(String code) {
        return appRepo.getBookInfo(code);
    }
}
