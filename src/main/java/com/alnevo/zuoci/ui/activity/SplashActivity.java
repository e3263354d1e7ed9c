/*
 * Shows a splash image, then fetches the newest DailyWord in the background and opens either
 * DailyWordActivity or MainActivity. The choice rests on a timestamp in SharedPreferences: a word
 * is shown only if it was created after the last time one was shown. Control passes from onCreate
 * to the animation's end, then to the query callback, and then to afterDone, which starts one
 * activity and finishes the splash.
 */
package com.alnevo.zuoci.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.model.DailyWord;

import java.util.Date;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    /**
     * Preferences file and key that hold the wall-clock millis at which a daily word was last
     * shown.
     */
    private static final String SHAREDPREFERENCE = "PREFERENCE";
    private static final String LASTUPDATETIME = "LASTUPDATETIME_DAILYWORD";

    @Bind(R.id.splash_image)
    ImageView splashImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        startAnimation();
    }

    private void initUI() {
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        splashImage.setAlpha(1f);
    }

    private void startAnimation() {
        // Alpha is already 1, so animating to 1 changes nothing on screen; the 100 ms run acts as
        // a short delay, and its end triggers the query.
        splashImage.animate().alpha(1f).setDuration(100).setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                checkDailyWord();
            }
        });
    }

    private void checkDailyWord() {
        AVQuery<DailyWord> query = new AVQuery<>("DailyWord");
        // Newest first with a limit of 1, so the result holds at most the latest DailyWord.
        query.orderByDescending("createdAt");
        query.setLimit(1);

        query.findInBackground(new FindCallback<DailyWord>() {
            @Override
            public void done(List<DailyWord> dailyWords, AVException e) {
                SplashActivity.this.afterDone(dailyWords, e);
            }
        });
    }

    private void afterDone(List<DailyWord> dailyWords, AVException e) {
        // An error, a null or empty list, or a null first entry each fall through to MainActivity.
        if (e == null && dailyWords != null && !dailyWords.isEmpty() && dailyWords.get(0) != null) {
            if (needShowDailyWord(dailyWords.get(0))) {
                Intent intent = new Intent(this, DailyWordActivity.class);
                intent.putExtra("DailyWord", dailyWords.get(0));
                startActivity(intent);
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Runs on every path, so Back never returns to the splash.
        finish();
    }

    private boolean needShowDailyWord(AVObject object) {
        if (object == null || object.getCreatedAt() == null) {
            return false;
        } else {
            SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCE, MODE_PRIVATE);
            // The default of 0 is the epoch, so on first run any dated word counts as new.
            // Example: with 1000 stored and createdAt 2000 the word is shown and the stored value
            // becomes the current time, so the same word is not shown on the next launch.
            long updateTime = preferences.getLong(LASTUPDATETIME, 0);
            if (object.getCreatedAt().after(new Date(updateTime))) {
                // Stores the time of showing, not createdAt; commit writes synchronously before
                // the intent starts.
                preferences.edit().putLong(LASTUPDATETIME, System.currentTimeMillis()).commit();
                return true;
            } else {
                return false;
            }
        }
    }

}
