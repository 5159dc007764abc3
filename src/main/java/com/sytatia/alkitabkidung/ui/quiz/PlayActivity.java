/*
 * Plays one chapter of a quiz. It works out the quiz and chapter from the intent extras and loads
 * that chapter's questions. It offers the chapter text to read first, then asks each question
 * against a 20-second countdown and scores 10 points per correct answer. The chapter result and
 * the quiz's progress and total are then stored, and a result dialog is shown. Control runs from
 * loadData to loadAllQuestions, showQuestInfo and loadQuestion, then to setAnswer and
 * doCheckAnswer, and on to the next question, the reference panel or finishStep. The fields
 * currentQuiz, currentQuest, questModelList and point are shared by these steps and touched from
 * both IO and main-thread callbacks.
 */
package com.sytatia.alkitabkidung.ui.quiz;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.databinding.ActivityQuizBinding;
import com.sytatia.alkitabkidung.model.AlkitabContentModel;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.PlayModel;
import com.sytatia.alkitabkidung.model.QuestModel;
import com.sytatia.alkitabkidung.model.QuizModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.alkitab.AlkitabViewModel;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Database work goes to MyApplication's IO thread and view work comes back through runOnMainThread
 * or the main-looper handler. Delayed callbacks therefore bail out once the activity is finishing
 * or destroyed, or once removeBinding has set binding to null.
 */
public class PlayActivity extends BaseActivity {

    private ActivityQuizBinding binding;
    private ProgressDialog progressDialog;
    private QuizViewModel viewModel;
    private QuizModel quizModel;
    private AppThemeColor themeColor;
    /**
     * Quiz id taken from the "id" extra, defaulting to 1. It is only used to look the quiz up when
     * no QuizModel was passed in.
     */
    private int currentBook = 0;
    /**
     * currentQuiz starts one below the chapter to play and is incremented in loadAllQuestions just
     * before its questions load, so during play it is the chapter number. currentQuest is the
     * index into questModelList and also picks the number badge that gets coloured.
     */
    private int currentQuiz, currentQuest;
    /**
     * Starts as the immutable empty list and is replaced by a copy on each load. loadData treats
     * an empty list as "no chapter in progress".
     */
    private List<QuestModel> questModelList = Collections.emptyList();

    private static final long QUIZ_TIME = 20000; // 20 detik
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds left for the current question. It is reset to QUIZ_TIME per question and
     * updated on every timer tick.
     */
    private long timeLeft = QUIZ_TIME;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Lets only the first load honour a chapter chosen through the "chapter" extra; later loads
     * skip ahead past chapters already played.
     */
    private boolean firstLoad = true;
    /**
     * Score for the chapter being played. It is stored by finishStep and reset to 0 once the
     * result dialog is up.
     */
    private int point = 0;

    @Override
    protected View getLayoutResource() {
        binding = ActivityQuizBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected int getAdType() {
        // The meaning of this value is decided by BaseActivity.
        return 2;
    }

    @Override
    protected void initUI() {
        // Read once here; showQuestInfo and applyTheme reuse it.
        themeColor = getThemeColor();
        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), true);
        setInsetPadding(binding.layNum, WindowInsetsCompat.Type.systemBars());
        setInsetPadding(binding.layBible, WindowInsetsCompat.Type.systemBars());
        if (isAdsActive()) {
            setInsetPadding(binding.adViewContainer, WindowInsetsCompat.Type.navigationBars());
        }

        progressDialog = ProgressDialog.getInstance();

