/*
 * Declares the quiz data operations its callers depend on. These cover quiz lists, single quizzes,
 * progress counts, achievements, total points and per-level play records, along with remote
 * questions, the leaderboard and quiz submission. The LiveData reads are meant to be observed,
 * while getPlay and getTotalPlay hand back plain values directly.
 */
package com.sytatia.alkitabkidung.repo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sytatia.alkitabkidung.model.PlayModel;
import com.sytatia.alkitabkidung.model.QuestModel;
import com.sytatia.alkitabkidung.model.QuizModel;
import com.sytatia.alkitabkidung.model.RankModel;

import java.util.List;
import java.util.Map;

public interface QuizRepository {
    MutableLiveData<List<QuestModel>> getQuestions(String id);

    MutableLiveData<List<RankModel>> getLeaderboard();

    LiveData<List<QuizModel>> getAllQuiz();

    LiveData<QuizModel> getQuiz();

    LiveData<QuizModel> getQuizById(int id);

    LiveData<Integer> getCompletedLevel();

    LiveData<Integer> getCompletedQuiz();

    LiveData<List<QuizModel>> getAchievements(int count);

    LiveData<List<QuizModel>> getAllAchievements();

    LiveData<Integer> getTotalPoint();

    void insertPlay(PlayModel play);

    void updatePlay(PlayModel play);

    PlayModel getPlay(int quizId, int level);

    void updateQuiz(QuizModel quiz);

    void insertQuiz(QuizModel quiz);

    void refreshQuizes();

    Integer getTotalPlay(int quizId);

    /**
     * Posts the given key-value map and returns ranking rows, the same element type that
     * getLeaderboard produces.
     */
    MutableLiveData<List<RankModel>> submitQuiz(Map<String, Object> postData);
}
