/*
 * Runs one of three lyric operations picked by an integer code and returns it as an RxJava
 * Observable: watching the local lyric table through SqlBrite, saving a lyric to LeanCloud, or
 * fetching the signed-in user's followers. The cloud calls hand their SDK callbacks to
 * DefaultCallback, which turns them into one result plus completion, or an error.
 */
package com.alnevo.zuoci.domain;

import com.avos.avoscloud.AVUser;
import com.alnevo.zuoci.model.Lyric;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class CreateLyric extends UseCase {

  private BriteDatabase mBriteDatabase;

  @Inject
  public CreateLyric(BriteDatabase briteDatabase) {
    mBriteDatabase = briteDatabase;
  }

  /**
   * parameter[0] must be an Integer code from 0 to 2, and code 1 also needs the Lyric at
   * parameter[1]; any other code gives an Observable that completes with no items.
   */
  @Override protected Observable buildUseCaseObservable(Object... parameter) {
    Observable observable;
    switch ((int) parameter[0]) {
      case 0:
        observable = queryDatabase();
        break;
      case 1:
        observable = publicLyric((Lyric) parameter[1]);
        break;
      case 2:
        observable = getFollowers();
        break;
      default:
        observable = Observable.empty();
    }
    return observable;
  }

  public BriteDatabase getBriteDatabase() {
    return mBriteDatabase;
  }

  private Observable queryDatabase() {
    // skip(1) drops the result SqlBrite emits at subscription, so only later changes to the table
    // are delivered.
    return getBriteDatabase().createQuery("localLyric", "SELECT * FROM localLyric").skip(1);
  }

  private Observable publicLyric(Lyric lyric) {
    return Observable.create((Observable.OnSubscribe<Lyric>) observer -> {
      try {
        // Asks the SDK to refresh the lyric with the server's fields on save, so the lyric emitted
        // by the save callback reflects the stored copy.
        lyric.setFetchWhenSave(true);
        lyric.saveInBackground(DefaultCallback.getSaveCallback(observer, lyric));
      } catch (Exception e) {
        observer.onError(e);
      }
    });
  }

  private Observable getFollowers() {
    return Observable.<List<AVUser>>create(subscriber -> {
      try {
        AVUser.followerQuery(AVUser.getCurrentUser().getObjectId(), AVUser.class)
            .findInBackground(DefaultCallback.getFindCallback(subscriber));
      } catch (Exception e) {
        subscriber.onError(e);
      }
    });
  }
}
