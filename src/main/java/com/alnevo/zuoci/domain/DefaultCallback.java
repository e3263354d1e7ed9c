/*
 * Adapts LeanCloud and Alibaba OSS completion callbacks to an RxJava Subscriber so SDK calls can
 * be wrapped in Observable.create. On success each adapter emits a single value and then
 * completes, and on a LeanCloud error it passes the AVException to onError. The adapters differ
 * only in which value they emit, sometimes the SDK's result and sometimes a value captured when
 * the adapter was made.
 */
package com.alnevo.zuoci.domain;

import android.util.Pair;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFriendship;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.CountCallback;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.FollowCallback;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.SignUpCallback;
import com.avos.avoscloud.callback.AVFriendshipCallback;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 默认Callback
 */
public class DefaultCallback {
  protected static <T extends AVObject> FindCallback<T> getFindCallback(final Subscriber subscriber) {
    return new FindCallback<T>() {
      @Override public void done(List<T> list, AVException e) {
        if (e == null) {
          // A null list becomes an empty ArrayList, so on success the subscriber always receives a
          // list.
          if (list != null) {
            subscriber.onNext(list);
          } else {
            subscriber.onNext(new ArrayList<T>());
          }
          subscriber.onCompleted();
        } else {
          subscriber.onError(e);
        }
      }
    };
  }

  protected static <T extends AVObject> GetCallback<T> getGetCallback(final Subscriber subscriber, final String key) {
    return new GetCallback<T>() {
      @Override public void done(T avObject, AVException e) {
        if (e == null) {
          // Emits the string field named key, or null when the object is missing or the field is
          // null or empty; a field holding an empty string therefore arrives as null.
          if (avObject != null && avObject.getString(key) != null && !avObject.getString(key).isEmpty()) {
            String result = avObject.getString(key);
            subscriber.onNext(result);
          } else {
            subscriber.onNext(null);
          }
          subscriber.onCompleted();
        } else {
          subscriber.onError(e);
        }
      }
    };
  }

  protected static <T extends AVObject> GetCallback<T> getGetCallbackObj(final Subscriber subscriber) {
    return new GetCallback<T>() {
      @Override public void done(T avObject, AVException e) {
        if (e == null) {
          // Emits the fetched object unchanged, unlike getGetCallback, which extracts a single
          // field.
          subscriber.onNext(avObject);
          subscriber.onCompleted();
        } else {
          subscriber.onError(e);
        }
      }
    };
  }

  protected static CountCallback getCountCallback(final Subscriber subscriber, final String key) {
    return new CountCallback() {
      @Override public void done(int i, AVException e) {
        if (e == null) {
          // Labels the count with the caller's key, for example ("Lyric", 12) when GetAuthorDetail
          // counts an author's lyrics.
          subscriber.onNext(Pair.create(key, i));
          subscriber.onCompleted();
        } else {
          subscriber.onError(e);
        }
      }
    };
  }

  protected static SignUpCallback getSignUpCallback(final Subscriber subscriber, final AVUser user) {
    return new SignUpCallback() {
      @Override public void done(AVException e) {
        if (e == null) {
          // Sign-up reports only an exception, so the user object given to this factory is what
          // gets emitted.
          subscriber.onNext(user);
          subscriber.onCompleted();
        } else {
          subscriber.onError(e);
        }
      }
    };
  }

  protected static <T extends AVUser>LogInCallback<T> getLogInCallback(final Subscriber subscriber) {
    return new LogInCallback<T>() {
      @Override public void done(T avUser, AVException e) {
        if (e == null) {
          subscriber.onNext(avUser);
          subscriber.onCompleted();
        } else {
          subscriber.onError(e);
        }
      }
    };
  }

  protected static <T extends AVObject> SaveCallback getSaveCallback(final Subscriber subscriber, final T obj) {
    return new SaveCallback() {
      @Override public void done(AVException e) {
        if (e == null) {
          // Emits the object that was saved, captured when the adapter was made, since done
          // receives only the exception.
          subscriber.onNext(obj);
          subscriber.onCompleted();
        } else {
          subscriber.onError(e);
        }
      }
    };
  }

  protected static AVFriendshipCallback getAVFriendshipCallback(final Subscriber subscriber) {
    return new AVFriendshipCallback() {
      @Override public void done(AVFriendship avFriendship, AVException e) {
        if (e == null) {
          subscriber.onNext(avFriendship);
          subscriber.onCompleted();
        } else {
          subscriber.onError(e);
        }
      }
    };
  }

  protected static FollowCallback getFollowCallback(final Subscriber subscriber, final boolean isFollow) {
    return new FollowCallback() {
      @Override public void done(AVObject avObject, AVException e) {
        if (e == null) {
          // Emits the isFollow flag given to the factory rather than the returned AVObject, so the
          // subscriber learns which action finished.
          subscriber.onNext(isFollow);
          subscriber.onCompleted();
        } else {
          subscriber.onError(e);
        }
      }
    };
  }

  protected static OSSCompletedCallback getOSSCompletedCallback(final Subscriber subscriber, final String objectKey) {
    return new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
      @Override public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
        // Emits the object key the caller supplied, not the PutObjectResult.
        subscriber.onNext(objectKey);
        subscriber.onCompleted();
      }

      @Override public void onFailure(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
        if (clientExcepion != null) {
          subscriber.onError(clientExcepion);
        }
        if (serviceException != null) {
          subscriber.onError(serviceException);
        }
      }
    };


  }
}
