/*
 * Loads the list of topic categories into a LiveData. Any HTTP error, null body or transport
 * failure is replaced with an empty list, so observers always get a non-null list. Unlike the
 * other repos, the callback is one shared field, and it writes to whatever LiveData the
 * mutableLiveData field holds at the moment the response arrives.
 */
package com.sytatia.alkitabkidung.repo;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.sytatia.alkitabkidung.common.ApiInterface;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.model.TopicCategoryModel;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryRepo {

    public final String TAG = getClass().getSimpleName();

    private MutableLiveData<List<TopicCategoryModel>> mutableLiveData = new MutableLiveData<>();

    /**
     * Reads the mutableLiveData field when the response arrives, not when the call is enqueued.
     */
    private final Callback<List<TopicCategoryModel>> apiCallback = new Callback<List<TopicCategoryModel>>() {
        @Override
        public void onResponse(@NonNull Call<List<TopicCategoryModel>> call, @NonNull Response<List<TopicCategoryModel>> response) {
            if (response.isSuccessful() && response.body() != null) {
                mutableLiveData.setValue(response.body());
            }
            else {
                // Errors and null bodies both become an empty list, so observers cannot tell a
                // failed load from an empty one.
                mutableLiveData.setValue(Collections.emptyList());
            }
        }

        @Override
        public void onFailure(@NonNull Call<List<TopicCategoryModel>> call, @NonNull Throwable t) {
            mutableLiveData.setValue(Collections.emptyList());
        }
    };

    public MutableLiveData<List<TopicCategoryModel>> getCategories() {
        // A new LiveData on each call means observers of an earlier call are not notified again by
        // this request.
        mutableLiveData = new MutableLiveData<>();
        ApiInterface apiInterface = MyApplication.getRetrofitClient("https://assets.service.example/", false)
                .create(ApiInterface.class);
        Call<List<TopicCategoryModel>> call = apiInterface.getTopicCategories();
        call.enqueue(apiCallback);
        return mutableLiveData;
    }

}
