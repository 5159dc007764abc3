package com.sytatia.alkitabkidung.ui.belanja;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.sytatia.alkitabkidung.model.ApiResponse;
import com.sytatia.alkitabkidung.repo.ProductRepo;

/**
 * Thin wrapper that passes page requests to ProductRepo.
 */
public class BelanjaViewModel extends ViewModel {

    private final ProductRepo appRepo;

    public BelanjaViewModel() {
        appRepo = new ProductRepo();
    }

    /**
     * Get a page of products
     *
     * @return an ApiResponse holding the product list
     */
    public LiveData<ApiResponse> getProducts(int page) {
        return appRepo.getProductList(page);
    }


}
