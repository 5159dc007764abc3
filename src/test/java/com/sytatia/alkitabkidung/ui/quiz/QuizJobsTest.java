/*
 * Robolectric tests that start the real quiz screens through AppTestSupport, tap their views, and
 * idle the main looper until an expected state appears. Each test then checks three things: what
 * the views show, which requests reached the test server (as "METHOD host path" strings), and the
 * rows in the app's Room file quiz_db. Answers are read from the same question files the server
 * hands out, so a test can answer right or deliberately wrong. RecyclerViews are measured and laid
 * out by hand before their rows are counted or tapped. Quizzes are seeded through the app's own
 * repository on a worker thread.
 */
package com.sytatia.alkitabkidung.ui.quiz;

import static com.sytatia.alkitabkidung.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.db.quiz.QuizDatabase;
import com.sytatia.alkitabkidung.model.QuizModel;
import com.sytatia.alkitabkidung.model.RankModel;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The quiz jobs as the app joins them: the floating menu's quiz home, a level played from the
 * home, the quiz list and the Bible chapter header, the leaderboard and the achievements, on the
 * stand-in server's sample quizzes (quiz/quizes.json, quiz/1.1.json, quiz/2.1.json).
 */
@RunWith(RobolectricTestRunner.class)
public class QuizJobsTest {
    /**
     * Every media source the player meets gets a 1000 ms length and no preparation delay.
     */
    @Before
    public void setUp() {
        // The stand-in server keeps its state for the whole class: these tests look at what
        // they sent (AppTestSupport.requests()) and at ranks that other tests' scores can't move.
        AppTestSupport.setUp();
        // The result dialog's applause: a media file the stand-in player can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void quizHomeFetchesTheQuizesAndShowsThePodium() {
        // A new user has no score, so the home shows 0 XP, level 0 and no quiz played, and offers
        // the first quiz, "Kejadian".
        QuizActivity home = openQuizHome(AppTestSupport.startApp().get()).get();
        AppTestSupport.idleUntil(() -> shown(home, R.id.layQuizes) && shown(home, R.id.layLeaderboard)
                && rows(home, R.id.rvQuiz) == 1);
        assertEquals("0 XP", text(home, R.id.textPoint));
        assertEquals("Lvl 0", text(home, R.id.textLevel));
        assertEquals("0 Quiz", text(home, R.id.textPlay));
        assertEquals("Kejadian", text(row(home, R.id.rvQuiz, 0), R.id.textTitle));
        assertEquals("Maria", text(home, R.id.textGold));
        // The catalogue came from the asset host, and with no points yet there was nothing to
        // post.
        assertTrue(sent("GET assets.example /quiz/quizes.json"));
        assertFalse(sent("POST api.example /v1/quiz"));
    }

    @Test
    public void playALevelFromTheQuizHome() throws Exception {
        ActivityController<QuizActivity> homeController = openQuizHome(AppTestSupport.startApp().get());
        QuizActivity home = homeController.get();
        AppTestSupport.idleUntil(() -> rows(home, R.id.rvQuiz) == 1 && shown(home, R.id.layLeaderboard));
        // Tapping the offered quiz starts PlayActivity. The home is paused and stopped as it would
        // be behind the new screen, and it is resumed later to check its refresh.
        row(home, R.id.rvQuiz, 0).performClick();
        Intent intent = AppTestSupport.nextStarted();
        homeController.pause().stop();
        PlayActivity play = AppTestSupport.open(PlayActivity.class, intent).get();

        // Read the chapter first, then play.
        latestDialog(R.id.buttonRead).findViewById(R.id.buttonRead).performClick();
        // The read dialog loads the chapter text before play begins.
        AppTestSupport.idleUntil(() -> text(play, R.id.labelContent).contains("Pada mulanya Allah"));
        assertEquals("KEJADIAN 1", text(play, R.id.labelTitle));
        play.findViewById(R.id.buttonPlayNow).performClick();
        // Every question is answered with its key from the file 1.1.json.
        for (int answer : answers("1.1")) answer(play, answer);

        Dialog result = latestDialog(R.id.tvScore);
        assertEquals("Your Score: 100/100", text(result, R.id.tvScore));
        // The result dialog hides the next-quiz button here; finishing shows the badge dialog
        // instead.
        assertEquals(View.GONE, result.findViewById(R.id.btnNextQuiz).getVisibility());
        result.findViewById(R.id.btnFinish).performClick();
        Dialog badge = latestDialog(R.id.full_image_view);
        badge.dismiss();
        AppTestSupport.idleUntil(play::isFinishing);
        // Columns are joined by spaces: point 100, latest 1, completed 1. The play table keeps a
        // single row for quiz 1, chapter 1, 100 points.
        AppTestSupport.idleUntil(() -> "100 1 1".equals(row("SELECT point, latest, completed FROM quiz WHERE id = 1")));
        assertEquals("1 1 100", row("SELECT quizId, chapter, point FROM play"));

        // Once resumed, the home reloads: 100 XP gives level 1, quiz 2 is offered next, the score
        // is posted, and the silver place shows "No Name".
        homeController.start().resume();
        AppTestSupport.idleUntil(() -> text(home, R.id.textPoint).equals("100 XP") && text(home, R.id.textSilver).equals("No Name"));
        assertEquals("Lvl 1", text(home, R.id.textLevel));
        assertEquals("1 Quiz", text(home, R.id.textPlay));
        assertEquals("Keluaran", text(row(home, R.id.rvQuiz, 0), R.id.textTitle));
        assertEquals("Maria", text(home, R.id.textGold));
        assertTrue(sent("POST api.example /v1/quiz"));
        // The saved score pref matches the total that was posted.
        assertEquals(100, home.getPrefInt("user.quiz.score", 0));
    }

