/*
 * Shows a prompt dialog described by a JSON object. The prompt is either an image card with an
 * action button, or a single-choice, multiple-choice or free-text question. newInstance stores the
 * JSON as a string in the fragment arguments, onCreate parses it back into objDialog, and
 * onCreateDialog reads its "type" and "data" to build the body and wire the submit button. Each
 * submit handler reads the user's input back from the built views and posts it with the dialog
 * "id" through HomeViewModel.submitVote. The dialog is dismissed when the result arrives or when
 * an exception occurs. onResume sizes the window to a share of the usable screen width.
 */
package com.sytatia.alkitabkidung.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.AdDialogImageBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.home.HomeViewModel;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomAdDialog extends DialogFragment {
    private static final String TAG = "CustomAdDialog";
    /**
     * Parsed dialog description. It stays null when there are no arguments or the string is not
     * valid JSON; then the first read in onCreateDialog throws inside its try, and the dialog
     * shows only the layout defaults plus the close button.
     */
    private JSONObject objDialog = null;

    /**
     * The JSON travels as a string in the arguments Bundle, so a recreated fragment can parse the
     * same content again; the caller must pass a non-null object because toString is called on it.
     */
    public static CustomAdDialog newInstance(JSONObject jsonData) {
        CustomAdDialog dialog = new CustomAdDialog();
        Bundle args = new Bundle();
        args.putString("json_data", jsonData.toString());
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String jsonString = args.getString("json_data");
            try {
                // Parsing happens once per fragment instance, before onCreateDialog runs, so the
                // dialog builder only reads objDialog.
                objDialog = new JSONObject(jsonString);
            } catch (JSONException e) {
                MUtils.debug(TAG, "JSONException: " + e.getMessage());
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain platform Dialog without a title bar hosts the inflated binding; the transparent
        // window background set below lets the layout's own shapes show.
        Dialog dialog = new android.app.Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        AdDialogImageBinding binding = AdDialogImageBinding.inflate(getLayoutInflater());

        BaseActivity baseActivity = (BaseActivity) requireActivity();
        AppThemeColor color = baseActivity.getThemeColor();
        // Theme colors are applied only when the active theme supplies a color set; otherwise the
        // layout's own colors remain.
        if (color.getColors() != null) {
            binding.waveBackground.setWaveColor(color.getColors().getPrimary());
            binding.layBody.setBackgroundColor(color.getColors().getBackground());
            binding.buttonSubmit.setBackgroundTintList(ColorStateList.valueOf(color.getColors().getSecondary()));
        }

        int dp = baseActivity.getFontSize();
        // Button text follows the user's font size setting, two units smaller; a setting of 18,
        // for example, becomes 16 sp, converted to pixels by MUtils.spToPxUnscaled.
        binding.buttonSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(requireContext(), (dp - 2)));
        try {
            // A missing key or wrong type anywhere in this block, including a null objDialog,
            // jumps to the empty catch and leaves the views as configured up to that point.
            JSONObject objData = objDialog.getJSONObject("data");
            // 1: image info, 2: single choice, 3: multiple choice, 4: free-text question
            switch (objDialog.getInt("type")) {
                case 1:
                    // Image cards hide the decorative wave header.
                    binding.waveBackground.setVisibility(View.GONE);

                    if (objData.has("image")) {
                        binding.imageInfo.setVisibility(View.VISIBLE);
                        Glide.with(requireContext())
                                .load(objData.getString("image"))
                                .override(Target.SIZE_ORIGINAL)
                                .placeholder(R.drawable.cover_loading)
                                .error(R.drawable.cover_loading_err)
                                .into(binding.imageInfo);

                        // Tying the image bottom to the parent stretches it over the dialog body,
                        // so the button placed below can overlap it.
                        ConstraintLayout.LayoutParams lImage = (ConstraintLayout.LayoutParams) binding.imageInfo.getLayoutParams();
                        lImage.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                        binding.imageInfo.setLayoutParams(lImage);
                    }

                    // "url" is required for type 1: getString throws when it is absent, which
                    // skips the button wiring and the "urlname" label step.
                    String urlImg = objData.getString("url");
                    if (!urlImg.isEmpty()) {
                        binding.buttonSubmit.setOnClickListener(v -> {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlImg)));
                            dismiss();
                        });
                        // The button's bottom is pinned to the image's bottom with a 12-pixel
                        // margin, so it floats over the lower edge of the image.
                        ConstraintLayout.LayoutParams lButtonSubmit = (ConstraintLayout.LayoutParams) binding.buttonSubmit.getLayoutParams();
                        lButtonSubmit.bottomToBottom = binding.imageInfo.getId();
                        lButtonSubmit.bottomMargin = 12;
                        binding.buttonSubmit.setLayoutParams(lButtonSubmit);
                    } else {
                        // Without a URL, an optional fully qualified activity class name is tried;
                        // if the class cannot be loaded or started, the exception is swallowed and
                        // the dialog still dismisses.
                        String classStr = objData.has("class") ? objData.getString("class") : "";
                        if (!classStr.isEmpty()) {
                            binding.buttonSubmit.setOnClickListener(v -> {
                                try {
                                    Class<?> cls = Class.forName(classStr);
                                    startActivity(new Intent(requireContext(), cls));
                                } catch (Exception ignored) {

                                }
                                dismiss();
                            });
                        } else {
                            // INVISIBLE rather than GONE keeps the button's space in the layout,
                            // so the constraints of the other views are unchanged.
                            binding.buttonSubmit.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                case 2:
                    // The content container is cleared first so only the one generated form is
                    // shown.
                    binding.layContent.removeAllViews();
                    View vSingleChoice = createSingleChoice(objData, binding.layContent, color);
                    binding.layContent.addView(vSingleChoice);
                    binding.layContent.setVisibility(View.VISIBLE);

                    // No click listener is set here when "url" is empty.
                    if (!objData.getString("url").isEmpty()) {
                        binding.buttonSubmit.setOnClickListener(v -> submitSingle(vSingleChoice));
                    }
                    break;
                case 3:
                    binding.layContent.removeAllViews();
                    View vMulti = createMultipleChoice(objData, binding.layContent, color);
                    binding.layContent.addView(vMulti);
                    binding.layContent.setVisibility(View.VISIBLE);

                    if (!objData.getString("url").isEmpty()) {
                        binding.buttonSubmit.setOnClickListener(v -> submitMulti(vMulti));
                    }
                    break;
                case 4:
                    binding.layContent.removeAllViews();
                    View vQuest = createQuestion(objData, binding.layContent, color);
                    binding.layContent.addView(vQuest);
                    binding.layContent.setVisibility(View.VISIBLE);

                    if (!objData.getString("url").isEmpty()) {
                        binding.buttonSubmit.setOnClickListener(v -> submitQuestion(vQuest));
                    }
                    break;
            }

            // "urlname" is read for every type; a non-empty value replaces the button label, and a
            // missing key throws into the catch, leaving the default label.
            if (!objData.getString("urlname").isEmpty()) {
                binding.buttonSubmit.setText(objData.getString("urlname"));
            }
        } catch (Exception ex) {

        }

        // The close button is wired outside the try, so it works even when the JSON setup failed.
        binding.buttonClose.setOnClickListener(v -> dismiss());

        // Fonts are applied after the generated forms are added, so their views are covered too.
        FontUtils.applyFont(binding.getRoot());
        dialog.setContentView(binding.getRoot());

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent)));
            // Dims the activity behind the dialog by 70 percent.
            window.setDimAmount(0.7f);
        }

        return dialog;
    }

    /**
     * Joins the labels of the checked boxes in their display order with ", "; checking "A" and "C"
     * sends "A, C", and checking none sends an empty string. The result is observed against this
     * fragment's lifecycle and dismisses on any response.
     */
    private void submitMulti(View vMulti) {
        ProgressDialog pd = ProgressDialog.getInstance();
        pd.showProgress(getActivity(), getString(R.string.processing_submit));

        try {
            Map<String, Object> body = new HashMap<>();
            body.put("id", objDialog.getInt("id"));

            List<String> values = new ArrayList<>();
            LinearLayout layChoice = vMulti.findViewById(R.id.layChoice);
            int cc = layChoice.getChildCount();
            for (int i = 0; i < cc; i++) {
                // Each child is cast to CheckBox; a failed cast lands in the catch, which hides
                // the progress and dismisses without sending.
                CheckBox cb = (CheckBox) layChoice.getChildAt(i);
                if (cb.isChecked()) {
                    values.add(cb.getText().toString());
                }
            }
            body.put("value", String.join(", ", values));

            HomeViewModel viewModel = new HomeViewModel();
            viewModel.submitVote(body).observe(this, res -> {
                if (pd.isShown()) pd.hideProgress();
                dismiss();
            });
        } catch (Exception e) {
            if (pd.isShown()) pd.hideProgress();
            dismiss();
        }
    }

    /**
     * Sends the text of the checked radio button as "value". If none is checked, the body carries
     * only "id"; if several report checked, the last one in child order wins.
     */
    private void submitSingle(View vSingleChoice) {
        ProgressDialog pd = ProgressDialog.getInstance();
        pd.showProgress(getActivity(), getString(R.string.processing_submit));

        try {
            Map<String, Object> body = new HashMap<>();
            body.put("id", objDialog.getInt("id"));

            RadioGroup rg = vSingleChoice.findViewById(R.id.radioGroup);
            int cc = rg.getChildCount();
            for (int i = 0; i < cc; i++) {
                RadioButton rb = (RadioButton) rg.getChildAt(i);
                if (rb.isChecked()) {
                    body.put("value", rb.getText().toString());
                }
            }

            HomeViewModel viewModel = new HomeViewModel();
            viewModel.submitVote(body).observe(this, res -> {
                if (pd.isShown()) pd.hideProgress();
                dismiss();
            });
        } catch (Exception e) {
            if (pd.isShown()) pd.hideProgress();
            dismiss();
        }
    }

    /**
     * Sends the raw text of the answer field, possibly empty, as "value".
     */
    private void submitQuestion(View vQuest) {
        ProgressDialog pd = ProgressDialog.getInstance();
        pd.showProgress(getActivity(), getString(R.string.processing_submit));

        try {
            Map<String, Object> body = new HashMap<>();
            body.put("id", objDialog.getInt("id"));

            EditText answer = vQuest.findViewById(R.id.inputAnswer);
            body.put("value", answer.getText().toString());

            HomeViewModel viewModel = new HomeViewModel();
            viewModel.submitVote(body).observe(this, res -> {
                if (pd.isShown()) pd.hideProgress();
                dismiss();
            });
        } catch (Exception e) {
            if (pd.isShown()) pd.hideProgress();
            dismiss();
        }
    }

    /**
     * Inflates the shared choice layout, sets the title, and adds one checkbox row for each string
     * in "opts". A missing key or a bad entry stops adding rows, but the partly built view is
     * still returned.
     */
    private View createMultipleChoice(JSONObject data, LinearLayout parentLayout, AppThemeColor color) {
        View viewChild = getLayoutInflater().inflate(R.layout.ads_choice, parentLayout, false);

        TextView labelQuest = viewChild.findViewById(R.id.labelQuest);
        try {
            labelQuest.setText(data.getString("title"));
            if (color.getColors() != null) {
                labelQuest.setBackgroundTintList(ColorStateList.valueOf(color.getColors().getSurface()));
            }

            LinearLayout layChoice = viewChild.findViewById(R.id.layChoice);
            layChoice.removeAllViews();

            JSONArray opsData = data.getJSONArray("opts");
            for (int i = 0; i < opsData.length(); i++) {
                View checkLayout = getLayoutInflater().inflate(R.layout.item_checkbox, layChoice, false);
                CheckBox cboxItem = checkLayout.findViewById(R.id.checkOpts);
                cboxItem.setText(opsData.getString(i));

                layChoice.addView(checkLayout);
            }
        } catch (Exception e) {

        }
        return viewChild;
    }

    /**
     * Uses the same layout as the multiple-choice form, but places every option inside one
     * RadioGroup that is then added to layChoice.
     */
    private View createSingleChoice(JSONObject data, LinearLayout parentLayout, AppThemeColor color) {
        View viewChild = getLayoutInflater().inflate(R.layout.ads_choice, parentLayout, false);

        TextView labelQuest = viewChild.findViewById(R.id.labelQuest);
        try {
            labelQuest.setText(data.getString("title"));
            if (color.getColors() != null) {
                labelQuest.setBackgroundTintList(ColorStateList.valueOf(color.getColors().getSurface()));
            }

            LinearLayout layChoice = viewChild.findViewById(R.id.layChoice);
            layChoice.removeAllViews();

            JSONArray opsData = data.getJSONArray("opts");
            View rgLayout = getLayoutInflater().inflate(R.layout.item_radio_group, layChoice, false);

            RadioGroup rgItem = rgLayout.findViewById(R.id.radioGroup);
            for (int i = 0; i < opsData.length(); i++) {
                View radioLayout = getLayoutInflater().inflate(R.layout.item_radio, layChoice, false);
                RadioButton rbItem = radioLayout.findViewById(R.id.radioOpts);
                // Each button's id is set to its option index, 0, 1, 2 and so on, giving the
                // buttons in the group distinct ids.
                rbItem.setId(i);
                rbItem.setText(opsData.getString(i));

                rgItem.addView(radioLayout);
            }

            // The group is attached only after every option was added; an exception before this
            // leaves the choice area empty.
            layChoice.addView(rgLayout);
        } catch (Exception e) {

        }
        return viewChild;
    }

    /**
     * Inflates the free-text layout and sets its title; submitQuestion later finds the answer
     * field by R.id.inputAnswer.
     */
    private View createQuestion(JSONObject data, LinearLayout parentLayout, AppThemeColor color) {
        View viewChild = getLayoutInflater().inflate(R.layout.ads_question, parentLayout, false);

        TextView labelQuest = viewChild.findViewById(R.id.labelQuest);
        try {
            labelQuest.setText(data.getString("title"));
            if (color.getColors() != null) {
                labelQuest.setBackgroundTintList(ColorStateList.valueOf(color.getColors().getSurface()));
            }
        } catch (Exception ignored) {

        }

        return viewChild;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sizing is redone on each resume, so the width follows the current orientation and window
        // size.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            int width;
            // On API 30 and newer, the width is the current window bounds minus the left and right
            // system bar insets; older versions use the display size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowManager windowManager = requireContext().getSystemService(WindowManager.class);
                WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
                WindowInsets insets = metrics.getWindowInsets();
                Insets safeInsets = insets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                width = metrics.getBounds().width() - safeInsets.left - safeInsets.right;
            } else {
                Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                width = size.x;
            }
            // Portrait takes 80 percent of the width and landscape 50; a 1080-pixel width gives
            // 864 pixels in portrait, and a 2000-pixel width gives 1000 in landscape.
            int wid = (int) (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? (double) width * 0.8 : (double) width * 0.5);
            dialog.getWindow().setLayout(wid, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }
}
