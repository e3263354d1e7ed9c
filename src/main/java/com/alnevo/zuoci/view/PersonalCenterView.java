/*
 * Callbacks for a personal page: introduction, follow counts, avatar change and messages.
 */
package com.alnevo.zuoci.view;

import android.util.Pair;

import com.avos.avoscloud.AVFriendship;
import com.alnevo.zuoci.model.UserInfo;

public interface PersonalCenterView{
    void renderSelfIntroduction(UserInfo userInfo);

    /**
     * Each call carries one name paired with one count.
     */
    void rendRecordCount(Pair<String, Integer> pair);

    void renderFollowCount(AVFriendship friendship);

    void showMessage(String message);

    void afterAvatarChanged();
}
