/*
 * Shows one DailyWord passed in the intent extras. The user can share an image of its card or move
 * on to the main screen. Sharing first renders the card layout into a bitmap, then asks for
 * storage permission. Only after a grant does it write the file and hand it to the share helper; a
 * refusal shows a message instead.
 */
package com.alnevo.zuoci.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.model.DailyWord;
import com.alnevo.zuoci.utils.MiscUtils;

public class DailyWordActivity extends BaseActivity {

    /**
     * Extras key that the starting intent must fill with a parcelable DailyWord, since bindData
     * reads it directly.
     */
    public static final String DAILY_WORD = "DailyWord";
    /**
     * The same name goes to saveBitmap and sharedImage, so the file shared is the one just saved.
     */
    private static final String SHARED_IMAGE_NAME = "share_dailyWord.png";

    @Bind(R.id.daily_word_pinyin) TextView dailyWordPinyin;
    @Bind(R.id.daily_word_word) TextView dailyWordWord;
    @Bind(R.id.daily_word_description) TextView dailyWordDescription;
    @Bind(R.id.daily_word_example_content) TextView dailyWordExampleContent;
    @Bind(R.id.daily_word) LinearLayout dailyWordWrapper;

    private Bitmap mBitmap;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_daily_word;
    }

    @Override
    protected String getToolBarTitle() {
        return null;
    }

    @Override
    protected void initActivity() {
        bindData();
    }

    private void bindData() {
        DailyWord dailyWord = getIntent().getExtras().getParcelable(DAILY_WORD);
        dailyWordPinyin.setText(dailyWord.getPronunciationStr());
        dailyWordWord.setText(dailyWord.getWord());
        dailyWordDescription.setText(dailyWord.getDescriptionStr());
        dailyWordExampleContent.setText(dailyWord.getExplanationStr());
    }

    @OnClick(R.id.daily_word_share)
    public void OnShareClick() {
        dailyWordWrapper.setDrawingCacheEnabled(true);
        dailyWordWrapper.buildDrawingCache();
        // The drawing cache is copied into a new bitmap before caching is switched off, because
        // disabling it can release the cached bitmap.
        mBitmap = Bitmap.createBitmap(dailyWordWrapper.getDrawingCache());
        dailyWordWrapper.setDrawingCacheEnabled(false);

        askForPermission(new PermissionListener() {
            @Override
            public void afterGranted() {
                MiscUtils.saveBitmap(mBitmap, SHARED_IMAGE_NAME);
                MiscUtils.sharedImage(DailyWordActivity.this, SHARED_IMAGE_NAME);
            }

            @Override
            public void afterNotGranted() {
                showMessage(getString(R.string.ask_for_store_permission));
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @OnClick(R.id.daily_word_next)
    public void OnNextClick() {
        // Finishing after starting MainActivity removes this screen from the back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

}
