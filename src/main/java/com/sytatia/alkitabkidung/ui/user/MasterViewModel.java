/*
 * Passes requests for provinces, for the cities of a province id and for the districts of a city
 * id to its own MasterRepo. It returns the repo's LiveData of ApiResponse unchanged.
 */
package com.sytatia.alkitabkidung.ui.user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.sytatia.alkitabkidung.model.ApiResponse;
import com.sytatia.alkitabkidung.repo.MasterRepo;

public class MasterViewModel extends ViewModel {
    private final MasterRepo masterRepo;

    public MasterViewModel() {
        this.masterRepo = new MasterRepo();
    }

    public LiveData<ApiResponse> getProvinces() {
        return masterRepo.getProvinces();
    }

    public LiveData<ApiResponse> getCities(int province) {
        return masterRepo.getCities(province);
    }

    public LiveData<ApiResponse> getDistrict(int city) {
        return masterRepo.getDistricts(city);
    }
}