        // Two entry modes. With a "quiz" parcel, currentQuiz is the quiz's last completed chapter,
        // so play continues with the next one. With "id" and "chapter", chapter 3 gives
        // currentQuiz 2, which loadAllQuestions bumps back to 3.
        if (getIntent().hasExtra("quiz")) {
            // The class-typed getParcelableExtra overload exists only from Android 13 (TIRAMISU);
            // older releases use the untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                quizModel = getIntent().getParcelableExtra("quiz", QuizModel.class);
            } else {
                quizModel = getIntent().getParcelableExtra("quiz");
            }
            if (quizModel == null) {
                onFinishPlay();
            }
            currentQuiz = quizModel.getCurrent();
        } else if (getIntent().hasExtra("id") && getIntent().hasExtra("chapter")) {
            currentBook = getIntent().getIntExtra("id", 1);
            currentQuiz = getIntent().getIntExtra("chapter", 1) - 1;
            // Null makes loadData fetch the quiz by currentBook.
            quizModel = null;
        } else {
            onFinishPlay();
        }

        viewModel = new ViewModelProvider(this).get(QuizViewModel.class);

        // Option views map to answers 1 to 4. The timer passes 0 with no view when time runs out.
        binding.textA.setOnClickListener(v -> setAnswer(1, binding.textA));
        binding.textB.setOnClickListener(v -> setAnswer(2, binding.textB));
        binding.textC.setOnClickListener(v -> setAnswer(3, binding.textC));
        binding.textD.setOnClickListener(v -> setAnswer(4, binding.textD));
        // Play button inside the Bible reading view: hides the text and starts the first question.
        binding.buttonPlayNow.setOnClickListener(v -> {
            binding.layBible.setVisibility(View.GONE);
            showQuestView(true);
            loadQuestion();
        });
        // Shown only with the reference panel after a wrong answer. It moves to the next question,
        // or stores the chapter result after the last one.
        binding.btnContinue.setOnClickListener(v -> {
            if (currentQuest < questModelList.size() - 1) {
                currentQuest += 1;
                loadQuestion();
            } else {
                finishStep();
            }
        });

        // The question UI stays hidden until the player picks read or play in the info dialog.
        resetAnswer();
        showQuestView(false);

        // change font size
        int fontSize = getFontSize();
        // The chapter title is drawn 2 sp larger than the user's chosen text size.
        binding.labelTitle.setTextSize(fontSize + 2);
        binding.labelContent.setTextSize(fontSize);
    }

    /**
     * Info dialog shown once a chapter's questions have loaded. It names the passage, and the
     * player can read it, play right away, or leave through onFinishPlay. It is not cancelable, so
     * one of its buttons or the outside frame must close it.
     */
    private void showQuestInfo() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_quest_info);

        // change font
        ConstraintLayout cpSave = dialog.findViewById(R.id.cp_bg_view);
        FontUtils.applyFont(cpSave);

        TextView labelTitle = dialog.findViewById(R.id.labelTitle);
        try {
            labelTitle.setTypeface(labelTitle.getTypeface(), Typeface.BOLD);
        } catch (Exception ignored) {
        }

        // The part of the first question's reference before the first colon names the passage for
        // the whole chapter.
        String[] tmp = questModelList.get(0).getReff().split(":");

        TextView labelInfo = dialog.findViewById(R.id.labelInfo);
        String info = MessageFormat.format("Pada babak ini, seluruh pertanyaan diambil dari {0}. Ingin baca terlebih dahulu, atau ingin langsung bermain ?", tmp[0].toUpperCase(Locale.getDefault()));
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(info);
        String result = tmp[0].toUpperCase(Locale.getDefault());
        // indexOf finds the first occurrence of the upper-cased name in the message, and that
        // range gets bold and 18 sp. The text before and after it gets 16 sp.
        int start = info.indexOf(result);
        int end = start + result.length();
        strBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        strBuilder.setSpan(new AbsoluteSizeSpan(18, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        strBuilder.setSpan(new AbsoluteSizeSpan(16, true), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        strBuilder.setSpan(new AbsoluteSizeSpan(16, true), end, info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        labelInfo.setText(strBuilder);

        FrameLayout frame = dialog.findViewById(android.R.id.content);
        // The dialog's content frame dismisses it when tapped, which leaves the player on the
        // current screen without starting play.
        frame.setOnClickListener(v -> dialog.dismiss());

        TextView buttonRead = dialog.findViewById(R.id.buttonRead);
        buttonRead.setOnClickListener(view -> {
            dialog.dismiss();
            // The title shown over the text is the same upper-cased passage name.
            loadAlkitabContent(tmp[0].toUpperCase(Locale.getDefault()));
        });

        TextView buttonPlay = dialog.findViewById(R.id.buttonPlay);
        buttonPlay.setOnClickListener(view -> {
            dialog.dismiss();
            showQuestView(true);
            loadQuestion();
        });

        TextView buttonClose = dialog.findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(view -> {
            dialog.dismiss();
            onFinishPlay();
        });

        // Theme colours are optional; without them the dialog keeps its layout colours.
        if (themeColor.getColors() != null) {
            CardView cpCardView = dialog.findViewById(R.id.cp_cardview);
            cpCardView.setCardBackgroundColor(themeColor.getColors().getBackground());

            buttonRead.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            buttonPlay.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            buttonClose.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
        }

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.transparent)));
            // Window background is transparent and lightly dimmed, so the rounded card shows over
            // the screen.
            window.setDimAmount(0.2f); // set semi transparant background
        }

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows the chapter being played as formatted text. The verses are fetched on the IO thread
     * and the HTML is built and set on the main thread.
     */
    private void loadAlkitabContent(String title) {
        binding.layBible.setVisibility(View.VISIBLE);
        binding.labelTitle.setText(title);
        try {
            binding.labelTitle.setTypeface(binding.labelTitle.getTypeface(), Typeface.BOLD);
        } catch (Exception ignored) {
        }

        AlkitabViewModel alkitabViewModel = new ViewModelProvider(this).get(AlkitabViewModel.class);

        // The content is always read from the "tb" Bible. If the user's saved choice differs, the
        // preference is switched and the current Bible re-initialised, then both are put back
        // after the read.
        getMyApplication().runOnIoThread(() -> {
            // load alkitab tb
            String prevKitab = getPrefString("app.setting.last.kitab", "tb");
            if (!prevKitab.equalsIgnoreCase("tb")) {
                savePrefs("app.setting.last.kitab", "tb");
                getMyApplication().initCurrentKitab();
            }

            // currentQuiz has already been incremented by loadAllQuestions, so this reads the
            // chapter being played.
            List<AlkitabContentModel> alkitabList = alkitabViewModel.getAlkitabContentList(quizModel.getId(), currentQuiz);

            // restore prev alkitab
            if (!prevKitab.equalsIgnoreCase("tb")) {
                savePrefs("app.setting.last.kitab", prevKitab);
                getMyApplication().initCurrentKitab();
            }

            getMyApplication().runOnMainThread(() -> {
                if (isFinishing()) return;
                if (isDestroyed()) return;
                if (binding == null) return;

                StringBuilder html = new StringBuilder();
                // An empty or null list leaves the failed-to-load message in place of the text.
                if (alkitabList != null && !alkitabList.isEmpty()) {
                    for (AlkitabContentModel isi : alkitabList) {
                        // A non-breaking space separates each entry from the text already built.
                        if (!html.toString().isEmpty()) html.append("&nbsp;");
                        // Entries with verse "0" are taken as headings: bold, set off by line
                        // breaks, with an extra break when text comes before them.
                        if (isi.getAyat().equalsIgnoreCase("0")) {
                            if (!html.toString().isEmpty()) {
                                html.append("<br/>");
                            }
                            html.append("<br/><b>").
                                    append(isi.getDesc().trim()).
                                    append("</b><br/><br/>");
                        } else {
                            // Ordinary verses get the verse number as a small bold superscript
                            // before the text.
                            html.append("&nbsp;<sup><small><b>").
                                    append(isi.getAyat().trim()).
                                    append("</b></small></sup>&nbsp;").
                                    append(isi.getDesc());
                        }
                    }
                    binding.labelContent.setText(Html.fromHtml(html.toString(), Html.FROM_HTML_MODE_COMPACT));

                } else {
                    binding.labelContent.setText(R.string.failed_load_bible);
                }
            });
        });
    }

    /**
     * Enables all four options and restores their default background before each question.
     */
    private void resetAnswer() {
        enableAnswer(true);
        binding.textA.setBackgroundResource(R.drawable.bg_btn_option);
        binding.textB.setBackgroundResource(R.drawable.bg_btn_option);
        binding.textC.setBackgroundResource(R.drawable.bg_btn_option);
        binding.textD.setBackgroundResource(R.drawable.bg_btn_option);
    }

    /**
     * First step of answering, used by the option taps and by the timer running out. The timer
     * stops, the chosen option gets a border and all options are disabled so a second tap can't
     * score again. After 500 ms doCheckAnswer reveals the result.
     */
    private void setAnswer(int answer, @Nullable TextView textAns) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (textAns != null) {
            textAns.setBackgroundResource(R.drawable.bg_btn_border);
        }

        enableAnswer(false);

        handler.postDelayed(() -> {
            if (isFinishing()) return;
            if (isDestroyed()) return;
            if (binding == null) return;

            doCheckAnswer(answer, textAns);
        }, 500);
    }

    /**
     * Compares the answer with the question's answer number from 1 to 4. A match colours the
     * option and badge green, plays the correct animations and adds 10 points. A miss colours the
     * badge red, flashes the overlay, marks the chosen option (or all four on timeout) wrong and
     * highlights the right one. After 2.5 s the animations are hidden and play moves on.
     */
    private void doCheckAnswer(int answer, @Nullable TextView textAns) {
        if (answer == questModelList.get(currentQuest).getAnswer()) {
            textAns.setBackgroundResource(R.drawable.bg_btn_right);
            binding.animCorrect.setVisibility(View.VISIBLE);
            binding.animCorrect.playAnimation();
            binding.textCorrect.setVisibility(View.VISIBLE);
            binding.textCorrect.playAnimation();
            loadQuestNumber(R.drawable.bg_green_oval);
            point += 10;
        } else {
            binding.animWrong.setVisibility(View.VISIBLE);
            binding.animWrong.playAnimation();
            loadQuestNumber(R.drawable.bg_red_oval);

            // start animate overlay
            int colorTransparent = ContextCompat.getColor(this, R.color.semi_tranparant);
            int colorRedTransparent = ContextCompat.getColor(this, R.color.red_transparent);
            // Nine keyframes over 1000 ms flash the overlay red four times. It ends on the same
            // semi-transparent colour animateOverlay fades to, so the overlay settles back to its
            // usual look.
            ValueAnimator colorAnim = ValueAnimator.ofArgb(
                    colorTransparent,
                    colorRedTransparent,
                    colorTransparent,
                    colorRedTransparent,
                    colorTransparent,
                    colorRedTransparent,
                    colorTransparent,
                    colorRedTransparent,
                    colorTransparent
            );

            colorAnim.setDuration(1000);
            colorAnim.setRepeatCount(0);
            colorAnim.addUpdateListener(animator -> {
                if (isFinishing()) return;
                if (isDestroyed()) return;
                if (binding == null) return;

                binding.viewOverlay.getBackground().setTint((int) animator.getAnimatedValue());
            });
            colorAnim.start();

            if (textAns != null) {
                textAns.setBackgroundResource(R.drawable.bg_btn_wrong);
                // Only a tapped option wobbles; a timeout has no chosen view.
                textAns.startAnimation(AnimationUtils.loadAnimation(this, R.anim.wobble));
            } else {
                binding.textA.setBackgroundResource(R.drawable.bg_btn_wrong);
                binding.textB.setBackgroundResource(R.drawable.bg_btn_wrong);
                binding.textC.setBackgroundResource(R.drawable.bg_btn_wrong);
                binding.textD.setBackgroundResource(R.drawable.bg_btn_wrong);
            }
            setRightAnswer();
        }

        handler.postDelayed(() -> {
            if (isFinishing()) return;
            if (isDestroyed()) return;
            if (binding == null) return;

            binding.animCorrect.setVisibility(View.GONE);
            binding.animWrong.setVisibility(View.GONE);
            binding.textCorrect.setVisibility(View.GONE);

            if (currentQuest < questModelList.size() - 1) {
                // A correct answer moves straight to the next question. A wrong one shows the
                // reference first, and the continue button then moves on to the next question.
                if (answer == questModelList.get(currentQuest).getAnswer()) {
                    currentQuest += 1;
                    loadQuestion();
                } else {
                    showReferences(true);
                }
            } else {
                if (answer == questModelList.get(currentQuest).getAnswer()) {
                    finishStep();
                } else {
                    showReferences(true);
                }
            }
        }, 2500);
    }

    /**
     * Toggles the panel shown after a wrong answer. It holds the question, the correct letter and
     * option text, the reference in bold, and the verse. The question, options and countdown are
     * made invisible rather than gone, so the layout does not shift.
     */
    private void showReferences(boolean visible) {
        binding.layReferences.setVisibility(visible ? View.VISIBLE : View.GONE);

        // currentQuest is still the question just answered, so the label reflects whether
        // another question follows it.
        if (currentQuest < questModelList.size() - 1) {
            binding.btnContinue.setText(R.string.next_quest);
        } else {
            binding.btnContinue.setText(R.string.close);
        }

        QuestModel quest = questModelList.get(currentQuest);
        // Answer numbers 1 to 4 map to A to D; any other value keeps "D".
        String optionChar = "D";
        if (quest.getAnswer() == 1) {
            optionChar = "A";
        } else if (quest.getAnswer() == 2) {
            optionChar = "B";
        } else if (quest.getAnswer() == 3) {
            optionChar = "C";
        } else if (quest.getAnswer() == 4) {
            optionChar = "D";
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start1 = builder.length();
        builder.append(quest.getQuestion());
        builder.setSpan(new RelativeSizeSpan(1.2F), start1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int warnaPutih = Color.parseColor("#FAFAFA");
        builder.setSpan(new ForegroundColorSpan(warnaPutih), start1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append("\n\n");
        builder.append("Jawaban: ");
        int start = builder.length();
        builder.append(optionChar).append(". ");
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3F), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = builder.length();
        // Answers count from 1 and options from index 0, so answer 3 shows options.get(2).
        builder.append(quest.getOptions().get(quest.getAnswer() - 1));
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append("\n\n");
        int start2 = builder.length();
        builder.append(quest.getReff());
        builder.setSpan(new StyleSpan(Typeface.BOLD), start2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.2F), start2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int warnaTeksHitam = Color.parseColor("#212121");
        builder.setSpan(new ForegroundColorSpan(warnaTeksHitam), start2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append("\n");
        builder.append(quest.getVerse());
        binding.textReferences.setText(builder);

        binding.layAns.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        binding.textCount.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        binding.textQuest.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Stores the chapter result on the IO thread, then shows the result dialog on the main thread.
     * A first play adds a play record and adds point to the quiz total. A replay swaps the old
     * score for the new one: total 50, old 30, new 70 gives 50 - 30 + 70 = 90.
     */
    private void finishStep() {
        MyApplication.getInstance().runOnIoThread(() -> {
            PlayModel play = viewModel.getPlay(quizModel.getId(), currentQuiz);
            if (play == null) {
                // add new step
                play = new PlayModel();
                play.setQuizId(quizModel.getId());
                play.setChapter(currentQuiz);
                play.setPoint(point);
                viewModel.addPlay(play);

                // update quiz score
                if (currentQuiz == quizModel.getCurrent() + 1) {
                    quizModel.setCurrent(currentQuiz);
                    // jika sudah play semua, update status completed
                    if (quizModel.getCurrent() == quizModel.getTotal()) {
                        quizModel.setCompleted(true);
                    } else {
                        // jika play belum selesai, check total yang sudah dimainkan sebelumnya
                        // check apakah sudah play semua sebelumnya
                        int totalPlay = viewModel.getTotalPlay(quizModel.getId());
                        if (totalPlay == quizModel.getTotal()) {
                            quizModel.setCurrent(totalPlay);
                            quizModel.setCompleted(true);
                        }
                    }
                } else {
                    // jika tidak, jangan diupdate
                    currentQuiz = quizModel.getCurrent();
                }
                quizModel.setPoint(quizModel.getPoint() + point);
            } else {
                quizModel.setPoint(quizModel.getPoint() - play.getPoint() + point);
                play.setPoint(point);
                viewModel.updatePlay(play);
                currentQuiz = quizModel.getCurrent();
            }

            viewModel.updateQuiz(quizModel);
            MyApplication.getInstance().runOnMainThread(() -> {
                // point is read for the dialog before it is cleared for the next chapter.
                showQuestView(false);
                showResultDialog(point);
                point = 0;
            });
        });
    }

    /**
     * Shows or hides the number badges, countdown, question and options together.
     */
    private void showQuestView(boolean visible) {
        binding.layNum.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.textCount.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.textQuest.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.layAns.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Result dialog with the chapter score over a fixed 100, animations and applause. Finish
     * leaves, or first shows the achievement badge when the quiz is completed. Next quiz empties
     * questModelList so loadData's guard lets the next chapter load.
     */
    private void showResultDialog(int score) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.dialog_quiz_result, null);
        builder.setView(v);

        // change font
        FontUtils.applyFont(v);

        TextView tvScore = v.findViewById(R.id.tvScore);
        tvScore.setText(MessageFormat.format("Your Score: {0}/{1}", score, 100));

        // Add wobble to the score text
        tvScore.startAnimation(AnimationUtils.loadAnimation(this, R.anim.wobble));

        LottieAnimationView imgTrophy = v.findViewById(R.id.imgTrophy);
        ImageView starLeft = v.findViewById(R.id.starLeft);
        ImageView starRight = v.findViewById(R.id.starRight);

        // Apply animations
        imgTrophy.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bounce));
        // One Animation instance drives both stars, so they twinkle in step.
        Animation star = AnimationUtils.loadAnimation(this, R.anim.twinkle);
        starLeft.startAnimation(star);
        starRight.startAnimation(star);

        // Set up button actions
        TextView btnFinish = v.findViewById(R.id.btnFinish);
        TextView btnNextQuiz = v.findViewById(R.id.btnNextQuiz);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        // The applause player is released when it completes, or stopped and released when either
        // button is pressed. The try blocks swallow errors from calling it after it is already
        // released.
        MediaPlayer mp = MediaPlayer.create(this, R.raw.applause);
        try {
            mp.start();
        } catch (Exception ignored) {
        }
        mp.setOnCompletionListener(MediaPlayer::release);

        btnFinish.setOnClickListener(view -> {
            dialog.dismiss();
            try {
                if (mp.isPlaying()) mp.stop();
                mp.release();
            } catch (Exception ignored) {
            }

            if (quizModel.isCompleted()) {
                showAchievementDialog();
            } else {
                onFinishPlay();
            }
        });

        btnNextQuiz.setOnClickListener(view -> {
            dialog.dismiss();
            try {
                if (mp.isPlaying()) mp.stop();
                mp.release();
            } catch (Exception ignored) {
            }
            questModelList = Collections.emptyList();
            loadData();
        });

        // A completed quiz has no next chapter, so only the finish button is offered.
        btnNextQuiz.setVisibility(quizModel.isCompleted() ? View.GONE : View.VISIBLE);

        dialog.show();
    }

    /**
     * Shows the quiz's badge image, with the launcher icon if loading fails. It is cancelable, and
     * dismissing it in any way closes the activity.
     */
    private void showAchievementDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_achievement);

        ImageView fullImageView = dialog.findViewById(R.id.full_image_view);
        Glide.with(this).
                load("https://assets.example/" + quizModel.getBadges()).
                error(R.mipmap.ic_launcher).
                into(fullImageView);

        fullImageView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.popup_anim));

        FrameLayout frame = dialog.findViewById(android.R.id.content);
        frame.setOnClickListener(v -> dialog.dismiss());

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.transparent)));
            window.setDimAmount(0.6f); // set semi transparant background
        }

        dialog.setCancelable(true);
        dialog.setOnDismissListener(dialog2 -> finish());

        dialog.show();
    }

    /**
     * Marks the option matching the correct answer green. Values outside 1 to 4 mark nothing.
     */
    private void setRightAnswer() {
        switch (questModelList.get(currentQuest).getAnswer()) {
            case 1:
                binding.textA.setBackgroundResource(R.drawable.bg_btn_right);
                break;
            case 2:
                binding.textB.setBackgroundResource(R.drawable.bg_btn_right);
                break;
            case 3:
                binding.textC.setBackgroundResource(R.drawable.bg_btn_right);
                break;
            case 4:
                binding.textD.setBackgroundResource(R.drawable.bg_btn_right);
                break;
        }
    }

    private void enableAnswer(boolean enabled) {
        binding.textA.setEnabled(enabled);
        binding.textB.setEnabled(enabled);
        binding.textC.setEnabled(enabled);
        binding.textD.setEnabled(enabled);
    }

    /**
     * Fades the overlay from black_transparent to semi_tranparant over 500 ms at the start of each
     * question. Errors from the overlay background are ignored.
     */
    private void animateOverlay() {
        int colorTransparent = ContextCompat.getColor(this, R.color.black_transparent);
        int colorSemiTransparent = ContextCompat.getColor(this, R.color.semi_tranparant);
        ValueAnimator colorAnim = ValueAnimator.ofArgb(
                colorTransparent,
                colorSemiTransparent
        );

        colorAnim.setDuration(500);
        colorAnim.setRepeatCount(0);
        colorAnim.addUpdateListener(animator -> {
            try {
                binding.viewOverlay.getBackground().setTint((int) animator.getAnimatedValue());
            } catch (Exception ignored) {
            }
        });
        colorAnim.start();
    }

    @Override
    protected void loadData() {
        // Back in front with a chapter loaded, the chapter goes on where it was.
        if (!questModelList.isEmpty()) return;
        // The dialog is hidden once the questions arrive in loadAllQuestions.
        if (!progressDialog.isShown()) {
            progressDialog.showProgress(this, getString(R.string.processing_data));
        }

        // Sets currentQuest back to 0 and clears all ten badges before a new chapter.
        resetNumber();
        if (quizModel != null) {
            loadAllQuestions();
        } else {
            // The observer may fire again. Once a quiz is set, later emissions do nothing, so the
            // questions are not loaded twice. With no stored quiz, a refresh of the quiz list is
            // requested.
            viewModel.getQuizById(currentBook).observe(this, quiz -> {
                if (quizModel != null) return;

                if (quiz != null) {
                    quizModel = quiz;
                    loadAllQuestions();
                } else {
                    viewModel.refreshQuizes();
                }
            });
        }
    }

    /**
     * Picks the chapter to play and loads its questions. On the IO thread, every load except a
     * first one started from the "chapter" extra skips over chapters that already have a play
     * record. On the main thread it then moves to the next chapter and observes its questions.
     * Nothing is left when currentQuiz has reached the total, and the screen closes.
     */
    private void loadAllQuestions() {
        MyApplication.getInstance().runOnIoThread(() -> {
            if (firstLoad && getIntent().hasExtra("chapter")) {
                firstLoad = false;
            } else {
                // load next quiz jika total quiz tidak sesuai dengan quiz
                PlayModel play = viewModel.getPlay(quizModel.getId(), currentQuiz + 1);
                // Skipped chapters are saved as progress. E.g. current 2 with plays stored for 3
                // and 4 moves current to 4, then chapter 5 is loaded. The bound check stops the
                // lookup once the total is reached.
                while (play != null) {
                    currentQuiz++;
                    quizModel.setCurrent(currentQuiz);
                    viewModel.updateQuiz(quizModel);
                    play = currentQuiz < quizModel.getTotal() ? viewModel.getPlay(quizModel.getId(), currentQuiz + 1) : null;
                }
            }

            MyApplication.getInstance().runOnMainThread(() -> {
                if (isFinishing()) return;
                if (isDestroyed()) return;

                if (currentQuiz < quizModel.getTotal()) {
                    currentQuiz++;
                    // Questions are looked up by the quiz id and chapter joined with a dot.
                    viewModel.getQuestions(quizModel.getId() + "." + currentQuiz).observe(this, quests -> {
                        if (progressDialog.isShown()) {
                            progressDialog.hideProgress();
                        }

                        if (quests != null && !quests.isEmpty()) {
                            // A copy is kept, so questModelList does not share the list delivered
                            // by the observer.
                            questModelList = new ArrayList<>(quests); // copy list
                            showQuestInfo();
                        } else {
                            toast("Quiz belum tersedia. Silahkan coba beberapa saat lagi.");
                            onFinishPlay();
                        }
                    });
                } else {
                    onFinishPlay();
                }
            });
        });
    }

    /**
     * Also sets currentQuest back to the first question, so a new chapter starts from its start.
     */
    private void resetNumber() {
        currentQuest = 0;
        binding.textNum1.setBackgroundResource(R.drawable.bg_quest_number);
        binding.textNum2.setBackgroundResource(R.drawable.bg_quest_number);
        binding.textNum3.setBackgroundResource(R.drawable.bg_quest_number);
        binding.textNum4.setBackgroundResource(R.drawable.bg_quest_number);
        binding.textNum5.setBackgroundResource(R.drawable.bg_quest_number);
        binding.textNum6.setBackgroundResource(R.drawable.bg_quest_number);
        binding.textNum7.setBackgroundResource(R.drawable.bg_quest_number);
        binding.textNum8.setBackgroundResource(R.drawable.bg_quest_number);
        binding.textNum9.setBackgroundResource(R.drawable.bg_quest_number);
        binding.textNum10.setBackgroundResource(R.drawable.bg_quest_number);
    }

    /**
     * Sets up the question at currentQuest. It clears the option states, hides the reference
     * panel, fills the question and its four options (each question must have at least four),
     * slides them in, marks its badge blue and starts a full 20-second countdown.
     */
    private void loadQuestion() {
        resetAnswer();
        showReferences(false);
        animateOverlay();

        QuestModel quest = questModelList.get(currentQuest);
        binding.textQuest.setText(quest.getQuestion());
        binding.textA.setText(quest.getOptions().get(0));
        binding.textB.setText(quest.getOptions().get(1));
        binding.textC.setText(quest.getOptions().get(2));
        binding.textD.setText(quest.getOptions().get(3));

        Animation slide = AnimationUtils.loadAnimation(this, R.anim.slide_left);
        binding.textQuest.startAnimation(slide);
        binding.textA.startAnimation(slide);
        binding.textB.startAnimation(slide);
        binding.textC.startAnimation(slide);
        binding.textD.startAnimation(slide);

        timeLeft = QUIZ_TIME;
        updateTimerText();
        loadQuestNumber(R.drawable.bg_blue_oval);
        startTimer();
    }

    /**
     * Badges exist for indexes 0 to 9 only; a later question changes no badge.
     */
    private void loadQuestNumber(int bgID) {
        switch (currentQuest) {
            case 0:
                binding.textNum1.setBackgroundResource(bgID);
                break;
            case 1:
                binding.textNum2.setBackgroundResource(bgID);
                break;
            case 2:
                binding.textNum3.setBackgroundResource(bgID);
                break;
            case 3:
                binding.textNum4.setBackgroundResource(bgID);
                break;
            case 4:
                binding.textNum5.setBackgroundResource(bgID);
                break;
            case 5:
                binding.textNum6.setBackgroundResource(bgID);
                break;
            case 6:
                binding.textNum7.setBackgroundResource(bgID);
                break;
            case 7:
                binding.textNum8.setBackgroundResource(bgID);
                break;
            case 8:
                binding.textNum9.setBackgroundResource(bgID);
                break;
            case 9:
                binding.textNum10.setBackgroundResource(bgID);
                break;
        }
    }

    /**
     * Counts down from timeLeft in 1-second ticks. When it runs out, it shows the time's-up text,
     * clears the countdown border and submits answer 0 with no view, which always goes down the
     * wrong-answer path.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeft = millisUntilFinished;
                updateTimerText();
            }

            @Override
            public void onFinish() {
                if (isFinishing()) return;
                if (isDestroyed()) return;
                if (binding == null) return;

                binding.textCount.setText(R.string.time_s_up);
                GradientDrawable bg = (GradientDrawable) binding.textCount.getBackground();
                bg.setStroke(0, ContextCompat.getColor(getApplicationContext(), R.color.color_picker_2));
                setAnswer(0, null);
            }
        }.start();
    }

    /**
     * Shows the whole seconds left as two digits and colours the ring. E.g. 7400 ms gives 7 and an
     * orange ring; above 7 it is green and 4 or less is red.
     */
    private void updateTimerText() {
        if (isFinishing()) return;
        if (isDestroyed()) return;
        if (binding == null) return;

        int seconds = (int) (timeLeft / 1000) % 60;
        String timeFormatted = String.format(Locale.getDefault(), "%02d", seconds);
        binding.textCount.setText(timeFormatted);

        GradientDrawable bg = (GradientDrawable) binding.textCount.getBackground();
        if (seconds > 7) {
            bg.setStroke(6, ContextCompat.getColor(this, R.color.color_green));
        } else if (seconds > 4) {
            bg.setStroke(6, ContextCompat.getColor(this, R.color.color_orange));
        } else {
            bg.setStroke(6, ContextCompat.getColor(this, R.color.color_red));
        }
    }

    @Override
    protected void applyTheme() {
        // Custom theme colours tint the reading background and buttons. Otherwise mode 0 uses the
        // light background and any other mode the dark one.
        if (themeColor.getColors() != null) {
            binding.layBible.setBackgroundColor(themeColor.getColors().getBackground());
            binding.buttonPlayNow.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.textQuest.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.textReferences.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
        } else {
            binding.layBible.setBackgroundColor(ContextCompat.getColor(this, themeColor.getMode() == 0 ? R.color.screen_bg : R.color.dark));
        }
    }

    /**
     * Back, like the toolbar home button, goes through onFinishPlay.
     */
    @Override
    protected void onBack() {
        onFinishPlay();
    }

    @Override
    protected void loadAds() {
        if (isFinishing()) return;
        if (isDestroyed()) return;
        if (binding == null) return;

        loadBanner(binding.adViewContainer, 0);
    }

    /**
     * Cancels the countdown and every pending handler callback, so none of them touches views
     * after teardown. Callbacks already queued still check binding for null.
     */
    @Override
    protected void removeBinding() {
        binding = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onFinishPlay();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Started with a quiz parcel, it returns to the caller. Started with id and chapter, it opens
     * QuizActivity instead.
     */
    private void onFinishPlay() {
        if (getIntent().hasExtra("quiz")) {
            finish();
        } else {
            gotoPage(QuizActivity.class, true, null);
        }
    }
}
