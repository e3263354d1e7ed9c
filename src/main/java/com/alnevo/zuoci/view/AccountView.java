/*
 * Callbacks for an account screen: login and register results, draft rows as ContentValues, and
 * messages.
 */
package com.alnevo.zuoci.view;

import android.content.ContentValues;

import com.avos.avoscloud.AVUser;

import java.util.List;

public interface AccountView {
    void renderLoginResult(AVUser user);

    void renderRegisterResult();

    void showMessage(String message);

    void renderDraftList(List<ContentValues> draftItems);
}
