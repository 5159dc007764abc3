/*
 * Forwards two string-parameter reads to an IbadahRepo that the view model creates itself, and
 * returns the repository's LiveData. getDetail calls the repository's getInfo, and getWarta calls
 * getWarta.
 */
package com.sytatia.alkitabkidung.ui.ibadah;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.sytatia.alkitabkidung.model.ApiResponse;
import com.sytatia.alkitabkidung.repo.IbadahRepo;

public class IbadahViewModel extends ViewModel {

    private final IbadahRepo ibadahRepo;

    public IbadahViewModel() {
        ibadahRepo = new IbadahRepo();
    }

    public LiveData<ApiResponse> getDetail(String params) {
        return ibadahRepo.getInfo(params);
    }

    public LiveData<ApiResponse> getWarta(String params) {
        return ibadahRepo.getWarta(params);
    }
}
