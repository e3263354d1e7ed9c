// Stand-in for the Alibaba Cloud OSS Android SDK (com.alibaba.sdk.android.oss.OSS): the upload
// entry point the presenters hand to the use cases. See OSSClient for what an upload does here.
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface OSS {

    /**
     * Uploads the request's local file in the background and reports to the callback.
     */
    void asyncPutObject(PutObjectRequest request,
                        OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback);
}
