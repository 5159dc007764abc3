/*
 * Thin view model that forwards account update, login and removal requests to one AccountRepo
 * instance and hands back the repo's LiveData of ApiResponse unchanged for the screen to observe.
 */
package com.sytatia.alkitabkidung.ui.user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.sytatia.alkitabkidung.model.ApiResponse;
import com.sytatia.alkitabkidung.repo.AccountRepo;

import java.util.Map;

public class UserViewModel extends ViewModel {
    private final AccountRepo accountRepo = new AccountRepo();

    public LiveData<ApiResponse> update(Map<String, Object> params) {
        return accountRepo.updateAccount(params);
    }

    public LiveData<ApiResponse> login(Map<String, Object> params) {
        return accountRepo.login(params);
    }

    public LiveData<ApiResponse> remove() {
        return accountRepo.removeAccount();
    }
}
