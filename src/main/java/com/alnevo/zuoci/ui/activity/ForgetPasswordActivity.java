/*
 * Lets a user request a password reset email. The action_other menu item, retitled as a submit
 * action, checks the typed address, and only if it passes asks AVUser to send the reset. On
 * success it shows a confirmation and closes itself; on any error it shows a failure message and
 * stays open.
 */
package com.alnevo.zuoci.ui.activity;

import android.os.Handler;
import android.support.v7.widget.AppCompatEditText;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.RequestPasswordResetCallback;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.utils.TextsUtils;

public class ForgetPasswordActivity extends BaseActivity {
    @Bind(R.id.email_address) AppCompatEditText emailAddress;

    @Override protected int getLayoutID() {
        return R.layout.activity_forget_password;
    }

    @Override protected String getToolBarTitle() {
        return getString(R.string.forget_password);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_other, menu);
        MenuItem otherMenuItem = menu.findItem(R.id.action_other);
        updateMenuIcon(otherMenuItem);
        return true;
    }

    private void updateMenuIcon(MenuItem otherMenuItem) {
        otherMenuItem.setTitle(R.string.report_submit);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_other:
                requestPasswordReset();
                break;
        }
        // Returns true for every item, including ones not matched above, so none of them reaches
        // the superclass handler.
        return true;
    }

    private void requestPasswordReset() {
        if (inputValidation()) {
            // 第二个参数是个回调， 在请求成功或失败的时候调用
            AVUser.requestPasswordResetInBackground(emailAddress.getText().toString(),
                new RequestPasswordResetCallback() {
                    @Override public void done(AVException e) {
                        // A non-null exception means the request failed; returning here keeps the
                        // page open so the address can be corrected and submitted again.
                        if (e != null) {
                            showMessage(getString(R.string.operation_failed));
                            return;
                        }
                        showMessage(getString(R.string.reset_sent));
                        // 延迟 0.3s 后关闭页面
                        new Handler().postDelayed(() -> finish(), 300);
                    }
                });
        }
    }

    // 验证用户输入的邮箱地址
    private boolean inputValidation() {
        boolean validate = true;
        // 如果邮箱地址不可用
        if (!TextsUtils.isValidEmail(emailAddress.getText().toString())) {
            showMessage(getString(R.string.email_error_message));
            // After the error is shown this returns false, so requestPasswordReset sends no
            // request.
            validate = false;
        }
        return validate;
    }
}
