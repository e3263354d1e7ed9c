package com.alnevo.zuoci;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.SignUpCallback;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the Robolectric tests: waiting for background work, seeding the cloud, screenshots. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until background work (use cases, the cloud's callbacks) has settled. */
    public static void idle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs a user up through the cloud; the user is then the current user. */
    public static AVUser signUp(String name, String email, String password) {
        AVUser user = new AVUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword(password);
        user.put("authorName", name);
        final com.avos.avoscloud.AVException[] error = new com.avos.avoscloud.AVException[1];
        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(com.avos.avoscloud.AVException e) {
                error[0] = e;
            }
        });
        idle();
        assertNull(error[0]);
        return AVUser.getCurrentUser();
    }

    /** Saves an object to the cloud and waits for it. */
    public static <T extends AVObject> T save(T object) {
        object.saveInBackground(new SaveCallback() {
            @Override
            public void done(com.avos.avoscloud.AVException e) {
                if (e != null) throw new AssertionError(e);
            }
        });
        idle();
        return object;
    }

    /** Writes a PNG of the activity's window to target/NAME.png (e.g. "screens/main"). */
    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Types into the latest input dialog and confirms it. */
    public static void answerInputDialog(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The first EditText in a view tree. */
    public static EditText findEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText edit = findEdit(((ViewGroup) view).getChildAt(i));
                if (edit != null) return edit;
            }
        }
        return null;
    }
}
