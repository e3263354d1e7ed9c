// Stand-in for the Alibaba Cloud OSS Android SDK client (com.alibaba.sdk.android.oss.OSSClient).
// The OSS server at the endpoint fixed in the code cannot be had, so this client does the upload's
// work locally: the object is stored as <filesDir>/<bucket>/<key> of the app, written on a
// background thread; a missing local file fails with a ClientException.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OSSClient implements OSS {

    private final File mStorageRoot;
    private final ThreadPoolExecutor mExecutor;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        mStorageRoot = appContext.getFilesDir();
        int threads = Math.max(1, conf.getMaxConcurrentRequest());
        // Idle workers end, so a client dropped after one upload keeps no thread alive.
        mExecutor = new ThreadPoolExecutor(threads, threads, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), runnable -> {
                    Thread thread = new Thread(runnable, "oss-upload");
                    thread.setDaemon(true);
                    return thread;
                });
        mExecutor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        mExecutor.execute(() -> {
            File source = new File(request.getUploadFilePath());
            if (!source.isFile()) {
                callback.onFailure(request,
                        new ClientException("local file not found: " + source.getPath()), null);
                return;
            }
            File target = new File(new File(mStorageRoot, request.getBucketName()),
                    request.getObjectKey());
            try {
                copy(source, target);
            } catch (IOException e) {
                callback.onFailure(request, new ClientException(e.getMessage(), e), null);
                return;
            }
            callback.onSuccess(request, new PutObjectResult());
        });
    }

    /** Writes to a temporary file first so a failed upload leaves the previous object whole. */
    private static void copy(File source, File target) throws IOException {
        File dir = target.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir.getPath());
        }
        File partial = new File(dir, target.getName() + ".part");
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        if (!partial.renameTo(target)) {
            target.delete();
            if (!partial.renameTo(target)) {
                partial.delete();
                throw new IOException("cannot write " + target.getPath());
            }
        }
    }
}
