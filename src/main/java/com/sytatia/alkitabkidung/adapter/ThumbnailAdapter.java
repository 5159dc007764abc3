package com.sytatia.alkitabkidung.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sytatia.alkitabkidung.R;

import java.util.List;

/**
 * Shows a row of thumbnails with one highlighted; tapping a thumbnail reports its position and
 * moves the highlight there.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbViewHolder> {
    private final List<String> images;
    private final OnThumbnailClickListener listener;
    /**
     * Starts with the first thumbnail selected, even before any tap.
     */
    private int selectedPosition = 0; // Variabel untuk menyimpan posisi yang dipilih

    // Konstruktor untuk inisialisasi adapter dengan daftar gambar dan listener klik
    public ThumbnailAdapter(List<String> images, OnThumbnailClickListener listener) {
        this.images = images;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate layout untuk setiap item thumbnail
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail, parent, false);
        return new ThumbViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbViewHolder holder, int position) {
        // Muat gambar thumbnail menggunakan Glide dari daftar berdasarkan posisi
        Glide.with(holder.imageView.getContext())
                .load(images.get(position))
                .into(holder.imageView);

        // Tampilkan view yang menandai item terpilih jika posisi saat ini dipilih
        holder.selectedView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);

        // Tangani klik pada setiap item thumbnail
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onThumbnailClick(position); // Panggil metode klik di listener
            }
            // The listener is told first, then both the old and the new rows are redrawn so only
            // one highlight shows.
            setSelectedPosition(position); // Atur posisi yang dipilih menjadi posisi saat ini
        });
    }

    @Override
    public int getItemCount() {
        return images.size(); // Kembalikan jumlah total gambar
    }

    // Metode untuk mengatur posisi yang dipilih
    public void setSelectedPosition(int position) {
        // When the same position is picked again, both notifications refer to one row, which is
        // harmless.
        int previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previousPosition); // Refresh posisi sebelumnya
        notifyItemChanged(position); // Refresh posisi yang baru dipilih
    }

    // Interface untuk menangani klik pada thumbnail
    public interface OnThumbnailClickListener {
        void onThumbnailClick(int position);
    }

    // ViewHolder untuk setiap item thumbnail
    public static class ThumbViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView; // Gambar thumbnail
        View selectedView; // View yang menandai item terpilih

        // Konstruktor untuk inisialisasi ViewHolder
        ThumbViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgThumb); // Temukan ImageView
            selectedView = itemView.findViewById(R.id.viewSelected); // Temukan View yang menandai item terpilih
        }
    }
}
