/*
 * Exposes quiz data to the quiz screens by delegating every call to one repository. Six
 * screen-level LiveData fields are built with switchMap over one shared Boolean trigger, so each
 * call to refresh makes all of them request fresh data from the repository. The constructor fires
 * the trigger once. Inserts and updates are pushed onto the application's IO thread, while the
 * other lookups go straight to the repository on the caller's thread.
 */
package com.sytatia.alkitabkidung.ui.quiz;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.model.PlayModel;
import com.sytatia.alkitabkidung.model.QuestModel;
import com.sytatia.alkitabkidung.model.QuizModel;
import com.sytatia.alkitabkidung.model.RankModel;

import java.util.List;
import java.util.Map;

public class QuizViewModel extends AndroidViewModel {

    /**
     * Only its change events matter: the stored value is always true, and setting true again still
     * re-runs every switchMap below.
     */
    private final MutableLiveData<Boolean> refreshTrigger = new MutableLiveData<>();

    public LiveData<QuizModel> quiz;
    public LiveData<List<QuizModel>> achievements;
    public LiveData<Integer> totalPoint;
    public LiveData<Integer> completedQuiz;
    public LiveData<Integer> completedLevel;
    public LiveData<List<RankModel>> leaderboard;

    private final QuizRepositoryImpl repository;
    private final MyApplication app;

    public QuizViewModel(@NonNull Application application) {
        super(application);
        repository = new QuizRepositoryImpl(application);
        app = MyApplication.getInstance();

        // Each switchMap drops the repository LiveData it was following and observes the new one
        // returned for this trigger event.
        quiz = Transformations.switchMap(refreshTrigger, trigger -> repository.getQuiz());
        achievements = Transformations.switchMap(refreshTrigger, trigger -> repository.getAchievements(10));
        totalPoint = Transformations.switchMap(refreshTrigger, trigger -> repository.getTotalPoint());
        completedQuiz = Transformations.switchMap(refreshTrigger, trigger -> repository.getCompletedQuiz());
        completedLevel = Transformations.switchMap(refreshTrigger, trigger -> repository.getCompletedLevel());
        leaderboard = Transformations.switchMap(refreshTrigger, trigger -> repository.getLeaderboard());
        refresh();
    }

    /**
     * Runs on the application's IO thread and returns at once, and nothing here reports when the
     * insert finishes.
     */
    public void addQuiz(QuizModel quiz) {
        app.runOnIoThread(() -> repository.insertQuiz(quiz));
    }

    public void updateQuiz(QuizModel quiz) {
        app.runOnIoThread(() -> repository.updateQuiz(quiz));
    }

    public void refreshQuizes() {
        repository.refreshQuizes();
    }

    public LiveData<List<QuestModel>> getQuestions(String id) {
        return repository.getQuestions(id);
    }

    public LiveData<List<QuizModel>> getAllAchievements() {
        return repository.getAllAchievements();
    }

    public LiveData<List<QuizModel>> getAllQuiz() {
        return repository.getAllQuiz();
    }

    public LiveData<QuizModel> getQuizById(int id) {
        return repository.getQuizById(id);
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread, so this must be called from
     * the UI thread.
     */
    public void refresh() {
        refreshTrigger.setValue(true);
    }

    public void addPlay(PlayModel play) {
        app.runOnIoThread(() -> repository.insertPlay(play));
    }

    public void updatePlay(PlayModel play) {
        app.runOnIoThread(() -> repository.updatePlay(play));
    }

    /**
     * Unlike the write methods, this and getTotalPlay call the repository on the caller's thread
     * and return plain values.
     */
    public PlayModel getPlay(int id, int current) {
        return repository.getPlay(id, current);
    }

    public int getTotalPlay(int quizId) {
        return repository.getTotalPlay(quizId);
    }

    public LiveData<List<RankModel>> submitQuiz(Map<String, Object> data) {
        return repository.submitQuiz(data);
    }

}
