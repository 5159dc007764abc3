/*
 * Shows a donation prompt with an image and a button that opens DonationActivity. When a stored
 * preference date equals today, a remote image named after today's date is loaded. Otherwise the
 * local file named by the "image" argument is loaded, if it exists; failing both, the placeholder
 * background stays. Theme colors and the user's font size are applied before the view becomes the
 * content of a titleless dialog with a transparent, dimmed window.
 */
package com.sytatia.alkitabkidung.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.InputOutput;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.DonasiDialogBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.donation.DonationActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DonationDialog extends DialogFragment {
    /**
     * Image file name from the arguments; null when there are no arguments or no "image" key.
     */
    private String imageName = null;

    public static DonationDialog newInstance(String imgName) {
        DonationDialog dialog = new DonationDialog();
        Bundle args = new Bundle();
        args.putString("image", imgName);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imageName = getArguments().getString("image", null);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DonasiDialogBinding binding = DonasiDialogBinding.inflate(getLayoutInflater());

        BaseActivity baseActivity = (BaseActivity) requireActivity();
        AppThemeColor color = baseActivity.getThemeColor();
        if (color.getColors() != null) {
            binding.layBody.setBackgroundTintList(ColorStateList.valueOf(color.getColors().getSurface()));
            binding.buttonDonate.setIconTint(ColorStateList.valueOf(color.getColors().getSecondary()));
        }

        // The preference holds a date as dd-MM-yyyy and is compared with today formatted the same
        // way in the default locale; on a match, the same digits without dashes form the remote
        // file name.
        String doData = baseActivity.getPrefString("app.feature.dodate", "");
        Date todayDate = new Date();
        String todayStr = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(todayDate);
        if (!doData.isEmpty() && todayStr.equalsIgnoreCase(doData)) {
            String ss = new SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(todayDate);
            Glide.with(this)
                    .load("https://cdn.example/img/do_" + ss + ".webp")
                    .override(Target.SIZE_ORIGINAL)
                    .placeholder(R.drawable.donasi_dialog_bg)
                    .error(R.drawable.donasi_dialog_bg)
                    .into(binding.imgItem);
        } else {
            if (imageName != null && !imageName.isEmpty()) {
                try {
                    // MUtils.getFile turns the name into a path, and the image loads only if
                    // InputOutput.checkFileSdCard reports the file present; any exception is
                    // swallowed, leaving the placeholder.
                    String donasiFile = MUtils.getFile(requireContext(), imageName);
                    if (InputOutput.checkFileSdCard(donasiFile)) {
                        Glide.with(this)
                                .load("file://" + donasiFile)
                                .override(Target.SIZE_ORIGINAL)
                                .placeholder(R.drawable.donasi_dialog_bg)
                                .error(R.drawable.donasi_dialog_bg)
                                .into(binding.imgItem);
                    }
                } catch (Exception ignored) {

                }
            }
        }

        binding.buttonClose.setOnClickListener(v -> dismiss());

        binding.buttonDonate.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), DonationActivity.class);
            // NEW_TASK lets the start work from a non-activity context, and CLEAR_TOP reuses an
            // existing DonationActivity in the task by closing the activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            dismiss();
        });

        int dp = baseActivity.getFontSize();
        // Button text follows the user's font size, two units smaller, the same rule as the other
        // dialogs.
        binding.buttonDonate.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(requireContext(), (dp - 2)));

        FontUtils.applyFont(binding.getRoot());

        Dialog dialog = new android.app.Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent)));
            window.setDimAmount(0.7f);
        }

        return dialog;
    }
}
