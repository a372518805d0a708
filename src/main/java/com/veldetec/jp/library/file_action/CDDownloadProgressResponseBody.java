/*
 * Wraps a ResponseBody so each read of its bytes updates a CDDownloadFile and notifies a
 * CDDownloadProgressListener, while content type and length are taken from the wrapped body
 * unchanged.
 */
package com.veldetec.jp.library.file_action;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class CDDownloadProgressResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    private CDDownloadProgressListener progressListener;
    private BufferedSource bufferedSource;
    private CDDownloadFile mCurrentFile;

    public CDDownloadProgressResponseBody(ResponseBody responseBody, CDDownloadProgressListener progressListener, CDDownloadFile cdDownloadFile) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
        this.mCurrentFile = cdDownloadFile;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The counting source is built once and cached, so every reader shares one running byte
        // total.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * Stays false until a read leaves the total below the content length; a body read to its end
     * in a single read, or one of unknown length (-1), never triggers a report.
     */
    private boolean mHasResponse = false;

    private Source source(Source source) {

        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (totalBytesRead < responseBody.contentLength()) {
                    mHasResponse = true;
                }
                if (progressListener != null && mHasResponse) {
                    // The read that returns -1 marks the file done. With 1000 bytes expected and
                    // 400 read so far, progress is 40 and the done flag is false.
                    mCurrentFile.updateStatusFile(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    progressListener.updateProgress(mCurrentFile);
                }

                return bytesRead;
            }
        };
    }
}
