/*
 * Loads master data lists (provinces, cities, districts and subscriptions) from a base URL with a
 * static path, all with the false flag. Each method takes at most one int id, forwards it
 * unchanged to the matching ApiInterface call, and returns the LiveData from enqueueCall. That
 * LiveData starts empty and is set once with the server's ApiResponse or with one built from the
 * HTTP code and parsed error text, so callers must observe each returned instance separately.
 */
package com.sytatia.alkitabkidung.repo;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.sytatia.alkitabkidung.common.ApiInterface;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.model.ApiResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MasterRepo {

    private final String TAG = getClass().getSimpleName();

    /**
     * The callback is tied to its own LiveData, so responses from parallel requests for different
     * ids never overwrite one another.
     */
    private MutableLiveData<ApiResponse> enqueueCall(@NonNull Call<ApiResponse> call) {
        final MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                // An empty body under a success code, for example 204, is reported through the
                // error branch with that code.
                if (response.isSuccessful() && response.body() != null) {
                    liveData.setValue(response.body());
                } else {
                    ApiResponse errorResponse = new ApiResponse();
                    errorResponse.setStatus(response.code());
                    if (response.errorBody() != null) {
                        try {
                            // The error body is consumed by string(); if parseErrorMessage gives
                            // null, only the status reaches observers.
                            String errBody = MUtils.parseErrorMessage(response.errorBody().string());
                            if (errBody != null) {
                                errorResponse.setMessage(errBody);
                            }
                        } catch (IOException ioEx) {
                            // Keeps the already-set status and replaces only the message when the
                            // error body cannot be read.
                            errorResponse.setMessage("Error parsing server response");
                        }
                    }
                    liveData.setValue(errorResponse);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                // With no HTTP response there is no status to copy, so only the throwable's
                // message, possibly null, is set.
                ApiResponse errorResponse = new ApiResponse();
                errorResponse.setMessage(t.getMessage());
                liveData.setValue(errorResponse);
            }
        });
        return liveData;
    }

    public MutableLiveData<ApiResponse> getProvinces() {
        ApiInterface apiInterface = MyApplication.getRetrofitClient("https://assets.service.example/static/", false)
                .create(ApiInterface.class);
        return enqueueCall(apiInterface.getProvinces());
    }

    /**
     * The prov value is passed straight through with no range check, so any int, including 0,
     * becomes a request.
     */
    public MutableLiveData<ApiResponse> getCities(int prov) {
        ApiInterface apiInterface = MyApplication.getRetrofitClient("https://assets.service.example/static/", false)
                .create(ApiInterface.class);
        return enqueueCall(apiInterface.getCities(prov));
    }

    /**
     * The city value is forwarded the same way as prov in getCities.
     */
    public MutableLiveData<ApiResponse> getDistricts(int city) {
        ApiInterface apiInterface = MyApplication.getRetrofitClient("https://assets.service.example/static/", false)
                .create(ApiInterface.class);
        return enqueueCall(apiInterface.getDistricts(city));
    }

    /**
     * The feature argument is forwarded unchanged to getSubscriptions.
     */
    public MutableLiveData<ApiResponse> getSubscriptions(int feature) {
        ApiInterface apiInterface = MyApplication.getRetrofitClient("https://assets.service.example/static/", false)
                .create(ApiInterface.class);
        return enqueueCall(apiInterface.getSubscriptions(feature));
    }

}
