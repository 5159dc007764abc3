/*
 * Gives every fragment the same lifecycle order. onCreateView picks up the analytics instance and
 * the application object, then has the subclass inflate its view. onViewCreated applies fonts and
 * calls initUI and then loadData. onDestroyView has the subclass drop its binding before the view
 * is torn down. onResume logs a screen-view event named after the concrete class.
 */
package com.sytatia.alkitabkidung.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.common.MyApplication;

public abstract class BaseFragment extends Fragment {

    private FirebaseAnalytics mFirebaseAnalytics;
    private MyApplication myApplication;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onResume runs after onCreateView, so recordScreenView finds this field already set.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
        myApplication = MyApplication.getInstance();
        return this.getLayoutResource(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        MUtils.debug(getClass().getSimpleName(), "onViewCreated: " + hashCode());
        FontUtils.applyFont(view);
        // initUI runs first so that loadData can fill views and adapters that initUI has set up.
        this.initUI();
        this.loadData();
    }

    protected abstract View getLayoutResource(LayoutInflater inflater, ViewGroup container);

    protected abstract void initUI();

    public abstract void loadData();

    public void toast(String message) {
        // The cast needs the host to be a BaseActivity. When the fragment is detached, getActivity
        // is null and the message is dropped.
        BaseActivity activity = (BaseActivity) getActivity();
        if(activity != null) activity.toast(message);
    }

    @Override
    public void onDestroyView() {
        // Runs before super so that subclasses release view references while the view is being
        // destroyed.
        this.removeBinding();
        super.onDestroyView();
    }

    protected abstract void removeBinding();

    @Override
    public void onPause() {
        MUtils.debug(getClass().getSimpleName(), "onPause: " + hashCode());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MUtils.debug(getClass().getSimpleName(), "onResume: " + hashCode());
        recordScreenView();
    }

    public boolean isConnected() {
        // Returns false until onCreateView has stored the application object.
        return myApplication != null && myApplication.isConnected();
    }

    private void recordScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
