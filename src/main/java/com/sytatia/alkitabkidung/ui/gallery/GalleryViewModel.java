/*
 * Turns a catalog type number into the matching GalleryRepo request and returns that LiveData as
 * is.
 */
package com.sytatia.alkitabkidung.ui.gallery;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.sytatia.alkitabkidung.model.ApiResponse;
import com.sytatia.alkitabkidung.repo.GalleryRepo;

/**
 * Pass-through to GalleryRepo: 0 bibles, 1 hymnals, 2 covers, 3 themes.
 */
public class GalleryViewModel extends ViewModel {

    private final GalleryRepo galleryRepo;

    public GalleryViewModel() {
        // Each ViewModel owns its own repository instance.
        this.galleryRepo = new GalleryRepo();
    }

    /**
     * Any type other than 1, 2 or 3, including 0 and negative values, falls back to the bible
     * list.
     */
    public LiveData<ApiResponse> getCatalog(int type) {
        switch (type) {
            case 1:
                return galleryRepo.getKidungList();
            case 2:
                return galleryRepo.getCoverList();
            case 3:
                return galleryRepo.getThemes();
            default:
                return galleryRepo.getAlkitabList();
        }
    }
}
