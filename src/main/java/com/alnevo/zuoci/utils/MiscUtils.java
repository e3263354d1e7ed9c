package com.alnevo.zuoci.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVPush;
import com.avos.avoscloud.AVQuery;
import com.alnevo.zuoci.ui.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small helpers shared by the screens and presenters: messages, dialogs, push, image sharing.
 */
public final class MiscUtils {

    /**
     * The action CustomAVCloudReceiver listens for; every push carries it.
     */
    public static final String PUSH_ACTION = "com.zuoci.action";

    private MiscUtils() {
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The installed version name, or "" if the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Sends data to the installations the query finds, on the given channel. The data gets the
     * action that CustomAVCloudReceiver is registered for.
     */
    public static void sendPush(String channel, AVQuery<AVInstallation> query, JSONObject data) {
        AVPush push = new AVPush();
        push.setChannel(channel);
        push.setQuery(query);
        data.put("action", PUSH_ACTION);
        push.setData(data);
        push.sendInBackground();
    }

    /**
     * Lets the toolbar scroll away with the content, or pins it. Only a toolbar inside an
     * AppBarLayout has scroll flags; any other is left as it is.
     */
    public static void setToolBarScrollable(Toolbar toolbar, boolean scrollable) {
        if (toolbar == null || !(toolbar.getLayoutParams() instanceof AppBarLayout.LayoutParams)) {
            return;
        }
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        params.setScrollFlags(scrollable
                ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                : 0);
        toolbar.setLayoutParams(params);
    }

    /**
     * Shows a message dialog. A null title, negative listener or dismiss listener leaves that part
     * out.
     */
    public static void showBaseDialog(Context context, String title, String message,
                                      DialogInterface.OnClickListener positive,
                                      DialogInterface.OnClickListener negative,
                                      DialogInterface.OnDismissListener onDismiss) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", positive);
        if (title != null) {
            builder.setTitle(title);
        }
        if (negative != null) {
            builder.setNegativeButton("取消", negative);
        }
        AlertDialog dialog = builder.create();
        if (onDismiss != null) {
            dialog.setOnDismissListener(onDismiss);
        }
        dialog.show();
    }

    /**
     * A bottom sheet holding the view. showNow shows it at once; otherwise the caller shows it.
     */
    public static Dialog getDialog(Context context, View view, boolean showNow) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        if (showNow) {
            dialog.show();
        }
        return dialog;
    }

    public static void showInputDialog(Context context, int titleRes, String text,
                                       BaseActivity.DialogHandler handler) {
        showInputDialog(context, context.getString(titleRes), text, handler);
    }

    /**
     * A dialog with one text field prefilled with text; confirming hands the field's text to the
     * handler.
     */
    public static void showInputDialog(Context context, String title, String text,
                                       BaseActivity.DialogHandler handler) {
        EditText input = new EditText(context);
        input.setText(text);
        input.setSelection(input.getText().length());
        FrameLayout container = new FrameLayout(context);
        int margin = (int) (20 * context.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin / 2, margin, 0);
        container.addView(input, params);

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(container)
                .setPositiveButton("确定", (dialog, which) -> handler.clickConfirmButton(input.getText().toString()))
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                .show();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Writes the bitmap as a PNG named name on external storage, replacing any earlier one, where
     * sharedImage finds it.
     */
    public static void saveBitmap(Bitmap bitmap, String name) {
        File file = getSharedFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a chooser to share the PNG that saveBitmap wrote under name.
     */
    public static void sharedImage(Context context, String name) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(getSharedFile(name)));
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }

    private static File getSharedFile(String name) {
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        return new File(dir, name);
    }
}
