/*
 * Stands in for LeanCloud's Android SDK (AVFriendshipQuery): a small in-process replacement that
 * reads a user's follow rows from the local cloud store.
 */
package com.avos.avoscloud;

import com.avos.avoscloud.callback.AVFriendshipCallback;

public class AVFriendshipQuery {
    private final String userObjectId;

    AVFriendshipQuery(String userObjectId) {
        this.userObjectId = userObjectId;
    }

    public void getInBackground(AVFriendshipCallback callback) {
        Cloud.call(() -> {
            AVObject user = Cloud.object("_User", userObjectId);
            if (!(user instanceof AVUser)) {
                throw new AVException(AVException.USER_DOESNOT_EXIST, "Could not find user.");
            }
            return new AVFriendship((AVUser) user,
                    AVUser.followerQuery(userObjectId, AVUser.class).run(AVQuery.MAX_LIMIT),
                    AVUser.followeeQuery(userObjectId, AVUser.class).run(AVQuery.MAX_LIMIT));
        }, callback == null ? null : callback::done);
    }
}
