/*
 * Stands in for LeanCloud's SNS sign-in component (SNSType): a plain stand-in naming the sign-in
 * platforms and the key their auth data is kept under on the user.
 */
package com.avos.sns;

public enum SNSType {
    AVOSCloudSNSSinaWeibo("weibo"),
    AVOSCloudSNSQQ("qq");

    final String platform;

    SNSType(String platform) {
        this.platform = platform;
    }
}
