/*
 * A thin ViewModel that creates its own GerejaRepo and passes list and church-info requests to it,
 * returning the repository's LiveData unchanged.
 */
package com.sytatia.alkitabkidung.ui.user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.sytatia.alkitabkidung.model.ApiResponse;
import com.sytatia.alkitabkidung.repo.GerejaRepo;

public class GerejaViewModel extends ViewModel {
    private final GerejaRepo gerejaRepo;

    public GerejaViewModel() {
        gerejaRepo = new GerejaRepo();
    }

    public LiveData<ApiResponse> getListGereja(int sinode) {
        return gerejaRepo.getList(sinode);
    }

    public LiveData<ApiResponse> getInfoGereja(int gereja) {
        return gerejaRepo.getInfoGereja(gereja);
    }
}
