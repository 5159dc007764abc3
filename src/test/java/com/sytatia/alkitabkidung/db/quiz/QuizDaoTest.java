package com.sytatia.alkitabkidung.db.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the hand-written Room code (QuizDatabase_Impl, QuizDao_Impl, PlayDao_Impl) on a real
 * SQLite database. A plain Application keeps the app's own start-up out of the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuizDaoTest {
    private QuizDatabase db;
    private QuizDao quizDao;
    private PlayDao playDao;
    private ExecutorService executor;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        executor = Executors.newSingleThreadExecutor();
        db = Room.inMemoryDatabaseBuilder(context, QuizDatabase.class)
                .setQueryExecutor(executor)
                .allowMainThreadQueries()
                .build();
        quizDao = db.quizDao();
        playDao = db.playDao();
    }

    @After
    public void tearDown() throws Exception {
        // Lets LiveData refreshes still queued from the last writes finish before the close.
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper();
            executor.submit(() -> { }).get();
        }
        db.close();
        executor.shutdown();
    }

    /**
     * Fills the entity the way QuizMapper.toEntity does.
     */
    private static QuizEntity quiz(int id, int total, int latest, boolean completed, int point) {
        QuizEntity entity = new QuizEntity();
        entity.id = id;
        entity.name = "Quiz " + id;
        entity.point = point;
        entity.total = total;
        entity.latest = latest;
        entity.completed = completed;
        entity.badges = "badges/" + id + ".png";
        entity.chapterTotal = total;
        entity.progress = total > 0 ? latest * 100 / total : 0;
        return entity;
    }

    private void play(int quizId, int chapter, int point) {
        PlayEntity entity = new PlayEntity();
        entity.quizId = quizId;
        entity.chapter = chapter;
        entity.point = point;
        playDao.insertPlay(entity);
    }

    /**
     * Observes until the LiveData holds a value that passes the check (Room computes on its query
     * thread and posts to the main looper).
     */
    private static <T> T await(LiveData<T> liveData, java.util.function.Predicate<T> check) {
        List<T> values = new ArrayList<>();
        Observer<T> observer = values::add;
        liveData.observeForever(observer);
        try {
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (!values.isEmpty() && check.test(values.get(values.size() - 1))) {
                    return values.get(values.size() - 1);
                }
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            liveData.removeObserver(observer);
        }
        throw new AssertionError("no matching value; got " + values);
    }

    private static <T> T await(LiveData<T> liveData) {
        return await(liveData, v -> true);
    }

    private static List<Integer> ids(List<QuizEntity> list) {
        List<Integer> ids = new ArrayList<>();
        for (QuizEntity e : list) ids.add(e.id);
        return ids;
    }

    @Test
    public void allQuizListsByIdWithQuizOneFirst() {
        quizDao.insertQuiz(quiz(3, 5, 0, false, 0));
        quizDao.insertQuiz(quiz(1, 4, 2, false, 20));
        quizDao.insertQuiz(quiz(2, 6, 6, true, 60));
        assertEquals(List.of(1, 2, 3), ids(await(quizDao.getAllQuiz())));

        quizDao.updateQuiz(quiz(1, 4, 4, true, 40));
        assertEquals(List.of(1, 2, 3), ids(await(quizDao.getAllQuiz())));
    }

    @Test
    public void getQuizGivesLowestUncompletedThenNull() {
        assertNull(await(quizDao.getQuiz()));

        quizDao.insertQuiz(quiz(2, 3, 1, false, 10));
        quizDao.insertQuiz(quiz(1, 3, 3, true, 30));
        quizDao.insertQuiz(quiz(3, 3, 0, false, 0));
        QuizEntity current = await(quizDao.getQuiz());
        assertEquals(2, current.id);
        assertEquals("Quiz 2", current.name);
        assertEquals(10, current.point);
        assertEquals(3, current.total);
        assertEquals(1, current.latest);
        assertFalse(current.completed);
        assertEquals("badges/2.png", current.badges);
        assertEquals(33, current.progress);
        assertEquals(3, current.chapterTotal);

        quizDao.updateQuiz(quiz(2, 3, 3, true, 30));
        quizDao.updateQuiz(quiz(3, 3, 3, true, 30));
        assertNull(await(quizDao.getQuiz()));
    }

    @Test
    public void insertReplacesAndUpdateMatchesById() {
        quizDao.insertQuiz(quiz(1, 3, 2, false, 20));
        quizDao.insertQuiz(quiz(1, 3, 0, false, 0));
        QuizEntity stored = await(quizDao.getQuizById(1));
        assertEquals(0, stored.latest);
        assertEquals(1, await(quizDao.getAllQuiz()).size());

        // An update for an id with no row changes nothing.
        quizDao.updateQuiz(quiz(9, 3, 1, false, 10));
        assertNull(await(quizDao.getQuizById(9)));
    }

    @Test
    public void totalPointIsNullWhenEmptyThenSum() {
        assertNull(await(quizDao.getTotalPoint()));
        quizDao.insertQuiz(quiz(1, 3, 3, true, 30));
        quizDao.insertQuiz(quiz(2, 4, 1, false, 15));
        assertEquals(Integer.valueOf(45), await(quizDao.getTotalPoint()));
    }

    @Test
    public void completedLevelCountsFullProgress() {
        quizDao.insertQuiz(quiz(1, 3, 3, true, 30));
        quizDao.insertQuiz(quiz(2, 4, 3, false, 30));
        quizDao.insertQuiz(quiz(3, 2, 2, true, 20));
        assertEquals(Integer.valueOf(2), await(quizDao.getCompletedLevel()));
    }

    @Test
    public void completedQuizNeedsOnePlayPerChapter() {
        quizDao.insertQuiz(quiz(1, 2, 2, true, 20));
        quizDao.insertQuiz(quiz(2, 2, 2, true, 20));
        quizDao.insertQuiz(quiz(3, 2, 1, false, 10));
        play(1, 1, 10);
        play(1, 2, 10);
        play(2, 1, 10);
        play(3, 1, 10);
        assertEquals(Integer.valueOf(1), await(quizDao.getCompletedQuiz()));
    }

    @Test
    public void completedQuizFollowsNewPlays() {
        quizDao.insertQuiz(quiz(1, 2, 2, true, 20));
        play(1, 1, 10);
        LiveData<Integer> completed = quizDao.getCompletedQuiz();
        // Keeps the LiveData active, so the second value comes from Room's invalidation.
        Observer<Integer> observer = v -> { };
        completed.observeForever(observer);
        try {
            assertEquals(Integer.valueOf(0), await(completed));
            play(1, 2, 10);
            assertEquals(Integer.valueOf(1), await(completed, v -> Objects.equals(v, 1)));
        } finally {
            completed.removeObserver(observer);
        }
    }

    @Test
    public void achievementsHoldEveryQuizAndLevelTenIsDone() {
        quizDao.insertQuiz(quiz(1, 4, 4, true, 40));
        quizDao.insertQuiz(quiz(2, 4, 2, false, 20));
        quizDao.insertQuiz(quiz(3, 5, 5, true, 50));

        List<QuizEntity> all = await(quizDao.getAllAchievements());
        assertEquals(List.of(1, 2, 3), ids(all));
        assertEquals("badges/2.png", all.get(1).badges);
        assertFalse(all.get(1).completed);

        List<QuizEntity> done = await(quizDao.getAchievements(10));
        assertEquals(List.of(1, 3), ids(done));
        assertTrue(done.get(0).completed);
        assertEquals(List.of(2), ids(await(quizDao.getAchievements(5))));

        quizDao.updateQuiz(quiz(2, 4, 4, true, 40));
        assertEquals(List.of(1, 2, 3), ids(await(quizDao.getAchievements(10), l -> l.size() == 3)));
    }

    @Test
    public void playRows() {
        assertNull(playDao.getPlay(1, 1));
        assertEquals(Integer.valueOf(0), playDao.getTotalPlay(1));

        play(1, 1, 10);
        play(1, 2, 20);
        play(2, 1, 30);
        PlayEntity first = playDao.getPlay(1, 1);
        assertNotNull(first);
        assertTrue(first.id > 0);
        assertEquals(10, first.point);
        assertEquals(Integer.valueOf(2), playDao.getTotalPlay(1));

        first.point = 50;
        playDao.updatePlay(first);
        assertEquals(50, playDao.getPlay(1, 1).point);
        assertEquals(Integer.valueOf(2), playDao.getTotalPlay(1));
        assertEquals(20, playDao.getPlay(1, 2).point);
    }

    @Test
    public void fileDatabaseReopens() {
        Context context = RuntimeEnvironment.getApplication();
        QuizDatabase fileDb = Room.databaseBuilder(context, QuizDatabase.class, "quiz_db").allowMainThreadQueries().build();
        fileDb.quizDao().insertQuiz(quiz(1, 3, 1, false, 10));
        fileDb.close();

        QuizDatabase reopened = Room.databaseBuilder(context, QuizDatabase.class, "quiz_db").allowMainThreadQueries().build();
        try {
            assertEquals(1, await(reopened.quizDao().getQuizById(1)).latest);
        } finally {
            reopened.close();
        }
    }
}
