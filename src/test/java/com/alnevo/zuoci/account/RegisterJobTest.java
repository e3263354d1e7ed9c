/*
 * Tests registration through RegisterActivity end to end, then each validation rule, then how
 * sign-up error codes become messages. The first test picks an avatar by camera and by gallery,
 * both leading to a crop step whose output file cropped writes. It then registers and checks the
 * user, the stored avatar, its URL, the UserInfo row and the success dialog that leads to the main
 * screen. The validation test runs a table of inputs against one open screen, and the error-code
 * test drives AccountPresenter directly with a use case that fails on purpose and a view that
 * keeps the last message. find is also used by the other account tests.
 */
package com.alnevo.zuoci.account;

import android.Manifest;
import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.TestSupport;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.model.UserInfo;
import com.alnevo.zuoci.presenter.AccountPresenter;
import com.alnevo.zuoci.ui.activity.MainActivity;
import com.alnevo.zuoci.ui.activity.RegisterActivity;
import com.alnevo.zuoci.view.AccountView;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.soundcloud.android.crop.Crop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration from RegisterActivity, its validation rules and its error codes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterJobTest {

    /**
     * Writes a 64×64 solid-colour JPEG to cacheDir/cropped.jpg when write is true, or deletes that
     * file otherwise, and returns its path in both cases; a missing file is how a table row marks
     * the avatar as absent.
     */
    private static String cropped(Context context, boolean write) throws Exception {
        File file = new File(context.getCacheDir(), "cropped.jpg");
        if (write) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(200, 80, 40));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } else {
            file.delete();
        }
        return file.getPath();
    }

    /** A PNG of the activity with the dialog's window drawn over it, centred. */
    static void shotWithDialog(Activity activity, Dialog dialog, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        View top = dialog.getWindow().getDecorView();
        // Unlike TestSupport.screenshot, this uses the root's size as it is, so the activity must
        // already be laid out, and it does not create the target folder, which is why it runs
        // after a screenshot into the same folder.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // 0x99000000 is black at alpha 0x99 (153 of 255), which dims the activity behind the
        // dialog.
        canvas.drawColor(0x99000000);
        // Centres the dialog: on a 480 by 800 root with a 400 by 300 dialog, the origin moves to
        // (40, 250).
        canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
        top.draw(canvas);
        File file = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static <T extends AVObject> List<T> find(AVQuery<T> query) {
        List<T> found = new ArrayList<>();
        // The callback's rows are collected during idle(), and the list is returned after that
        // wait, so only results delivered within it are seen.
        query.findInBackground(new FindCallback<T>() {
            @Override public void done(List<T> list, AVException e) {
                found.addAll(list);
            }
        });
        TestSupport.idle();
        return found;
    }

    /** Answers the media scan that starting a capture into a file asks of the system. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Returns a content URI under EXTRA_STREAM for any call the capture flow makes on the
         * media authority; the other operations do nothing.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Fills all four fields in form order and taps register, replacing any text left in the fields
     * from an earlier row.
     */
    private static void fill(Activity a, String email, String password, String repeat, String name) {
        ((EditText) a.findViewById(R.id.register_email)).setText(email);
        ((EditText) a.findViewById(R.id.register_password)).setText(password);
        ((EditText) a.findViewById(R.id.register_password_confirm)).setText(repeat);
        ((EditText) a.findViewById(R.id.register_nickname)).setText(name);
        a.findViewById(R.id.register_button).performClick();
        TestSupport.idle();
    }

    @Test
    public void registersWithCroppedAvatarAndLeadsToMain() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().visible().get();
        // Camera entry (storage permission granted): the capture goes on to the crop step.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // The storage permission is granted before the camera entry is tapped, so the test sees a
        // capture intent.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.register_avatar).performClick();
        TestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.use_camera).performClick();
        TestSupport.idle();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A capture result with no data must lead on to a crop intent whose data path lies under a
        // ZuoCi tmp_camera_crop_ file.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(shadowOf(activity).getNextStartedActivityForResult().intent.getData()
                .getPath().contains("ZuoCi/tmp_camera_crop_"));
        // Gallery entry, then the crop step writing cacheDir/cropped.jpg.
        activity.findViewById(R.id.register_avatar).performClick();
        TestSupport.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.use_photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked image's URI is returned as if the gallery had chosen it, and the screen is
        // expected to start the crop step next.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writing the file here means the crop output the screen asked for already exists when the
        // crop result comes back.
        assertEquals(cropped(activity, true), output.getPath());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        fill(activity, "lin@zuoci.cn", "secret1", "secret1", "林夕");
        TestSupport.idle();

        AVUser user = AVUser.getCurrentUser();
        assertNotNull(user);
        assertEquals("林夕", user.getString("authorName"));
        // The avatar is stored under avatar/ with the user's object id as its file name, both as a
        // local copy under filesDir/zuoci and at the matching remote URL saved as avatarLargeUrl.
        String key = "avatar/" + user.getObjectId() + ".jpg";
        assertTrue(new File(activity.getFilesDir(), "zuoci/" + key).isFile());
        assertEquals("https://zuoci.oss-cn-beijing.aliyuncs.com/" + key, user.getString("avatarLargeUrl"));
        // Exactly one UserInfo row is made for the new user.
        assertEquals(1, find(AVObject.getQuery(UserInfo.class).whereEqualTo("userId", user)).size());

        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        TestSupport.screenshot(activity, "screens/register");
        shotWithDialog(activity, done, "screens/register_success");
        // Confirming the success dialog starts the main screen.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachValidationRuleAndTakenNameOrEmailShowItsMessage() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        TestSupport.signUp("林夕", "taken@zuoci.cn", "secret1");
        AVUser.logOut();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Nineteen characters, expected to be refused with nickname_exist_error_message.
        String long19 = "一二三四五六七八九十一二三四五六七八九";
        // Each row holds an email, a password, a confirmation, a nickname, whether the cropped
        // avatar exists (y or n) and the name of the string resource expected as a toast; the last
        // two rows collide with the user seeded above, once by nickname and once by email.
        String[][] cases = {
                {"not-an-email", "secret1", "secret1", "阿词", "y", "email_error_message"},
                {"a@zuoci.cn", "12345", "12345", "阿词", "y", "password_error_message"},
                {"a@zuoci.cn", "secret1", "", "阿词", "y", "password_match_miss_message"},
                {"a@zuoci.cn", "secret1", "secret2", "阿词", "y", "password_match_error_message"},
                {"a@zuoci.cn", "secret1", "secret1", "", "y", "nickname_error_message"},
                {"a@zuoci.cn", "secret1", "secret1", long19, "y", "nickname_exist_error_message"},
                {"a@zuoci.cn", "secret1", "secret1", "阿词", "n", "avatar_miss_messagee"},
                {"a@zuoci.cn", "secret1", "secret1", "林夕", "y", "author_name_existed"},
                {"taken@zuoci.cn", "secret1", "secret1", "阿词", "y", "user_existed"},
        };
        for (String[] k : cases) {
            // Sets up the avatar file for the row before the form is filled, deleting it for the n
            // row.
            cropped(c, k[4].equals("y"));
            ShadowToast.reset();
            fill(activity, k[0], k[1], k[2], k[3]);
            int id = c.getResources().getIdentifier(k[5], "string", c.getPackageName());
            assertEquals(k[5], c.getString(id), ShadowToast.getTextOfLatestToast());
            assertNull(AVUser.getCurrentUser());
        }
        // After all nine refusals, only the seeded user exists.
        assertEquals(1, find(AVUser.getQuery(AVUser.class)).size());
    }

    /** The sign-up error codes as RegisterSubscriber maps them. */
    @Test
    public void signUpErrorCodesMapToTheirMessages() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        final String[] shown = new String[1];
        AccountView view = new AccountView() {
            public void renderLoginResult(AVUser user) { }
            public void renderRegisterResult() { }
            public void showMessage(String message) { shown[0] = message; }
            public void renderDraftList(List<ContentValues> drafts) { }
        };
        // Codes 202 and 203 both map to user_existed, 125 maps to invalid_email_name, and 100 maps
        // to register_failed.
        int[][] cases = {{202, R.string.user_existed}, {203, R.string.user_existed},
                {125, R.string.invalid_email_name}, {100, R.string.register_failed}};
        for (int[] k : cases) {
            UseCase failingSignUp = new UseCase() {
                @Override protected Observable buildUseCaseObservable(Object... p) {
                    // Calls whose first argument is 8 get a pair of authorName and 0; every other
                    // call fails with the case's code, so for 202 the presenter receives an
                    // AVException with code 202 and must show user_existed.
                    return (int) p[0] == 8 ? Observable.just(Pair.create("authorName", 0))
                            : Observable.error(new AVException(k[0], "sign-up refused"));
                }
            };
            AccountPresenter presenter = new AccountPresenter(failingSignUp, c);
            presenter.setView(view);
            // A real cropped file is written first so the request gets past the avatar check and
            // reaches the failing use case.
            presenter.register(cropped(c, true), "a@zuoci.cn", "secret1", "secret1", "阿词");
            TestSupport.idle();
            assertEquals(c.getString(k[1]), shown[0]);
        }
    }
}
