/*
 * Lists the user's comments: each row is titled with the commented lyric's title, a null title
 * shows as empty text, and a tap opens LyricDetailActivity for that lyric.
 */
package com.alnevo.zuoci.ui.activity.personalRecord;

import android.content.Intent;
import android.view.View;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.model.Comment;
import com.alnevo.zuoci.ui.activity.LyricDetailActivity;

public class CommentActivity extends BaseRecordActivity<Comment> {
    @Override
    protected String getEachRecordTitle(Comment comment) {
        return comment.getLyricTitle() != null ? comment.getLyricTitle() : "";
    }

    @Override
    protected void injectDependency() {
        getPersonalCenterComponent().inject(this);
    }

    @Override
    protected void initializePresenter() {
        // super attaches this view first, then the presenter is told to load the comment type.
        super.initializePresenter();
        personalRecordPresenter.initialize(RECORD_TYPE_COMMENT);
    }

    @Override
    protected void initItemClick() {
        itemClickListener = item -> {
            Intent intent = new Intent(this, LyricDetailActivity.class);
            // item arrives as Object here, hence the cast; the lyric id travels under the key
            // "lyric".
            intent.putExtra("lyric", ((Comment) item).getLyricId());
            startActivity(intent);
        };
    }


    @Override
    public void showNoRecordText() {
        noRecordText.setText(R.string.no_comment);
        noRecordText.setVisibility(View.VISIBLE);
    }


}
