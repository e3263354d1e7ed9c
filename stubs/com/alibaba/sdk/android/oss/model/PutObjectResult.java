// Stand-in for the Alibaba Cloud OSS Android SDK (com.alibaba.sdk.android.oss.model.PutObjectResult):
// the answer to a finished upload; the code reads nothing from it.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
