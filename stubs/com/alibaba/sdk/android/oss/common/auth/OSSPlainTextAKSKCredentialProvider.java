// Stand-in for the Alibaba Cloud OSS Android SDK
// (com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider): an access key id
// and secret given in plain text. The local stand-in client has no server to sign requests for.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSPlainTextAKSKCredentialProvider implements OSSCredentialProvider {

    private final String accessKeyId;
    private final String accessKeySecret;

    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }
}
