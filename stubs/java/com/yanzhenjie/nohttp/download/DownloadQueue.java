// Stand-in for NoHttp's DownloadQueue: downloads files on a small thread pool (HttpURLConnection
// GET, written to a temporary file and renamed into place at the end) and reports start,
// progress, finish or error to the main thread through a Handler on the main Looper.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DownloadQueue {

    private final ExecutorService executor;

    public DownloadQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "NoHttp-download");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Nothing in this stub ever calls onCancel, because a queued download cannot be cancelled,
     * whereas real NoHttp download requests can be cancelled and then report onCancel.
     */
    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(what, request, listener);
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadError(what, e);
                        }
                    });
                }
            }
        });
    }

    private void download(final int what, DownloadRequest request, final DownloadListener listener) throws IOException {
        File folder = new File(request.fileFolder);
        final File file = new File(folder, request.fileName);
        if (file.exists() && !request.isDeleteOld) {
            finish(what, file, listener);
            return;
        }
        if (!folder.isDirectory() && !folder.mkdirs()) throw new IOException("Can not create folder " + folder);

        HttpURLConnection connection = NoHttp.openConnection(request.url, RequestMethod.GET);
        try {
            int code = connection.getResponseCode();
            NoHttp.saveCookies(connection);
            if (code >= 400) throw new IOException("Server answered " + code + " " + connection.getResponseMessage());
            final Headers headers = new Headers(connection.getHeaderFields());
            final long allCount = connection.getContentLengthLong();
            post(new Runnable() {
                @Override
                public void run() {
                    // This stub always reports a fresh start with isResume false and rangeSize 0,
                    // whereas real NoHttp can resume a partial download and then says so here.
                    listener.onStart(what, false, 0, headers, allCount);
                }
            });

            File temp = new File(folder, request.fileName + ".nohttp");
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                long startTime = System.nanoTime();
                long count = 0;
                int lastProgress = -1;
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    count += len;
                    final int progress = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final long fileCount = count;
                        final long speed = count * 1000 / Math.max(1, (System.nanoTime() - startTime) / 1000000);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(what, progress, fileCount, speed);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (file.exists() && !file.delete()) throw new IOException("Can not delete " + file);
            if (!temp.renameTo(file)) throw new IOException("Can not write " + file);
            finish(what, file, listener);
        } finally {
            connection.disconnect();
        }
    }

    private void finish(final int what, final File file, final DownloadListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(what, file.getAbsolutePath());
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
