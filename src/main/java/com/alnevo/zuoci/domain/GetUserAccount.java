/*
 * Offers account operations as one RxJava use case: registration, email and third-party login,
 * avatar upload, profile saves, an author-name count and the local draft list.
 * buildUseCaseObservable reads an operation code from parameters[0] and that operation's arguments
 * from the slots after it. Each remote operation starts only when subscribed, by calling LeanCloud
 * or Alibaba Cloud OSS with a callback from DefaultCallback that reports to the subscriber. Errors
 * thrown while starting the call go to onError.
 */
package com.alnevo.zuoci.domain;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.sns.SNS;
import com.alnevo.zuoci.model.LocalLyric;
import com.alnevo.zuoci.model.UserInfo;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class GetUserAccount extends UseCase {

  private BriteDatabase mBriteDatabase;

  @Inject
  public GetUserAccount(BriteDatabase briteDatabase) {
    this.mBriteDatabase = briteDatabase;
  }

  public BriteDatabase getBriteDatabase() {
    return mBriteDatabase;
  }

  @Override protected Observable buildUseCaseObservable(Object... parameters) {
    Observable observable;

    // Codes: 0 register(email, password, nickname), 1 login(email, password), 2 drafts, 3
    // upload(OSS, file path), 4 store avatar key, 5 save UserInfo, 6 login with auth map, 7 save
    // current user, 8 count authorName; any other code completes empty.
    switch ((int) parameters[0]) {

      case 0:
        String email = (String) parameters[1];
        String password = (String) parameters[2];
        String nickname = (String) parameters[3];
        observable = register(email, password, nickname);
        break;

      case 1:
        // email and password were declared in case 0 and stay in scope for the whole switch, so
        // this case only assigns them; wrapping case 0 in a block would break this case.
        email = (String) parameters[1];
        password = (String) parameters[2];
        observable = login(email, password);
        break;

      case 2:
        observable = queryDatabase();
        break;

      case 3:
        OSS oss = (OSS) parameters[1];
        String path = (String) parameters[2];
        observable = uploadAvatar(oss, path);
        break;

      case 4:
        String key = (String) parameters[1];
        observable = updateUser(key);
        break;

      case 5:
        UserInfo userInfo = (UserInfo) parameters[1];
        observable = setUseInfo(userInfo);
        break;

      case 6:
        Map<String, Object> authData = (Map<String, Object>) parameters[1];
        observable = loginWithAuthData(authData);
        break;

      case 7:
        observable = saveNewUser();
        break;

      case 8:
        String authorName = (String) parameters[1];
        observable = isAuthorNameExist(authorName);
        break;

      default:
        observable = Observable.empty();
        break;
    }

    return observable;
  }

  private Observable register(String email, String password, String nickname) {
    return Observable.create(new Observable.OnSubscribe<AVUser>() {

      @Override public void call(Subscriber<? super AVUser> subscriber) {
        try {
          AVUser user = new AVUser();

          // The email doubles as the username, so case 1 logs in with the same address; authorName
          // holds the nickname that case 8 counts.
          user.setUsername(email);
          user.setPassword(password);
          user.setEmail(email);
          user.put("authorName", nickname);
          // Makes the save return the server's field values, so the local user object is current
          // afterwards.
          user.setFetchWhenSave(true);

          user.signUpInBackground(DefaultCallback.getSignUpCallback(subscriber, user));
        } catch (Exception e) {
          subscriber.onError(e);
        }
      }
    });
  }

  private Observable login(String email, String password) {
    return Observable.create(new Observable.OnSubscribe<AVUser>() {

      @Override public void call(Subscriber<? super AVUser> subscriber) {
        try {
          AVUser.logInInBackground(email, password, DefaultCallback.getLogInCallback(subscriber));
        } catch (Exception e) {
          subscriber.onError(e);
        }
      }
    });
  }

  private Observable queryDatabase() {
    return getBriteDatabase().createQuery("localLyric",
        "select *\r\nfrom localLyric order by time desc").mapToList(LocalLyric.RXMAPPER);
  }

  private Observable uploadAvatar(final OSS oss, final String path) {
    return Observable.create(new Observable.OnSubscribe<String>() {

      @Override public void call(Subscriber<? super String> subscriber) {
        try {
          // Needs a logged-in user: getCurrentUser returns null otherwise, and the
          // NullPointerException goes to onError. Example: objectId abc gives key avatar/abc.jpg
          // in bucket zuoci, so a later upload by the same user replaces that file. The key is
          // passed to the callback, and case 4 stores such a key.
          final String key = "avatar/"
              + AVUser.getCurrentUser().getObjectId() + ".jpg";

          final PutObjectRequest put =
              new PutObjectRequest("zuoci", key, path);

          oss.asyncPutObject(put,
              DefaultCallback.getOSSCompletedCallback(subscriber, key));
        } catch (Exception e) {
          subscriber.onError(e);
        }
      }
    });
  }

  private Observable updateUser(final String key) {

    return Observable.create(new Observable.OnSubscribe<AVUser>() {

      @Override public void call(Subscriber<? super AVUser> subscriber) {
        try {
          // Edits the logged-in user in place; with no login this throws and reaches onError.
          AVUser user = AVUser.getCurrentUser();
          user.put("avatarLargeUrl", key);
          user.setFetchWhenSave(true);

          user.saveInBackground(DefaultCallback.getSaveCallback(subscriber, user));
        } catch (Exception e) {
          subscriber.onError(e);
        }
      }
    });
  }

  private Observable setUseInfo(UserInfo userInfo) {
    return Observable.create(new Observable.OnSubscribe<UserInfo>() {

      @Override public void call(Subscriber<? super UserInfo> subscriber) {
        try {
          // The user points to its UserInfo (the invite list looks for users that have one);
          // saving the user saves the new UserInfo first.
          AVUser user = userInfo.getAVUser("userId");
          user.put("userInfo", userInfo);
          // The UserInfo, not the user, is passed to the callback as the object to report.
          user.saveInBackground(DefaultCallback.getSaveCallback(subscriber, userInfo));
        } catch (Exception e) {
          subscriber.onError(e);
        }
      }
    });
  }

  private Observable loginWithAuthData(Map<String, Object> authData) {
    return Observable.create(new Observable.OnSubscribe<AVUser>() {

      @Override public void call(Subscriber<? super AVUser> subscriber) {
        try {
          // Uses the same login callback as case 1, so both login paths report to the subscriber
          // the same way.
          SNS.loginWithAuthData(authData, DefaultCallback.getLogInCallback(subscriber));
        } catch (Exception e) {
          subscriber.onError(e);
        }
      }
    });
  }

  private Observable saveNewUser() {

    return Observable.create(new Observable.OnSubscribe<AVObject>() {

      @Override public void call(Subscriber<? super AVObject> subscriber) {
        try {
          // Adds no fields; it only saves the current user as it stands.
          AVUser user = AVUser.getCurrentUser();

          user.saveInBackground(DefaultCallback.getSaveCallback(subscriber, user));
        } catch (Exception e) {
          subscriber.onError(e);
        }
      }
    });
  }

  private Observable isAuthorNameExist(String authorName) {
    return Observable.create(new Observable.OnSubscribe<Integer>() {

      @Override public void call(Subscriber<? super Integer> subscriber) {
        try {
          // Counts users whose authorName equals the argument, so 0 means no user has it; the
          // callback gets the count tagged "authorName".
          AVUser.getQuery(AVUser.class)
              .whereEqualTo("authorName", authorName)
              .countInBackground(DefaultCallback.getCountCallback(subscriber, "authorName"));
        } catch (Exception e) {
          subscriber.onError(e);
        }
      }
    });
  }
}
