/*
 * Holds two observable lists of theme models, labelled page one and page two, in a ViewModel so
 * they outlive configuration changes. Each setter uses setValue and so must run on the main
 * thread, and observers of the matching getter receive each new list.
 */
package com.sytatia.alkitabkidung.ui.setting;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sytatia.alkitabkidung.model.AppThemeModel;

import java.util.List;

public class ThemeViewModel extends ViewModel {
    private final MutableLiveData<List<AppThemeModel>> pageOneData = new MutableLiveData<>();
    private final MutableLiveData<List<AppThemeModel>> pageTwoData = new MutableLiveData<>();

    public LiveData<List<AppThemeModel>> getPageOneData() {
        return pageOneData;
    }

    public void setPageOneData(List<AppThemeModel> data) {
        pageOneData.setValue(data);
    }

    public LiveData<List<AppThemeModel>> getPageTwoData() {
        return pageTwoData;
    }

    public void setPageTwoData(List<AppThemeModel> data) {
        pageTwoData.setValue(data);
    }
}
