/*
 * Shows a searchable list of either GerejaModel.ModelInduk or GerejaModel.ModelGereja entries in a
 * dialog and reports the picked entry's id and name to the parent fragment manager. newInstance
 * stores both lists with a font size and a caller type, and onCreate restores them. onCreateDialog
 * uses the induk list whenever it is non-null, else the member list, and that same choice drives
 * filtering and clicks. When neither list has entries, the search and list are hidden and the
 * panduan button is shown instead.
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
import com.sytatia.alkitabkidung.adapter.GerejaIndukAdapter;
import com.sytatia.alkitabkidung.adapter.GerejaMemberAdapter;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.LayoutListDialogBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.GerejaModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PickGerejaDialog extends DialogFragment {
    public static final String REQUEST_KEY = "pgd.request";
    public static final String RESULT_NAME = "pgd.name";
    public static final String RESULT_ID = "pgd.id";
    public static final String RESULT_TYPE = "pgd.type";
    /**
     * RESULT_SELECTED tells a real pick (true, sent with id, name and type) apart from a panduan
     * press (false, with no other keys).
     */
    public static final String RESULT_SELECTED = "pgd.select";

    private int fontSize = 17;
    private int type = 0;

    /**
     * Only one list drives the dialog: the induk list whenever it is non-null, otherwise the
     * member list.
     */
    private List<GerejaModel.ModelInduk> gerejaInduk;
    private List<GerejaModel.ModelGereja> gerejaMember;

    /**
     * Both lists are cast to ArrayList, so each must be an ArrayList or null. To show member
     * entries, pass null for induk.
     */
    public static PickGerejaDialog newInstance(List<GerejaModel.ModelInduk> induk, List<GerejaModel.ModelGereja> member, int fontSize, int type) {
        Bundle args = new Bundle();
        args.putInt("font", fontSize);
        args.putInt("type", type);
        args.putParcelableArrayList("sinode", (ArrayList<? extends Parcelable>) induk);
        args.putParcelableArrayList("gereja", (ArrayList<? extends Parcelable>) member);
        PickGerejaDialog fragment = new PickGerejaDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
            fontSize = getArguments().getInt("font", 17);
            // From API 33 the typed getters are used. Both paths leave a field null when its key
            // was not stored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                gerejaInduk = getArguments().getParcelableArrayList("sinode", GerejaModel.ModelInduk.class);
                gerejaMember = getArguments().getParcelableArrayList("gereja", GerejaModel.ModelGereja.class);
            } else {
                gerejaInduk = getArguments().getParcelableArrayList("sinode");
                gerejaMember = getArguments().getParcelableArrayList("gereja");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window background is made transparent so only the layout's body background shows.
        // The dialog already exists when this runs.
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

        AppThemeColor themeColor = ((BaseActivity) requireActivity()).getThemeColor();
        if (themeColor.getColors() != null) {
            binding.layBody.setBackgroundColor(themeColor.getColors().getBackground());
            binding.layInput.setBoxStrokeColorStateList(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
            binding.buttonPanduan.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            // The cancel button takes the primary color here, while the panduan button takes the
            // secondary color.
            binding.buttonCancel.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
        } else {
            binding.layBody.setBackgroundColor(ContextCompat.getColor(requireContext(), themeColor.getMode() == 0 ? R.color.screen_bg : R.color.dark));
        }

        binding.textSearch.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTint(requireContext(), R.drawable.ic_search, themeColor.getMode()), null, null, null);
        binding.layInput.requestFocus();

        GerejaIndukAdapter giAdapter = new GerejaIndukAdapter(requireActivity(), themeColor, fontSize);
        GerejaMemberAdapter gmAdapter = new GerejaMemberAdapter(requireActivity(), themeColor, fontSize);

        // The choice is made on null, not on emptiness: an empty induk list is still chosen over
        // the members.
        if (gerejaInduk != null) {
            giAdapter.updateList(gerejaInduk);
            binding.listSearch.setAdapter(giAdapter);
        } else {
            gmAdapter.updateList(gerejaMember);
            binding.listSearch.setAdapter(gmAdapter);
        }

        // Content counts as present when either list has entries. Example: induk null and member
        // with 3 entries gives a visible list and search box, with the error text and panduan
        // button hidden.
        binding.textError.setVisibility((gerejaInduk != null && !gerejaInduk.isEmpty()) || (gerejaMember != null && !gerejaMember.isEmpty()) ? View.GONE :  View.VISIBLE);
        binding.listSearch.setVisibility((gerejaInduk != null && !gerejaInduk.isEmpty()) || (gerejaMember != null && !gerejaMember.isEmpty()) ? View.VISIBLE : View.GONE);
        binding.layInput.setVisibility((gerejaInduk != null && !gerejaInduk.isEmpty()) || (gerejaMember != null && !gerejaMember.isEmpty()) ? View.VISIBLE : View.GONE);

        binding.buttonPanduan.setVisibility((gerejaInduk != null && !gerejaInduk.isEmpty()) || (gerejaMember != null && !gerejaMember.isEmpty()) ? View.GONE :  View.VISIBLE);

        binding.textSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This branch uses the same test as the adapter choice above, so the filter always
                // runs on the adapter being shown.
                if (gerejaInduk != null) {
                    giAdapter.getFilter().filter(charSequence);
                } else {
                    gmAdapter.getFilter().filter(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Id and name come from whichever adapter is shown, read at the clicked position, and the
        // caller type is sent back unchanged.
        binding.listSearch.setOnItemClickListener((parent, view, position, id) -> {
            Bundle result = new Bundle();
            result.putBoolean(RESULT_SELECTED, true);
            result.putInt(RESULT_ID, gerejaInduk != null ? giAdapter.getItemList(position).getId() : gmAdapter.getItemList(position).getId());
            result.putString(RESULT_NAME, gerejaInduk != null ? giAdapter.getItemList(position).getName() : gmAdapter.getItemList(position).getName());
            result.putInt(RESULT_TYPE, type);
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
            dismiss();
        });

        binding.buttonCancel.setOnClickListener(v -> dismiss());
        // The result carries only RESULT_SELECTED false, so listeners must check that flag before
        // reading the id or name.
        binding.buttonPanduan.setOnClickListener(v -> {
            Bundle result = new Bundle();
            result.putBoolean(RESULT_SELECTED, false);
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
            dismiss();
        });

        return builder.create();
    }
}
