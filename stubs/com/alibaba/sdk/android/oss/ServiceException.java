// Stand-in for the Alibaba Cloud OSS Android SDK (com.alibaba.sdk.android.oss.ServiceException):
// a failure reported by the OSS server. The local stand-in client has no server, so it never
// raises one; the type exists for the callback signature.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
}
