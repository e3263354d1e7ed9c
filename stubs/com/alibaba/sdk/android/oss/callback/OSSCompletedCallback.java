// Stand-in for the Alibaba Cloud OSS Android SDK
// (com.alibaba.sdk.android.oss.callback.OSSCompletedCallback): the end of an asynchronous OSS
// request, called on a background thread.
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

public interface OSSCompletedCallback<T1, T2> {

    void onSuccess(T1 request, T2 result);

    /** Either exception may be null. */
    void onFailure(T1 request, ClientException clientException, ServiceException serviceException);
}
