/*
 * Creates its own VideoRepo and forwards each call to it, returning the repository's LiveData of
 * ApiResponse for the master list or for one id's video list.
 */
package com.sytatia.alkitabkidung.ui.video;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.sytatia.alkitabkidung.model.ApiResponse;
import com.sytatia.alkitabkidung.repo.VideoRepo;

public class VideoViewModel extends ViewModel {

    private final VideoRepo appRepo;

    public VideoViewModel(){
        this.appRepo = new VideoRepo();
    }

    public LiveData<ApiResponse> getMaster() {
        return appRepo.getMaster();
    }

    public LiveData<ApiResponse> getVideoList(String id) {
        return appRepo.getVideoList(id);
    }
}
