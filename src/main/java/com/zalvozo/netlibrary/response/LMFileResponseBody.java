/*
 * Wraps a ResponseBody so that reading it reports download progress to a listener. source() wraps
 * the upstream source in a counting ForwardingSource, and each read passes the running byte total,
 * the upstream content length and an end-of-stream flag to update. Type and length are delegated
 * to the upstream body.
 */
package com.zalvozo.netlibrary.response;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class LMFileResponseBody extends ResponseBody {
    final ResponseBody upstream;
    final LMDownloadProgressListener progressListener;
    private BufferedSource cachedSource;

    public LMFileResponseBody(ResponseBody upstream, LMDownloadProgressListener progressListener) {
        this.upstream = upstream;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return upstream.contentType();
    }

    @Override
    public long contentLength() {
        return upstream.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Cached so that repeated source() calls share one buffer and one running total.
        if (cachedSource == null) {
            cachedSource = Okio.buffer(wrapSource(upstream.source()));
        }
        return cachedSource;
    }

    private Source wrapSource(Source source) {

        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read returning -1 marks end of stream and adds nothing; reads of 8192, 8192
                // and then -1 report 8192, 16384 and finally 16384 with done true.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                LMFileResponseBody.this.progressListener.update(
                        totalBytesRead,
                        LMFileResponseBody.this.contentLength(),
                        bytesRead == -1);
                return bytesRead;
            }
        };
    }

    public interface LMDownloadProgressListener {
        public void update(long bytesRead, long contentLength, boolean done);
    }
}
