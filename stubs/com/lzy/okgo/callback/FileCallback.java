// Stand-in for the OkGo library (com.lzy.okgo), written from the app's calls.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Saves the response body into the file destFileName, in the public Downloads directory when
 * it is writable, else in java.io.tmpdir. Progress goes to downloadProgress on the main thread.
 */
public abstract class FileCallback extends Callback<File> {
    private final String destFileName;

    public FileCallback(String destFileName) {
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null || !(dir.isDirectory() || dir.mkdirs()) || !dir.canWrite()) {
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long read = 0;
        Handler handler = new Handler(Looper.getMainLooper());
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                read += n;
                // In this stub, progress is posted only when the content length is known, and each
                // Progress holds only fraction, while OkGo's also carries sizes and speed.
                if (total > 0) {
                    final Progress progress = new Progress();
                    progress.fraction = (float) read / total;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadProgress(progress);
                        }
                    });
                }
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}
