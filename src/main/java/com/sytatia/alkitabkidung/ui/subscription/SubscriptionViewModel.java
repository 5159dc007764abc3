/*
 * Serves the subscription package list for a type as LiveData by passing the request straight to a
 * MasterRepo created along with this view model.
 */
package com.sytatia.alkitabkidung.ui.subscription;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.sytatia.alkitabkidung.model.ApiResponse;
import com.sytatia.alkitabkidung.repo.MasterRepo;

public class SubscriptionViewModel extends ViewModel {

    private final MasterRepo masterRepo;

    public SubscriptionViewModel() {
        masterRepo = new MasterRepo();
    }

    public LiveData<ApiResponse> getSubscription(int type) {
        return masterRepo.getSubscriptions(type);
    }
}
