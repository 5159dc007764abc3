package com.sytatia.alkitabkidung.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sytatia.alkitabkidung.model.BookGalleryModel;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads books one at a time in queue order and saves each as "<name>.db" in the app's files
 * directory.
 */
public class BookDownloader {
    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final DownloadListener listener;
    private final Queue<BookGalleryModel> downloadQueue = new LinkedList<>();
    /**
     * True while a request is in flight, so a new batch joins the queue instead of starting a
     * second chain.
     */
    private boolean isDownloading = false;

    public BookDownloader(Context context, DownloadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * An empty list with nothing downloading reports "all finished" right away. The flag and the
     * queue are read and changed both here and from OkHttp's callback thread under this object's lock.
     */
    public synchronized void enqueueDownloads(List<BookGalleryModel> books) {
        downloadQueue.addAll(books);
        if (!isDownloading) {
            downloadNext();
        }
    }

    /**
     * The queue is drained one book at a time. Each finished request, whether it succeeded or
     * failed, triggers the next one.
     */
    private synchronized void downloadNext() {
        BookGalleryModel book = downloadQueue.poll();
        if (book == null) {
            isDownloading = false;
            // Called once each time the queue runs empty, including after a batch in which every
            // download failed.
            if (listener != null) listener.onAllDownloadsFinished();
            return;
        }

        isDownloading = true;
        downloadBookTask(book);
    }

    private void downloadBookTask(BookGalleryModel book) {
        String url = "https://books.example/db/" + book.getName() + ".db";
        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (listener != null) listener.onDownloadFailed(book, e);
                // A failure does not stop the chain, and the remaining books are still downloaded.
                downloadNext();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (!response.isSuccessful()) {
                    if (listener != null)
                        listener.onDownloadFailed(book, new IOException("Unexpected code " + response));
                } else {
                    // An existing file with the same name is overwritten.
                    File file = new File(context.getFilesDir(), book.getName() + ".db");
                    // The body is streamed straight to disk. If writing throws, the book is
                    // reported as failed and the chain continues.
                    try {
                        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                            sink.writeAll(response.body().source());
                        }
                        if (listener != null) listener.onDownloadSuccess(book, file);
                    } catch (IOException e) {
                        if (listener != null) listener.onDownloadFailed(book, e);
                    }
                }
                // Runs for unsuccessful responses, failed saves and successful saves, so the
                // queue keeps moving.
                downloadNext();
            }
        });
    }

    public interface DownloadListener {
        void onDownloadSuccess(BookGalleryModel book, File file);

        void onDownloadFailed(BookGalleryModel book, Exception e);

        void onAllDownloadsFinished();
    }
}
