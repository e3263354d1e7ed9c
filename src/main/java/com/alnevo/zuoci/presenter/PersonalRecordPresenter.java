/*
 * Loads one user's records into a list view page by page and deletes single items. initialize sets
 * the type, resets the paging cursor to now and starts the first load; onLoadMore repeats the same
 * request, and RecordListSubscriber moves the cursor to the creation time of the last item
 * received so the next request continues from there. Type 3 is served as ContentValues rows
 * through DraftRecordListSubscriber, which moves no cursor and gets no further pages. setView must
 * come before initialize, since loading touches the view at once.
 */
package com.alnevo.zuoci.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.NonNull;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.model.Comment;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.view.RecordListView;
import com.squareup.sqlbrite.BriteDatabase;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class PersonalRecordPresenter implements Presenter {
    /**
     * Running total of items rendered across pages; the no-record text shows only while it is 0,
     * so an empty later page does not hide earlier items.
     */
    private int dataCount = 0;
    private RecordListView recordListView;
    private final UseCase getPersonalRecordUseCase;
    private Context mContext;
    private int mType;
    /**
     * Paging cursor passed with each request, starting at the current time and moved to the last
     * item's createdAt after each non-empty remote page.
     */
    private Date lastCreateTime;
    private AVUser mUser;

    @Inject
    public PersonalRecordPresenter(@Named("PersonalRecord") UseCase getPersonalRecordUseCase, Context context) {
        this.getPersonalRecordUseCase = getPersonalRecordUseCase;
        this.lastCreateTime = new Date();
        // Records are always requested for the user signed in when this presenter was built.
        this.mUser = AVUser.getCurrentUser();
        this.mContext = context;
    }

    public void setView(@NonNull RecordListView view) {
        this.recordListView = view;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        this.getPersonalRecordUseCase.unsubscribe();
        this.recordListView = null;
    }


    public void initialize(int type) {
        this.mType = type;
        // Resetting the cursor to now makes each initialize start again from the newest records.
        this.lastCreateTime = new Date();
        loadRecordList();
    }

    /**
     * Lyrics are only flagged and saved in the background, ContentValues drafts are deleted from
     * the local table by _id, and any other model must be an AVObject, since it is cast and
     * deleted remotely.
     */
    public <T> void removeItem(T model) {
        if (model instanceof Lyric) {
            ((Lyric) model).put("isDeleted", true);
            ((Lyric) model).saveInBackground();
        } else if (model instanceof Comment) {
            // comments are left untouched
        } else if (model instanceof ContentValues) {
            try {
                // local drafts live in the use case's database, reached by reflection
                Method method = getPersonalRecordUseCase.getClass().getMethod("getBriteDatabase");
                // The method is looked up by name on the use case's runtime class; any failure, a
                // missing method included, is printed and the draft stays.
                BriteDatabase db = (BriteDatabase) method.invoke(getPersonalRecordUseCase);
                // getAsLong gives null when _id is absent, and String.valueOf then turns it into
                // the text "null".
                db.delete("localLyric", "_id = ?", String.valueOf(((ContentValues) model).getAsLong("_id")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ((AVObject) model).deleteInBackground();
        }
    }


    private void loadRecordList() {
        // The spinner shown here is hidden by each subscriber on both success and error.
        this.recordListView.hideRetry();
        this.recordListView.hideList();
        this.recordListView.showLoading();
        getRecordList();
    }

    private void getRecordList() {
        DefaultSubscriber finalSubscriber;
        // The use case gets type, user and cursor in the same order for both subscribers; only the
        // handling of the result differs.
        if (mType != 3) {
            finalSubscriber = new RecordListSubscriber<>();
        } else {
            finalSubscriber = new DraftRecordListSubscriber();
        }
        this.getPersonalRecordUseCase.execute(finalSubscriber, 0, this.mType, mUser, this.lastCreateTime);
    }

    public void onLoadMore() {
        // Drafts arrive in one response and move no cursor, so load-more is ignored for type 3.
        if (mType != 3) {
            getRecordList();
        }
    }

    private final class DraftRecordListSubscriber extends DefaultSubscriber<List<ContentValues>> {

        @Override
        public void onError(Throwable e) {
            PersonalRecordPresenter.this.recordListView.hideLoading();
            // Drafts show the raw exception message, while remote lists show a fixed network
            // message.
            PersonalRecordPresenter.this.recordListView.showMessage(e.getMessage());
        }

        @Override
        public void onNext(List<ContentValues> list) {
            PersonalRecordPresenter.this.recordListView.hideLoading();
            if (list.size() > 0) {
                PersonalRecordPresenter.this.recordListView.hideNoRecordText();
                PersonalRecordPresenter.this.recordListView.showList();
                PersonalRecordPresenter.this.recordListView.renderRecordList(list);
                dataCount += list.size();
            } else {
                // An empty result after earlier data leaves the list as it is.
                if (dataCount == 0) {
                    PersonalRecordPresenter.this.recordListView.showNoRecordText();
                }
            }

        }
    }

    private final class RecordListSubscriber<T extends AVObject> extends DefaultSubscriber<List<T>> {

        @Override
        public void onError(Throwable e) {
            PersonalRecordPresenter.this.recordListView.hideLoading();
            PersonalRecordPresenter.this.recordListView.showMessage(PersonalRecordPresenter.this.mContext.getString(R.string.network_exception));
        }

        @Override
        public void onNext(List<T> list) {
            PersonalRecordPresenter.this.recordListView.hideLoading();
            if (list.size() > 0) {
                PersonalRecordPresenter.this.recordListView.hideNoRecordText();
                PersonalRecordPresenter.this.recordListView.showList();
                PersonalRecordPresenter.this.recordListView.renderRecordList(list);
                // The last item's createdAt becomes the cursor, so the next request continues
                // after the items just shown.
                lastCreateTime = list.get(list.size() - 1).getCreatedAt();
                dataCount += list.size();
            } else {
                if (dataCount == 0) {
                    PersonalRecordPresenter.this.recordListView.showNoRecordText();
                }
            }

        }
    }
}
