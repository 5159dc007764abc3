/*
 * Shows a searchable single-choice list of NameValModel items in a dialog and returns the picked
 * item's id and name to the parent fragment manager as a fragment result. newInstance packs the
 * list, the font size and a caller type into arguments, and onCreate unpacks them. onCreateDialog
 * builds the themed view, fills a NameValAdapter and filters it as the user types. The type is
 * sent back unchanged, so one listener can serve several pickers and tell them apart.
 */
package com.sytatia.alkitabkidung.ui.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.NameValAdapter;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.LayoutListDialogBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.NameValModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MasterListDialog extends DialogFragment {

    /**
     * Callers listen under REQUEST_KEY and read RESULT_ID, RESULT_NAME and RESULT_TYPE from the
     * result bundle.
     */
    public static final String REQUEST_KEY = "mld.request";
    public static final String RESULT_NAME = "mld.name";
    public static final String RESULT_ID = "mld.id";
    public static final String RESULT_TYPE = "mld.type";

    /**
     * These defaults stay in place when the fragment has no arguments.
     */
    private int fontSize = 17;
    private List<NameValModel> items = null;
    private int type = 0;

    /**
     * The list is cast to ArrayList, so it must be an ArrayList or null, and its items must be
     * Parcelable to go into the Bundle. Keeping the values in arguments lets them survive when the
     * fragment is recreated.
     */
    public static MasterListDialog newInstance(List<NameValModel> list, int fontSize, int type) {
        Bundle args = new Bundle();
        args.putInt("font", fontSize);
        args.putInt("type", type);
        args.putParcelableArrayList("items", (ArrayList<? extends Parcelable>) list);
        MasterListDialog fragment = new MasterListDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
            fontSize = getArguments().getInt("font", 17);
            // From API 33 the typed getter is used and older versions use the untyped one. Both
            // return the list stored by newInstance, or null if none was stored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                items = getArguments().getParcelableArrayList("items", NameValModel.class);
            } else {
                items = getArguments().getParcelableArrayList("items");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window background is made transparent so only the layout's own body background
        // shows. DialogFragment builds the dialog before this runs, so getDialog is non-null here.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutListDialogBinding binding = LayoutListDialogBinding.inflate(getLayoutInflater());
        builder.setView(binding.getRoot());

        FontUtils.applyFont(binding.getRoot());

        // The cast requires the hosting activity to be a BaseActivity.
        AppThemeColor themeColor = ((BaseActivity) requireActivity()).getThemeColor();
        // Without custom colors only the body is colored: screen_bg in mode 0 and dark otherwise.
        if (themeColor.getColors() != null) {
            binding.layBody.setBackgroundColor(themeColor.getColors().getBackground());
            binding.layInput.setBoxStrokeColorStateList(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
            binding.buttonCancel.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
        } else {
            binding.layBody.setBackgroundColor(ContextCompat.getColor(requireContext(), themeColor.getMode() == 0 ? R.color.screen_bg : R.color.dark));
        }

        binding.textSearch.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTint(requireContext(), R.drawable.ic_search, themeColor.getMode()), null, null, null);
        binding.layInput.requestFocus();

        NameValAdapter nvAdapter = new NameValAdapter(requireActivity(), fontSize, themeColor);
        nvAdapter.updateList(items);
        binding.listSearch.setAdapter(nvAdapter);

        // A null or empty list shows only the load_failed message and hides the list and the
        // search box.
        if (items == null || items.isEmpty())
            binding.textError.setText(R.string.load_failed);
        binding.textError.setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);
        binding.listSearch.setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
        binding.layInput.setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);

        // The shared layout's guide button and title are not used in this picker.
        binding.buttonPanduan.setVisibility(View.GONE);
        binding.dialogTitle.setVisibility(View.GONE);

        binding.textSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change re-runs the adapter filter with the whole current text.
                nvAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The picked entry is read from the adapter at the clicked position, not from items.
        binding.listSearch.setOnItemClickListener((parent, view, position, id) -> {
            Bundle result = new Bundle();
            result.putInt(RESULT_ID, nvAdapter.getItemList(position).getId());
            result.putString(RESULT_NAME, nvAdapter.getItemList(position).getName());
            result.putInt(RESULT_TYPE, type);
            // The result is posted before dismiss, so the listener receives it as the dialog
            // closes.
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
            dismiss();
        });

        binding.buttonCancel.setOnClickListener(v -> dismiss());

        return builder.create();
    }
}
