package com.sytatia.alkitabkidung.repo;

import androidx.lifecycle.MutableLiveData;

import com.sytatia.alkitabkidung.common.ApiInterface;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.model.TopicModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TopicRepo {

    public final String TAG = getClass().getSimpleName();
    private MutableLiveData<TopicModel> mutableLiveData = new MutableLiveData<>();
    private final Map<Call<TopicModel>, MutableLiveData<TopicModel>> pendingCalls = new ConcurrentHashMap<>();

    public TopicRepo(){
    }

    public MutableLiveData<TopicModel> getByTopics(String topic){
        mutableLiveData = new MutableLiveData<>();
        ApiInterface retrofitClient = MyApplication.getRetrofitClient("https://assets.example/", false).create(ApiInterface.class);
        Call<TopicModel> call = retrofitClient.getTopics(topic);
        pendingCalls.put(call, mutableLiveData);
        call.enqueue(apiCallback);
        return mutableLiveData;
    }

    private void deliver(Call<TopicModel> call, TopicModel value) {
        MutableLiveData<TopicModel> target = pendingCalls.remove(call);
        if (target != null) {
            target.setValue(value);
        }
    }

    private final Callback<TopicModel> apiCallback = new Callback<TopicModel>() {
        @Override
        public void onResponse(Call<TopicModel> call, Response<TopicModel> response) {
            if (response.isSuccessful() && response.body() != null) {
                deliver(call, response.body());
            } else{
                deliver(call, null);
            }
        }

        @Override
        public void onFailure(Call<TopicModel> call, Throwable t) {
            deliver(call, null);
        }
    };
}