    @Test
    public void chapterHeaderPlaysTheChapterAndAReplaySwapsItsScore() throws Exception {
        // The Bible tab's fragment is tagged f0. Its header quiz item is awaited until visible,
        // and it opens quiz 1, chapter 1.
        HomeActivity app = AppTestSupport.startApp().get();
        View header = app.getSupportFragmentManager().findFragmentByTag("f0").requireView();
        AppTestSupport.idleUntil(() -> header.findViewById(R.id.itemCCA) != null
                && header.findViewById(R.id.itemCCA).getVisibility() == View.VISIBLE);
        header.findViewById(R.id.itemCCA).performClick();
        Intent intent = AppTestSupport.nextStarted();
        assertEquals(1, intent.getIntExtra("id", 0));
        assertEquals(1, intent.getIntExtra("chapter", 0));
        PlayActivity play = AppTestSupport.open(PlayActivity.class, intent).get();
        latestDialog(R.id.buttonPlay).findViewById(R.id.buttonPlay).performClick();

        // The first question runs out of time, the second gets a wrong answer: each shows the
        // reference until "continue".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        // After the 21 s wait that runs out the first question's timer, these two waits match the
        // check and animation delays that answer() also lets pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        // After the timeout, the reference panel stays up and names the right option.
        assertTrue(shown(play, R.id.layReferences));
        assertTrue(text(play, R.id.textReferences).contains("Jawaban: A. Terang"));
        play.findViewById(R.id.btnContinue).performClick();
        // away to another app and back: the chapter goes on where it was
        AppTestSupport.comeBack(play);
        assertFalse(play.isFinishing());
        List<Integer> answers = answers("1.1");
        // x % 4 + 1 moves to the next option and wraps, so the tap is always wrong: a key of 2
        // taps 3, and a key of 4 taps 1.
        answer(play, answers.get(1) % 4 + 1);
        assertTrue(text(play, R.id.textReferences).contains("Kejadian 1:31"));
        play.findViewById(R.id.btnContinue).performClick();
        // Indices 2 to 7, the third to eighth questions, are answered right.
        for (int answer : answers.subList(2, 8)) answer(play, answer);
        // a wrong answer to the last but one: "continue" still brings the last question
        answer(play, answers.get(8) % 4 + 1);
        play.findViewById(R.id.btnContinue).performClick();
        answer(play, answers.get(9));
        // Seven of ten questions are right (the timeout and two wrong answers cost 30), which
        // gives 70 of 100.
        assertEquals("Your Score: 70/100", text(latestDialog(R.id.tvScore), R.id.tvScore));
        AppTestSupport.idleUntil(() -> "70 1 1".equals(row("SELECT point, latest, completed FROM quiz WHERE id = 1")));

        // Played again, the chapter's new score replaces the old one.
        header.findViewById(R.id.itemCCA).performClick();
        PlayActivity again = AppTestSupport.open(PlayActivity.class, AppTestSupport.nextStarted()).get();
        latestDialog(R.id.buttonPlay).findViewById(R.id.buttonPlay).performClick();
        for (int answer : answers) answer(again, answer);
        assertEquals("Your Score: 100/100", text(latestDialog(R.id.tvScore), R.id.tvScore));
        AppTestSupport.idleUntil(() -> "100 1 1".equals(row("SELECT point, latest, completed FROM quiz WHERE id = 1")));
        // There is still one play row, now at 100: the replay replaced the 70 rather than adding a
        // row.
        assertEquals("1 100", row("SELECT count(*), max(point) FROM play"));
    }

