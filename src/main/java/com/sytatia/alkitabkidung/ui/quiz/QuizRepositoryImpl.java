/*
 * Serves quiz data from two sources: a shared Room database for quizzes, plays, points and
 * achievements, and Retrofit calls for the quiz list, questions, leaderboard and score submission.
 * Database reads return LiveData, mapped from entities to models through QuizMapper, while writes
 * and single-play lookups go straight to the DAOs and block. Network lists come back through
 * enqueueCall as a MutableLiveData that receives either the body or an empty list. refreshQuizes
 * writes downloaded quizzes into the database on the IO thread, so database observers pick them
 * up.
 */
package com.sytatia.alkitabkidung.ui.quiz;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.room.Room;

import com.sytatia.alkitabkidung.common.ApiInterface;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.db.quiz.PlayEntity;
import com.sytatia.alkitabkidung.db.quiz.QuizDatabase;
import com.sytatia.alkitabkidung.db.quiz.QuizEntity;
import com.sytatia.alkitabkidung.model.PlayModel;
import com.sytatia.alkitabkidung.model.QuestModel;
import com.sytatia.alkitabkidung.model.QuizModel;
import com.sytatia.alkitabkidung.model.RankModel;
import com.sytatia.alkitabkidung.repo.QuizRepository;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizRepositoryImpl implements QuizRepository {
    /**
     * Process-wide and guarded by the class lock taken in the constructor.
     */
    private static QuizDatabase shared;
    private static Context sharedContext;
    private final QuizDatabase db;
    public QuizRepositoryImpl(Context context) {
        // One Room instance per application: Room tells only its own LiveData of a write, so the
        // quiz home sees what PlayActivity's repository stores.
        synchronized (QuizRepositoryImpl.class) {
            // A database is built only for the first instance or when the application context
            // differs from the one it was built with; any other instance reuses it.
            if (shared == null || sharedContext != context.getApplicationContext()) {
                sharedContext = context.getApplicationContext();
                shared = Room.databaseBuilder(sharedContext, QuizDatabase.class, "quiz_db").build();
            }
            db = shared;
        }
    }
    /**
     * The returned LiveData has no value until the call completes, then gets one: the body on
     * success, or an empty list on an error status, a null body or a failure. Observers therefore
     * never get null from a finished call.
     */
    private <T> MutableLiveData<List<T>> enqueueCall(Call<List<T>> call) {
        MutableLiveData<List<T>> liveData = new MutableLiveData<>();
        call.enqueue(new Callback<>() {
            @Override
            public void onResponse(@NonNull Call<List<T>> call, @NonNull Response<List<T>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    liveData.setValue(response.body());
                } else {
                    liveData.setValue(Collections.emptyList());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<T>> call, @NonNull Throwable t) {
                liveData.setValue(Collections.emptyList());
            }
        });
        return liveData;
    }

    @Override
    public LiveData<Integer> getTotalPoint() {
        // These three counters are Room LiveData queries, which emit again after writes to their
        // tables in this same database.
        return db.quizDao().getTotalPoint();
    }
    @Override
    public LiveData<Integer> getCompletedQuiz() {
        return db.quizDao().getCompletedQuiz();
    }

    @Override
    public LiveData<Integer> getCompletedLevel() {
        return db.quizDao().getCompletedLevel();
    }

    /**
     * The entity comes from QuizMapper.toEntity; the DAO writes synchronously, so callers must be
     * off the main thread.
     */
    @Override
    public void updateQuiz(QuizModel quiz) {
        QuizEntity entity = QuizMapper.toEntity(quiz);
        db.quizDao().updateQuiz(entity);
    }

    @Override
    public void insertQuiz(QuizModel quiz) {
        QuizEntity entity = QuizMapper.toEntity(quiz);
        // Blocks like updateQuiz and stores the same derived progress and chapterTotal columns.
        db.quizDao().insertQuiz(entity);
    }

    @Override
    public LiveData<QuizModel> getQuiz() {
        // Room emits null when no row matches, and toModel passes that null through.
        return Transformations.map(db.quizDao().getQuiz(), (Function1<QuizEntity, QuizModel>) QuizMapper::toModel);
    }

    @Override
    public LiveData<QuizModel> getQuizById(int quizId) {
        return Transformations.map(db.quizDao().getQuizById(quizId), (Function1<QuizEntity, QuizModel>) QuizMapper::toModel);
    }

    @Override
    public void updatePlay(PlayModel play) {
        // Copies id, quizId, chapter and point; insertPlay below copies all of these except id.
        PlayEntity entity = new PlayEntity();
        entity.id = play.getId();
        entity.quizId = play.getQuizId();
        entity.chapter = play.getChapter();
        entity.point = play.getPoint();
        db.playDao().updatePlay(entity);
    }

    @Override
    public void insertPlay(PlayModel play) {
        PlayEntity entity = new PlayEntity();
        entity.quizId = play.getQuizId();
        entity.chapter = play.getChapter();
        entity.point = play.getPoint();
        db.playDao().insertPlay(entity);
    }

    @Override
    public PlayModel getPlay(int quizId, int chapter) {
        // Runs on the calling thread, unlike the LiveData queries.
        return PlayMapper.toModel(db.playDao().getPlay(quizId, chapter));
    }

    @Override
    public Integer getTotalPlay(int quizId) {
        return db.playDao().getTotalPlay(quizId);
    }

    @Override
    public LiveData<List<QuizModel>> getAchievements(int limit) {
        // Maps each entity to a model; limit is passed to the DAO unchanged.
        return Transformations.map(db.quizDao().getAchievements(limit), (Function1<List<QuizEntity>, List<QuizModel>>) list -> list.stream().map(QuizMapper::toModel).collect(Collectors.toList()));
    }

    @Override
    public LiveData<List<QuizModel>> getAllAchievements() {
        return Transformations.map(db.quizDao().getAllAchievements(), (Function1<List<QuizEntity>, List<QuizModel>>) l -> l.stream().map(QuizMapper::toModel).collect(Collectors.toList()));
    }

    @Override
    public LiveData<List<QuizModel>> getAllQuiz() {
        return Transformations.map(db.quizDao().getAllQuiz(), (Function1<List<QuizEntity>, List<QuizModel>>) l -> l.stream().map(QuizMapper::toModel).collect(Collectors.toList()));
    }

    @Override
    public void refreshQuizes() {
        // The download result is handled in the callback; the database loop then moves to the IO
        // thread, because the builder does not allow main-thread queries and the DAO insert is
        // synchronous.
        MyApplication.getRetrofitClient("https://assets.example/", false).create(ApiInterface.class).getQuizes().enqueue(new Callback<>() {
            @Override
            public void onResponse(@NonNull Call<List<QuizModel>> call, @NonNull Response<List<QuizModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    MyApplication.getInstance().runOnIoThread(() -> {
                        for (QuizModel model : response.body()) {
                            // A quiz already stored keeps its progress: the download adds only
                            // new quizzes (insertQuiz replaces rows).
                            try (Cursor stored = db.query("SELECT id FROM quiz WHERE id = ?", new Object[]{model.getId()})) {
                                if (stored.moveToFirst()) continue;
                            }
                            // Example: stored ids 1 and 2 with a download of 1, 2 and 3 inserts
                            // only 3.
                            db.quizDao().insertQuiz(QuizMapper.toEntity(model));
                        }
                    });
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<QuizModel>> call, @NonNull Throwable t) {
                // Failures are only logged; stored quizzes stay as they were.
                MUtils.debug("refreshQuizes", t.toString());
            }
        });
    }

    @Override
    public MutableLiveData<List<QuestModel>> getQuestions(String codeName) {
        // Questions for one quiz are fetched by its code name; each call builds its service from
        // the application's Retrofit client.
        return enqueueCall(MyApplication.getRetrofitClient("https://assets.example/", false).create(ApiInterface.class).getQuestions(codeName));
    }

    @Override
    public MutableLiveData<List<RankModel>> getLeaderboard() {
        return enqueueCall(MyApplication.getRetrofitClient("https://api.example/", false).create(ApiInterface.class).getLeaderboard());
    }

    @Override
    public MutableLiveData<List<RankModel>> submitQuiz(Map<String, Object> args) {
        // The reply has the same rank-list shape as getLeaderboard, and QuizActivity draws it as
        // the new leaderboard.
        return enqueueCall(MyApplication.getRetrofitClient("https://api.example/", false).create(ApiInterface.class).submitQuiz(args));
    }
}
