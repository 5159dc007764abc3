/*
 * Loads video data from the remote API and turns every outcome into an ApiResponse posted to a
 * fresh LiveData. Both public getters build their Retrofit call and pass it to enqueueCall. That
 * is the single place where success, HTTP error and transport failure are all mapped onto the same
 * result type, so observers only ever inspect one kind of object.
 */
package com.sytatia.alkitabkidung.repo;

import androidx.lifecycle.MutableLiveData;

import com.sytatia.alkitabkidung.common.ApiInterface;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.model.ApiResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoRepo {

    public final String TAG = getClass().getSimpleName();

    public VideoRepo(){
    }

    /**
     * Enqueues the call and returns the LiveData at once. Its value arrives later, from Retrofit's
     * callback on the main thread, which is why setValue rather than postValue works here.
     */
    private MutableLiveData<ApiResponse> enqueueCall(Call<ApiResponse> call) {
        final MutableLiveData<ApiResponse> liveData = new MutableLiveData<>();
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call,
                                   Response<ApiResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    liveData.setValue(response.body());
                } else {
                    ApiResponse dataWrapper = new ApiResponse();
                    // On an error reply the wrapper carries the HTTP code, for example 404, and
                    // the message MUtils extracts from the error body. If nothing is extracted,
                    // the message is left unset.
                    dataWrapper.setStatus(response.code());
                    if (response.errorBody() != null) {
                        try {
                            String msg = MUtils.parseErrorMessage(response.errorBody().string());
                            if (msg != null) dataWrapper.setMessage(msg);
                        } catch (IOException e) {
                            dataWrapper.setMessage("Error parsing server response");
                        }
                    }
                    liveData.setValue(dataWrapper);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A transport failure has no HTTP code, so only the exception text is filled in
                // and setStatus is never called.
                ApiResponse dataWrapper = new ApiResponse();
                dataWrapper.setMessage(t.getMessage());
                liveData.setValue(dataWrapper);
            }
        });
        return liveData;
    }
    public MutableLiveData<ApiResponse> getMaster(){
        return enqueueCall(MyApplication.getRetrofitClient("https://assets.example/", false).create(ApiInterface.class).getVideoFloor());
    }
    public MutableLiveData<ApiResponse> getVideoList(String url) {
        return enqueueCall(MyApplication.getRetrofitClient("https://assets.example/", false).create(ApiInterface.class).getVideoList(url));
    }

}
