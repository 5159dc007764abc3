/*
 * Fetches application-level data (a new token, version and slide info, the dashboard, and verse,
 * devotional, prayer and book content looked up by code) and submits votes, features and sabda
 * entries. Each method picks one of two base URLs and a boolean flag for
 * MyApplication.getRetrofitClient, creates a fresh ApiInterface, and hands the Call to
 * enqueueCall. enqueueCall returns a new one-shot LiveData per request, so calls share no state
 * and several can be in flight at once without affecting each other's results.
 */
package com.sytatia.alkitabkidung.repo;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.sytatia.alkitabkidung.common.ApiInterface;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.model.ApiResponse;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplicationRepo {

    public final String TAG = getClass().getSimpleName();

    /**
     * Wraps any ApiResponse call so that observers always receive an ApiResponse: the server's
     * body on success, or a built error object otherwise. The LiveData is created per call and
     * returned before the network work finishes.
     */
    private MutableLiveData<ApiResponse> enqueueCall(@NonNull Call<ApiResponse> call) {
        final MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                // Both conditions are needed: an HTTP 200 whose body parsed to null is treated
                // like an error and reported with status 200.
                if (response.isSuccessful() && response.body() != null) {
                    liveData.setValue(response.body());
                } else {
                    ApiResponse errorResponse = new ApiResponse();
                    // The HTTP code is kept so observers can tell outcomes apart, for example 401
                    // against 500, even when no message can be parsed.
                    errorResponse.setStatus(response.code());
                    if (response.errorBody() != null) {
                        try {
                            // The error body is consumed by string(); a null result from
                            // parseErrorMessage leaves the message empty but still sends the
                            // status.
                            String errBody = MUtils.parseErrorMessage(response.errorBody().string());
                            if (errBody != null) {
                                errorResponse.setMessage(errBody);
                            }
                        } catch (IOException ioEx) {
                            // Reading the error body can fail mid-stream; the status set above is
                            // kept and only the message is replaced.
                            errorResponse.setMessage("Error parsing server response");
                        }
                    }
                    liveData.setValue(errorResponse);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                // With no HTTP response there is no status code to set, so observers see only the
                // throwable's message, which may be null.
                ApiResponse errorResponse = new ApiResponse();
                errorResponse.setMessage(t.getMessage());
                liveData.setValue(errorResponse);
            }
        });
        return liveData;
    }

    /**
     * Sends the payload map as given, with the false flag.
     */
    public MutableLiveData<ApiResponse> getToken(Map<String, Object> payload) {
        ApiInterface apiInterface = MyApplication.getRetrofitClient("https://api.service.example/", false)
                .create(ApiInterface.class);
        return enqueueCall(apiInterface.getNewToken(payload));
    }

    public MutableLiveData<ApiResponse> getAppVersion() {
        ApiInterface apiInterface = MyApplication.getRetrofitClient("https://assets.service.example/", false)
                .create(ApiInterface.class);
        // Passes the current time in milliseconds, so each request carries a different value;
        // getAppSlide does the same.
        return enqueueCall(apiInterface.getAppVersion(System.currentTimeMillis()));
    }

    public MutableLiveData<ApiResponse> getAppSlide() {
        ApiInterface apiInterface = MyApplication.getRetrofitClient("https://assets.service.example/", false)
                .create(ApiInterface.class);
        return enqueueCall(apiInterface.getAppSlide(System.currentTimeMillis()));
    }

    /**
     * Takes no arguments and, unlike the other getters here, uses the true flag.
     */
    public MutableLiveData<ApiResponse> getCmsDashboard() {
        ApiInterface apiInterface = MyApplication.getRetrofitClient("https://api.service.example/", true)
                .create(ApiInterface.class);
        return enqueueCall(apiInterface.getInfoDashboard());
    }

    /**
     * The code string is forwarded unchanged; getRenungan, getBookInfo and getDoa follow the same
     * pattern on the same base URL.
     */
    public MutableLiveData<ApiResponse> getAyat(String code) {
        ApiInterface apiInterface = MyApplication.getRetrofitClient("https://assets.service.example/", false)
                .create(ApiInterface.class);
        return enqueueCall(apiInterface.getAyat(code));
    }

    public MutableLiveData<ApiResponse> getRenungan(String code) {
        ApiInterface apiInterface = MyApplication.getRetrofitClient("https://assets.service.example/", false)
                .create(ApiInterface.class);
        return enqueueCall(apiInterface.getRenungan(code));
    }

    /**
     * submitVote uses the true flag, while submitFeature and submitSabda below use false.
     */
    public MutableLiveData<ApiResponse> submitVote(Map<String, Object> options) {
        ApiInterface apiInterface = MyApplication.getRetrofitClient("https://api.service.example/", true)
                .create(ApiInterface.class);
        return enqueueCall(apiInterface.submitVote(options));
    }

    public MutableLiveData<ApiResponse> submitFeature(Map<String, Object> options) {
        ApiInterface apiInterface = MyApplication.getRetrofitClient("https://api.service.example/", false)
                .create(ApiInterface.class);
        return enqueueCall(apiInterface.submitFeature(options));
    }

    public MutableLiveData<ApiResponse> getBookInfo(String code) {
        ApiInterface apiInterface = MyApplication.getRetrofitClient("https://assets.service.example/", false)
                .create(ApiInterface.class);
        return enqueueCall(apiInterface.getBookInfo(code));
    }

    public MutableLiveData<ApiResponse> getDoa(String code) {
        ApiInterface apiInterface = MyApplication.getRetrofitClient("https://assets.service.example/", false)
                .create(ApiInterface.class);
        return enqueueCall(apiInterface.getDoa(code));
    }

    public MutableLiveData<ApiResponse> submitSabda(Map<String, Object> options) {
        ApiInterface apiInterface = MyApplication.getRetrofitClient("https://api.service.example/", false)
                .create(ApiInterface.class);
        return enqueueCall(apiInterface.submitSabda(options));
    }

}
