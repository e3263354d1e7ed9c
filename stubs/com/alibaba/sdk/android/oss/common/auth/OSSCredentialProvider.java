// Stand-in for the Alibaba Cloud OSS Android SDK
// (com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider): what supplies an OSS client's
// credentials.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
