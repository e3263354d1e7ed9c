/*
 * Stands in for LeanCloud's Android SDK (AVFriendship): a small in-process replacement holding a
 * user's followers and followees as read from the local cloud store.
 */
package com.avos.avoscloud;

import java.util.LinkedList;
import java.util.List;

public class AVFriendship {
    private final AVUser user;
    private final LinkedList<AVUser> followers;
    private final LinkedList<AVUser> followees;

    AVFriendship(AVUser user, List<AVUser> followers, List<AVUser> followees) {
        this.user = user;
        this.followers = new LinkedList<>(followers);
        this.followees = new LinkedList<>(followees);
    }

    public AVUser getUser() {
        return user;
    }

    /** A LinkedList of the users following the user. */
    public List<AVUser> getFollowers() {
        return followers;
    }

    /** A LinkedList of the users the user follows. */
    public List<AVUser> getFollowees() {
        return followees;
    }
}
