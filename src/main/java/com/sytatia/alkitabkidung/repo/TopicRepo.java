/*
 * Fetches one topic's model from the remote API and exposes it as LiveData that gets exactly one
 * value per call: either the parsed body or null.
 */
package com.sytatia.alkitabkidung.repo;

import androidx.lifecycle.MutableLiveData;

import com.sytatia.alkitabkidung.common.ApiInterface;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.model.TopicModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicRepo {

    public final String TAG = getClass().getSimpleName();

    public TopicRepo(){
    }

    /**
     * Each call gets its own LiveData and callback, as in the other repos, so an earlier topic's
     * answer never lands on a later call's LiveData.
     */
    public MutableLiveData<TopicModel> getByTopics(String topic){
        final MutableLiveData<TopicModel> mutableLiveData = new MutableLiveData<>();
        // Each call builds a new service proxy from MyApplication's client factory, pointed at the
        // assets base URL.
        ApiInterface retrofitClient = MyApplication.getRetrofitClient("https://assets.example/", false).create(ApiInterface.class);
        retrofitClient.getTopics(topic).enqueue(new Callback<TopicModel>() {
            @Override
            public void onResponse(Call<TopicModel> call, Response<TopicModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    mutableLiveData.setValue(response.body());
                } else{
                    // A non-2xx reply and an empty body both post null, and so does a network
                    // failure below. Observers therefore see null for any error, with no way to
                    // tell which one happened.
                    mutableLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<TopicModel> call, Throwable t) {
                mutableLiveData.setValue(null);
            }
        });
        return mutableLiveData;
    }
}
