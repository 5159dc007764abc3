/*
 * Asks whether to turn on daily reminders, then schedules or cancels them through WorkManager.
 * onCreateDialog themes and sizes a custom card from the host BaseActivity. The Yes button
 * enqueues a morning and an evening periodic job, and the No button cancels both by tag. Both
 * paths record the answer through savePrefs, which writes it to the activity's preferences and
 * forwards it to the listener set by setListener. onResume sizes the window to a share of the
 * screen width each time the dialog resumes.
 */
package com.sytatia.alkitabkidung.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.DialogReminderBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.services.DailyNotificationWorker;
import com.sytatia.alkitabkidung.ui.BaseActivity;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class ReminderDialog extends DialogFragment {
    /**
     * Held only in memory, so it is lost when the fragment is recreated; savePrefs checks it for
     * null.
     */
    private OnClickListener listener;

    public static ReminderDialog newInstance() {
        return new ReminderDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DialogReminderBinding binding = DialogReminderBinding.inflate(getLayoutInflater());
        BaseActivity activity = (BaseActivity) requireActivity();
        AppThemeColor themeColor = activity.getThemeColor();

        // Theme color
        if (themeColor.getColors() != null) {
            // A custom palette tints the card, Yes button and No icon; without one, only the card
            // is tinted, screen_bg for mode 0 and dark otherwise.
            binding.cpCardview.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getBackground()));
            binding.buttonYes.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.buttonNo.setIconTint(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
        } else {
            binding.cpCardview.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(),
                    themeColor.getMode() == 0 ? R.color.screen_bg : R.color.dark));
        }
        int fontSize = activity.getFontSize();
        // Buttons use two less than the reader's font size, converted by MUtils.spToPxUnscaled and
        // applied in pixels; with size 17 the conversion is given 15.
        binding.buttonNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(requireContext(), fontSize - 2));
        binding.buttonYes.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(requireContext(), fontSize - 2));

        // listener
        binding.buttonNo.setOnClickListener(v -> {
            // These tags must match the ones passed to scheduleDailyNotification, or cancelling
            // leaves the jobs running.
            cancelDailyReminder(requireContext());
            savePrefs("Tidak");
            dismiss();
        });
        binding.buttonYes.setOnClickListener(v -> {
            // Each call saves "Ya" when it succeeds, so a full success writes the preference and
            // calls the listener twice.
            scheduleDailyNotification(requireContext(), "daily_reminder", 7);
            scheduleDailyNotification(requireContext(), "daily_reminder_evening", 19);
            dismiss();
        });

        FontUtils.applyFont(binding.getRoot());
        try {
            binding.textTitle.setTypeface(binding.textTitle.getTypeface(), Typeface.BOLD);
        } catch (Exception e) {
        }
        // Create the dialog and set the custom view as its content
        Dialog dialog = new Dialog(requireActivity());
        dialog.setContentView(binding.getRoot());

        // Set the background to be transparent
        Window window = dialog.getWindow();
        if (window != null) {
            // The window itself is see-through, so only the tinted card shows, over a 70% dim of
            // the screen behind.
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent)));
            window.setDimAmount(0.7f);
        }
        return dialog;
    }

    private void cancelDailyReminder(Context context) {
        WorkManager.getInstance(context).cancelAllWorkByTag("daily_reminder");
        WorkManager.getInstance(context).cancelAllWorkByTag("daily_reminder_evening");
    }

    private void savePrefs(String data) {
        // When the activity is gone or destroyed the write is skipped, but the listener is still
        // told the answer.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && !activity.isDestroyed()) {
            activity.savePrefs("user.dailly.reminder", data);
        }
        if (listener != null) {
            listener.onItemClick(data);
        }
    }

    private void scheduleDailyNotification(Context context, String tag, int hour) {
        try {
            Calendar now = Calendar.getInstance();
            Calendar target = Calendar.getInstance();
            // Only hour, minute and second are set, so the millisecond field keeps the value read
            // from the clock.
            target.set(Calendar.HOUR_OF_DAY, hour);
            target.set(Calendar.MINUTE, 0);
            target.set(Calendar.SECOND, 0);

            // if the target hour has passed, start the next day
            if (now.after(target)) {
                target.add(Calendar.DAY_OF_YEAR, 1);
            }

            // Worked delay: at 20:30 with hour 19, today's 19:00 has passed, so the target moves
            // to tomorrow 19:00 and the delay is 22.5 hours, 81,000,000 ms; at 06:15 with hour 7
            // it is 45 minutes, 2,700,000 ms.
            long initialDelay = target.getTimeInMillis() - now.getTimeInMillis();

            PeriodicWorkRequest dailyWorkRequest = new PeriodicWorkRequest.Builder(DailyNotificationWorker.class,
                    24, TimeUnit.HOURS)
                    .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                    .addTag(tag)
                    .build();

            // The tag also serves as the unique work name, and UPDATE replaces the spec of an
            // existing job with that name instead of adding one, so pressing Yes again does not
            // duplicate reminders.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(tag, ExistingPeriodicWorkPolicy.UPDATE, dailyWorkRequest);
            // Reached only when enqueueing succeeded; an exception above is swallowed and saves
            // nothing for that slot.
            savePrefs("Ya");
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            int width, height;
            // On API 30 and up the width is the window bounds minus the left and right system-bar
            // insets; older versions use the raw display size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics windowMetrics = requireContext().getSystemService(WindowManager.class).getCurrentWindowMetrics();
                Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                int insetsWidth = insets.right + insets.left;
                width = windowMetrics.getBounds().width() - insetsWidth;
            } else {
                Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                width = point.x;
            }

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait keeps 80% and landscape 50%: a 1080-pixel portrait width gives 864, and
                // a 2340-pixel landscape width gives 1170.
                width = (int) (width * 0.8);
            } else {
                width = (int) (width * 0.5);
            }

            // Height follows the content, and the window is centred on screen.
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    public interface OnClickListener {
        void onItemClick(String data);
    }
}
