/*
 * Stands in for LeanCloud's feedback service (its feedback thread screen): a plain stand-in, a
 * text field and a send button; the message is saved as an object of class "Feedback" ("content",
 * and "user" when someone is logged in) in the local cloud store, then the screen closes.
 */
package com.avos.avoscloud.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;

/**
 * Builds its screen in code, padded 16dp by display density. A message that is empty after
 * trimming only shows a toast. The send button stays disabled while the save runs, so one message
 * cannot be sent twice, and comes back only on failure.
 */
public class ThreadActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        EditText input = new EditText(this);
        input.setHint("写下你的意见或建议");
        input.setMinLines(4);
        input.setGravity(Gravity.TOP | Gravity.START);
        Button send = new Button(this);
        send.setText("发送");
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        send.setOnClickListener(v -> {
            String content = input.getText().toString().trim();
            if (content.isEmpty()) {
                Toast.makeText(this, "请先写下反馈内容", Toast.LENGTH_SHORT).show();
                return;
            }
            send.setEnabled(false);
            AVObject feedback = new AVObject("Feedback");
            feedback.put("content", content);
            if (AVUser.getCurrentUser() != null) {
                feedback.put("user", AVUser.getCurrentUser());
            }
            feedback.saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    if (e == null) {
                        Toast.makeText(ThreadActivity.this, "反馈已发送，谢谢", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        send.setEnabled(true);
                        Toast.makeText(ThreadActivity.this, "发送失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });
    }
}
