/*
 * Stands in for LeanCloud's SNS sign-in component (SNSBase): a plain stand-in for the account a
 * sign-in service answers with: its token, expiry, user id and profile (authorizedData).
 */
package com.avos.sns;

import org.json.JSONObject;

public class SNSBase {
    public String accessToken;
    public String expiresAt;
    public String userId;
    private final JSONObject authorizedData;

    SNSBase(String userId, String accessToken, String expiresAt, JSONObject authorizedData) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
        this.authorizedData = authorizedData;
    }

    /** The profile the service sent (for QQ: nickname, city, figureurl_qq_2, ...). */
    public JSONObject authorizedData() {
        return authorizedData;
    }
}
