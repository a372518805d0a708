/*
 * Request body that streams a file to the sink in 8192-byte chunks. After each chunk it posts the
 * percentage written so far to the listener through a main-looper Handler.
 */
package com.veldetec.jp.library.file_action;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * File body of a multipart upload that reports the percentage written, on the main thread (the
 * listeners update dialogs).
 */
public class CDUploadProgressRequestBody extends RequestBody {
    private static final int BUFFER_SIZE = 8192;
    private File mFile;
    private CDUploadProgressListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public CDUploadProgressRequestBody(File file, CDUploadProgressListener listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        // A file ending in .m4a is sent as audio/mp4, and any other file as video/mp4.
        return MediaType.parse(mFile.getName().endsWith(".m4a") ? "audio/mp4" : "video/mp4");
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = mFile.length();
        long written = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                written += read;
                if (mListener != null && total > 0) {
                    // Multiplying before dividing keeps the long result exact: 16384 of 65536
                    // bytes gives 25. The total > 0 check avoids a division by zero, so an empty
                    // file reports nothing.
                    final int percent = (int) (100 * written / total);
                    // percent is captured per chunk, so each posted update carries its own value
                    // even if the main thread runs it later.
                    mMainHandler.post(() -> mListener.updateProgress(percent));
                }
            }
        }
    }
}
