/*
 * Tests the SQL rules of QuizDao and PlayDao on an in-memory Room database whose queries run on
 * one background thread, so each LiveData result is computed there and then posted to the main
 * looper. Each test writes rows directly through quiz() and play() on the test thread, then reads
 * a query through await(). await() idles the main looper until the newest emitted value passes a
 * check. tearDown drains the query thread and the looper before it closes the database.
 */
package com.sytatia.alkitabkidung.db.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The rules in QuizDao's SQL, on a real SQLite database. A plain Application keeps the app's own start-up out of the test.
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
        // One thread keeps the queries in order, and lets tearDown wait for all earlier work by
        // submitting an empty task and blocking on it.
        executor = Executors.newSingleThreadExecutor();
        // The in-memory database makes every test start from empty tables. Main-thread queries are
        // allowed because the inserts and updates are called straight from the test thread.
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
            // Each round first delivers the values posted to the main looper, which can start new
            // work, and then blocks until the query thread has run everything queued before it.
            // Repeating the round catches work that one round starts for the next.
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
        // Progress is an integer percent: latest 1 of total 3 gives 1*100/3 = 33, and a total of 0
        // gives 0 rather than dividing by zero.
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
            // The deadline is five seconds. When it passes, the loop ends and the AssertionError
            // below lists every value that was seen.
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                // Only the newest value is tested, because earlier emissions can still hold a
                // result from before the last write.
                if (!values.isEmpty() && check.test(values.get(values.size() - 1))) {
                    return values.get(values.size() - 1);
                }
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag, then falls through to the AssertionError.
            Thread.currentThread().interrupt();
        } finally {
            // Removing the observer on every exit, including the return, leaves the LiveData with
            // no observer between calls.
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
    public void getQuizGivesLowestUncompletedThenNull() {
        // With no rows the query emits null rather than an entity.
        assertNull(await(quizDao.getQuiz()));

        quizDao.insertQuiz(quiz(2, 3, 1, false, 10));
        quizDao.insertQuiz(quiz(1, 3, 3, true, 30));
        quizDao.insertQuiz(quiz(3, 3, 0, false, 0));
        // The rows are inserted in the order 2, 1, 3. Quiz 1 is completed, so the lowest
        // uncompleted id, 2, is returned, which does not depend on insertion order.
        assertEquals(2, await(quizDao.getQuiz()).id);

        quizDao.updateQuiz(quiz(2, 3, 3, true, 30));
        quizDao.updateQuiz(quiz(3, 3, 3, true, 30));
        assertNull(await(quizDao.getQuiz()));
    }

    @Test
    public void totalPointIsNullWhenEmptyThenSum() {
        // On an empty table the sum is null, not 0.
        assertNull(await(quizDao.getTotalPoint()));
        quizDao.insertQuiz(quiz(1, 3, 3, true, 30));
        quizDao.insertQuiz(quiz(2, 4, 1, false, 15));
        // 30 + 15 = 45. The completed flag does not matter for the sum.
        assertEquals(Integer.valueOf(45), await(quizDao.getTotalPoint()));
    }

    @Test
    public void completedLevelCountsFullProgress() {
        quizDao.insertQuiz(quiz(1, 3, 3, true, 30));
        quizDao.insertQuiz(quiz(2, 4, 3, false, 30));
        quizDao.insertQuiz(quiz(3, 2, 2, true, 20));
        // Quiz 1 (3/3) and quiz 3 (2/2) both have progress 100. Quiz 2 has 3/4, which gives 75, so
        // the count is 2.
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
        // Only quiz 1 has a play for each of its 2 chapters. Quiz 2 is flagged completed but has
        // only chapter 1 played, so the count is 1.
        assertEquals(Integer.valueOf(1), await(quizDao.getCompletedQuiz()));
    }

    @Test
    public void achievementsHoldEveryQuizAndLevelTenIsDone() {
        quizDao.insertQuiz(quiz(1, 4, 4, true, 40));
        quizDao.insertQuiz(quiz(2, 4, 2, false, 20));
        quizDao.insertQuiz(quiz(3, 5, 5, true, 50));

        assertEquals(List.of(1, 2, 3), ids(await(quizDao.getAllAchievements())));
        // With 10, the completed quizzes 1 and 3 come back. With 5, only the unfinished quiz 2
        // does.
        assertEquals(List.of(1, 3), ids(await(quizDao.getAchievements(10))));
        assertEquals(List.of(2), ids(await(quizDao.getAchievements(5))));

        quizDao.updateQuiz(quiz(2, 4, 4, true, 40));
        // The predicate waits for the refresh that includes the updated quiz 2, since the first
        // value seen may still be the two-row list.
        assertEquals(List.of(1, 2, 3), ids(await(quizDao.getAchievements(10), l -> l.size() == 3)));
    }
}