    @Test
    public void quizListLocksTheQuizWhoseNextLevelIsNotPublished() {
        QuizActivity home = openQuizHome(AppTestSupport.startApp().get()).get();
        AppTestSupport.idleUntil(() -> rows(home, R.id.rvQuiz) == 1);
        home.findViewById(R.id.allQuiz).performClick();
        QuizesActivity list = AppTestSupport.open(QuizesActivity.class, AppTestSupport.nextStarted()).get();
        // The wait covers both the three rows and the lock icon, which the third row only shows
        // once its next level has been checked.
        AppTestSupport.idleUntil(() -> rows(list, R.id.rvQuiz) == 3 && status(row(list, R.id.rvQuiz, 2)) == R.drawable.ic_lock);
        assertEquals("Imamat", text(row(list, R.id.rvQuiz, 2), R.id.textTitle));
        assertEquals(R.drawable.ic_play, status(row(list, R.id.rvQuiz, 0)));
        assertEquals(R.drawable.ic_play, status(row(list, R.id.rvQuiz, 1)));
        // That check of level 3.1 was a HEAD request on the asset host.
        assertTrue(sent("HEAD assets.example /quiz/3.1.json"));

        // The locked quiz still opens, and the play screen closes with a notice.
        row(list, R.id.rvQuiz, 2).performClick();
        Intent intent = AppTestSupport.nextStarted();
        // The row passes the whole quiz as a parcelable extra, read here with the typed
        // getParcelableExtra.
        assertEquals(3, intent.getParcelableExtra("quiz", QuizModel.class).getId());
        PlayActivity play = AppTestSupport.open(PlayActivity.class, intent).get();
        // PlayActivity finishes by itself and shows the not-yet-available toast.
        AppTestSupport.idleUntil(play::isFinishing);
        assertEquals("Quiz belum tersedia. Silahkan coba beberapa saat lagi.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaderboardWithAndWithoutItems() {
        QuizActivity home = openQuizHome(AppTestSupport.startApp().get()).get();
        AppTestSupport.idleUntil(() -> shown(home, R.id.layLeaderboard));
        home.findViewById(R.id.allLeaderboard).performClick();
        Intent intent = AppTestSupport.nextStarted();
        // The home's ranks travel in the intent's "items" list, and the board's podium must match
        // their first three.
        List<RankModel> ranks = intent.getParcelableArrayListExtra("items", RankModel.class);
        LeaderboardActivity board = AppTestSupport.open(LeaderboardActivity.class, intent).get();
        assertEquals("Maria", text(board, R.id.textGold));
        assertEquals(podium(ranks), podium(board));
        // Ranks from the fourth on are listed below the podium.
        assertEquals(ranks.size() - 3, rows(board, R.id.rvItems));

        // Opened with nothing loaded yet, the screen fetches the leaderboard itself (counted once
        // every fetch of the quiz home has been answered).
        AppTestSupport.awaitRequests();
        // This is the baseline before the second board opens; exactly one more fetch must follow
        // it.
        int fetched = count("GET api.example /v1/quiz/leaderboard");
        LeaderboardActivity fetching = AppTestSupport.open(LeaderboardActivity.class,
                new Intent(home, LeaderboardActivity.class).putExtras(new Bundle())).get();
        AppTestSupport.idleUntil(() -> text(fetching, R.id.textGold).equals("Maria"));
        assertEquals(podium(ranks), podium(fetching));
        assertEquals(ranks.size() - 3, rows(fetching, R.id.rvItems));
        assertEquals(fetched + 1, count("GET api.example /v1/quiz/leaderboard"));
    }

    @Test
    public void achievementsShowEveryBadgeAndACompletedOneOpensFullSize() throws Exception {
        HomeActivity app = AppTestSupport.startApp().get();
        // Quiz 1 is stored as completed before the home opens, so its badge is the one achievement
        // the home lists.
        store(quiz(1, "Kejadian", 100));
        QuizActivity home = openQuizHome(app).get();
        AppTestSupport.idleUntil(() -> shown(home, R.id.layAchievements) && rows(home, R.id.rvAchievement) == 1);
        home.findViewById(R.id.allAchievement).performClick();
        AchievementsActivity achievements = AppTestSupport.open(AchievementsActivity.class, AppTestSupport.nextStarted()).get();
        // The full screen lists three badges: the first earned, with no overlay, and the second
        // not yet earned, with its overlay shown.
        AppTestSupport.idleUntil(() -> rows(achievements, R.id.rvAchievement) == 3);
        View done = row(achievements, R.id.rvAchievement, 0);
        View open = row(achievements, R.id.rvAchievement, 1);
        assertEquals(View.GONE, done.findViewById(R.id.imgOverlay).getVisibility());
        assertEquals(View.VISIBLE, open.findViewById(R.id.imgOverlay).getVisibility());

        Dialog before = ShadowDialog.getLatestDialog();
        open.findViewById(R.id.imgItem).performClick();
        // An unearned badge opens nothing, so the latest dialog is still the same object.
        assertSame(before, ShadowDialog.getLatestDialog());
        done.findViewById(R.id.imgItem).performClick();
        assertTrue(latestDialog(R.id.full_image_view).isShowing());
    }

    @Test
    public void aFailedScoreSubmitHidesThePodium() throws Exception {
        HomeActivity app = AppTestSupport.startApp().get();
        QuizActivity home = openQuizHome(app).get();
        AppTestSupport.idleUntil(() -> shown(home, R.id.layLeaderboard) && rows(home, R.id.rvQuiz) == 1);
        // A stored user id the server has no account for; then a level's 40 XP are saved.
        app.savePrefs("user.id", 99);
        store(quiz(1, "Kejadian", 40));
        // The home picks up the stored 40 XP while open and posts it; the rejected post leaves the
        // podium hidden.
        AppTestSupport.idleUntil(() -> text(home, R.id.textPoint).equals("40 XP") && !shown(home, R.id.layLeaderboard));
        assertTrue(sent("POST api.example /v1/quiz"));
    }

    @Test
    public void aFetchOnceEveryQuizIsDoneKeepsTheProgressAndAddsNewQuizes() throws Exception {
        HomeActivity app = AppTestSupport.startApp().get();
        // Both stored quizzes done; their 200 XP were submitted before.
        store(quiz(1, "Kejadian", 100), quiz(2, "Keluaran", 100));
        // The submitted total equals the stored points, so opening the home posts nothing.
        app.savePrefs("user.quiz.score", 200);

        QuizActivity home = openQuizHome(app).get();
        AppTestSupport.idleUntil(() -> rows(home, R.id.rvQuiz) == 1 && shown(home, R.id.layQuizes));
        // With quizzes 1 and 2 done, the fetch adds quiz 3 and offers it, and the stored 200 XP
        // and level 2 are kept.
        assertEquals("Imamat", text(row(home, R.id.rvQuiz, 0), R.id.textTitle));
        assertEquals("200 XP", text(home, R.id.textPoint));
        assertEquals("Lvl 2", text(home, R.id.textLevel));
        assertTrue(sent("GET assets.example /quiz/quizes.json"));
        assertFalse(sent("POST api.example /v1/quiz"));
    }

    // ---- helpers ----

    private static int status(View row) {
        ImageView status = row.findViewById(R.id.itemStatus);
        // Robolectric's drawable shadow remembers the resource id the drawable was loaded from, so
        // the icon can be compared with R.drawable ids.
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    /** The podium's names as the screens show them. */
    private static List<String> podium(List<RankModel> ranks) {
        List<String> names = new ArrayList<>();
        // At least three ranks are required. An empty name shows as "No Name"; any other name goes
        // through MUtils.capitalize, so "maria" becomes "Maria".
        for (RankModel rank : ranks.subList(0, 3)) {
            names.add(rank.getName().isEmpty() ? "No Name" : MUtils.capitalize(rank.getName()));
        }
        return names;
    }

    private static List<String> podium(Activity a) {
        return List.of(text(a, R.id.textGold), text(a, R.id.textSilver), text(a, R.id.textBronze));
    }

    /** How often this test sent the request ("METHOD host path"). */
    private static int count(String request) {
        int n = 0;
        // Only exact matches count, so the same path sent with another method is not counted.
        for (String r : AppTestSupport.requests()) if (r.equals(request)) n++;
        return n;
    }

    private static boolean sent(String request) {
        return count(request) > 0;
    }

    /** A completed one-chapter quiz. */
    private static QuizModel quiz(int id, String name, int point) {
        QuizModel quiz = new QuizModel();
        quiz.setId(id);
        quiz.setName(name);
        quiz.setPoint(point);
        // A total and current of 1 make this a single-chapter quiz finished at its only chapter;
        // the badge path follows the id, as in badges/2.png.
        quiz.setTotal(1);
        quiz.setCurrent(1);
        quiz.setCompleted(true);
        quiz.setBadges("badges/" + id + ".png");
        return quiz;
    }

    /** Stores quizzes through the app's repository, off the main thread as Room requires. */
    private static void store(QuizModel... quizzes) throws Exception {
        QuizRepositoryImpl repository = new QuizRepositoryImpl(RuntimeEnvironment.getApplication());
        ExecutorService io = Executors.newSingleThreadExecutor();
        try {
            // get() blocks until every insert has finished, so the rows exist before the test goes
            // on; a failed insert is rethrown wrapped in ExecutionException.
            io.submit(() -> {
                for (QuizModel quiz : quizzes) repository.insertQuiz(quiz);
            }).get();
        } finally {
            // The one-off executor is shut down even when an insert fails.
            io.shutdown();
        }
    }

    /** Taps the option (1-4) and lets the 0.5 s check and the 2.5 s animation pass. */
    private static void answer(PlayActivity play, int option) {
        int[] ids = {R.id.textA, R.id.textB, R.id.textC, R.id.textD};
        // Options 1 to 4 index into ids, so 1 taps textA and 4 taps textD. The wait holds until
        // the next question can take a tap.
        AppTestSupport.idleUntil(() -> play.findViewById(ids[option - 1]).isEnabled()
                && play.findViewById(R.id.layAns).getVisibility() == View.VISIBLE);
        play.findViewById(ids[option - 1]).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
    }

    /** The sample question file's answers, in order. */
    private static List<Integer> answers(String level) throws Exception {
        // The stub.dir system property can point elsewhere. By default the file is
        // stubs/hosts/assets.example/quiz/<level>.json, an array whose items each carry an int
        // "answer".
        Path file = Paths.get(System.getProperty("stub.dir", "stubs"), "hosts/assets.example/quiz", level + ".json");
        List<Integer> answers = new ArrayList<>();
        for (JsonElement q : JsonParser.parseString(Files.readString(file)).getAsJsonArray()) {
            answers.add(q.getAsJsonObject().get("answer").getAsInt());
        }
        return answers;
    }

    /** The latest dialog once it holds the view. */
    private static Dialog latestDialog(int viewId) {
        // A one-slot array lets the lambda hand the dialog out. The wait also keeps retrying while
        // an older dialog without the view is still the latest.
        Dialog[] d = new Dialog[1];
        AppTestSupport.idleUntil(() -> (d[0] = ShadowDialog.getLatestDialog()) != null
                && d[0].isShowing() && d[0].findViewById(viewId) != null);
        return d[0];
    }

    /** One row of the app's quiz_db, its columns joined by spaces (null without a row). */
    private static String row(String sql) {
        // Opens a separate Room instance on the app's quiz_db file and closes it after each query;
        // main-thread queries are allowed because the test runs on the main looper.
        QuizDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), QuizDatabase.class, "quiz_db")
                .allowMainThreadQueries().build();
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query(sql)) {
            if (!c.moveToFirst()) return null;
            StringBuilder out = new StringBuilder();
            // Only the first row is read, and a NULL column is appended as the word "null".
            for (int i = 0; i < c.getColumnCount(); i++) out.append(i == 0 ? "" : " ").append(c.getString(i));
            return out.toString();
        } finally {
            db.close();
        }
    }

    /** The floating menu's quiz item. */
    private static ActivityController<QuizActivity> openQuizHome(HomeActivity home) {
        home.findViewById(R.id.menuCCA).performClick();
        Intent intent = AppTestSupport.nextStarted();
        // Checks that the floating menu really targets QuizActivity before opening it.
        assertEquals(QuizActivity.class.getName(), intent.getComponent().getClassName());
        return AppTestSupport.open(QuizActivity.class, intent);
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int rows(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Robolectric doesn't lay these views out by itself, so rows exist only after this call,
        // and only rows that fit into the 1920 px height are counted.
        layout(rv);
        return rv.getChildCount();
    }

    private static View row(Activity a, int id, int position) {
        RecyclerView rv = a.findViewById(id);
        layout(rv);
        // getChildAt gives null for a position past the rows that were laid out.
        return rv.getChildAt(position);
    }

    private static void layout(View v) {
        // Measured exactly 1080 px wide and at most 1920 px tall, then laid out at the measured
        // height.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }
}
