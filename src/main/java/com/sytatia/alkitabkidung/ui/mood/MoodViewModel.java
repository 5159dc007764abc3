/*
 * Gives MoodActivity LiveData for the topic category list and for one topic's data by id. It
 * passes each request straight to a repository that it creates in its constructor.
 */
package com.sytatia.alkitabkidung.ui.mood;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.sytatia.alkitabkidung.model.TopicCategoryModel;
import com.sytatia.alkitabkidung.model.TopicModel;
import com.sytatia.alkitabkidung.repo.CategoryRepo;
import com.sytatia.alkitabkidung.repo.TopicRepo;

import java.util.List;

public class MoodViewModel extends ViewModel {
    private final CategoryRepo categoryRepo;
    private final TopicRepo topicRepo;

    public MoodViewModel() {
        this.categoryRepo = new CategoryRepo();
        this.topicRepo = new TopicRepo();
    }

    public LiveData<List<TopicCategoryModel>> getCategory() {
        return categoryRepo.getCategories();
    }

    /**
     * Returns whatever LiveData TopicRepo hands back for this id.
     */
    public LiveData<TopicModel> getByTopics(String topicId) {
        return topicRepo.getByTopics(topicId);
    }
}
