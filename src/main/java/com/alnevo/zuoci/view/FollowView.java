/*
 * Callbacks that show a list of users or a message.
 */
package com.alnevo.zuoci.view;

import com.avos.avoscloud.AVUser;

import java.util.List;

public interface FollowView {
    void renderList(List<AVUser> followedList);

    void showMessage(String message);
}
