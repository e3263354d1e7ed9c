/*
 * Stands in for LeanCloud's Android SDK (AVUser): a small in-process replacement. Users are rows
 * of class "_User" in the local cloud store (Cloud), with a salted password hash that no query
 * hands back; the logged-in user is kept in files/avoscloud/current_user.json so it outlives a
 * restart. Follows are rows of class "_Follow" (follower, followee).
 */
package com.avos.avoscloud;

import android.os.Parcel;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Keeps users as _User rows in the local store and checks sign-up, login and auth-data login
 * against those rows on the calling thread. A password is stored as a random 8-character salt, a
 * "$" and the SHA-256 hex digest of salt plus password, and passwordMatches recomputes that
 * digest. Follow and unfollow add and remove _Follow rows, and followeeQuery and followerQuery
 * reach the users through resultKey. The SDK's AVUser sends all of this to LeanCloud's server
 * instead.
 */
public class AVUser extends AVObject {
    static final String FOLLOW = "_Follow";
    private static final String CURRENT_FILE = "current_user.json";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private static AVUser current;
    private static boolean currentRead;

    private String password;

    public AVUser() {
        super();
    }

    public AVUser(Parcel in) {
        super(in);
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEmail(String email) {
        put("email", email);
    }

    public static AVUser getCurrentUser() {
        synchronized (Cloud.LOCK) {
            if (!currentRead) {
                currentRead = true;
                JSONObject j = Cloud.readFile(CURRENT_FILE);
                AVObject o = j == null ? null : Cloud.fromFull(j);
                current = o instanceof AVUser ? (AVUser) o : null;
            }
            return current;
        }
    }

    public static void logOut() {
        setCurrent(null);
    }

    /** Signs up with a unique username and email (202 / 203), a valid email (125); then logged in. */
    public void signUpInBackground(SignUpCallback callback) {
        Cloud.call(() -> {
            String username = getString("username");
            String email = getString("email");
            if (username == null || username.isEmpty()) {
                throw new AVException(AVException.USERNAME_MISSING, "Username is missing or empty.");
            }
            if (password == null || password.isEmpty()) {
                throw new AVException(AVException.PASSWORD_MISSING, "Password is missing or empty.");
            }
            if (email != null && !EMAIL.matcher(email).matches()) {
                throw new AVException(AVException.INVALID_EMAIL_ADDRESS, "The email address was invalid.");
            }
            synchronized (Cloud.LOCK) {
                if (Cloud.findRow("_User", "username", username) != null) {
                    throw new AVException(AVException.USERNAME_TAKEN, "Username has already been taken.");
                }
                if (email != null && Cloud.findRow("_User", "email", email) != null) {
                    throw new AVException(AVException.EMAIL_TAKEN, "Email has already been taken.");
                }
                save();
                setCurrent(this);
            }
            return null;
        }, callback == null ? null : (r, e) -> callback.done(e));
    }

    public static void logInInBackground(String username, String password, LogInCallback<AVUser> callback) {
        Cloud.call(() -> {
            JSONObject row = Cloud.findRow("_User", "username", username);
            if (row == null) {
                throw new AVException(AVException.USER_DOESNOT_EXIST, "Could not find user.");
            }
            if (password == null || !passwordMatches(row.optString("password"), password)) {
                throw new AVException(AVException.USERNAME_PASSWORD_MISMATCH,
                        "The username and password mismatch.");
            }
            AVUser user = (AVUser) Cloud.fromRow("_User", row);
            setCurrent(user);
            return user;
        }, callback == null ? null : callback::done);
    }

    /** Records a reset request for a known email, as the server queues the reset mail. */
    public static void requestPasswordResetInBackground(String email, RequestPasswordResetCallback callback) {
        Cloud.call(() -> {
            if (email == null || !EMAIL.matcher(email).matches()) {
                throw new AVException(AVException.INVALID_EMAIL_ADDRESS, "The email address was invalid.");
            }
            JSONObject row = Cloud.findRow("_User", "email", email);
            if (row == null) {
                throw new AVException(AVException.EMAIL_NOT_FOUND, "Could not find user with email " + email + ".");
            }
            // No mail is sent here; the request is only saved as a _PasswordReset row, whereas the
            // real service emails a reset link to the address.
            AVObject request = new AVObject("_PasswordReset");
            request.put("email", email);
            request.put("user", createWithoutData("_User", row.optString("objectId")));
            request.save();
            return null;
        }, callback == null ? null : (r, e) -> callback.done(e));
    }

    /**
     * Logs in the user bound to the platform's auth data ("userId", "access_token",
     * "expires_at"), making that user on first use. Used by the sign-in services (com.avos.sns).
     */
    public static void loginWithAuthData(String platform, Map<String, Object> authData,
                                         LogInCallback<AVUser> callback) {
        Cloud.call(() -> {
            Object uid = authData.get("userId");
            if (uid == null || uid.toString().isEmpty()) {
                throw new AVException(AVException.OTHER_CAUSE, "The auth data has no user id.");
            }
            Map<String, Object> platformData = new HashMap<>();
            platformData.put("uid", uid.toString());
            platformData.put("access_token", authData.get("access_token"));
            platformData.put("expires_at", authData.get("expires_at"));
            AVUser user;
            synchronized (Cloud.LOCK) {
                List<AVUser> found = AVObject.getQuery(AVUser.class)
                        .whereEqualTo("authData." + platform + ".uid", uid.toString()).run(1);
                Map<String, Object> all = new HashMap<>();
                if (found.isEmpty()) {
                    user = new AVUser();
                    String username = platform + "_" + uid;
                    for (int n = 2; Cloud.findRow("_User", "username", username) != null; n++) {
                        username = platform + "_" + uid + "_" + n;
                    }
                    user.setUsername(username);
                } else {
                    user = found.get(0);
                    Object old = user.get("authData");
                    if (old instanceof Map) {
                        for (Map.Entry<?, ?> e : ((Map<?, ?>) old).entrySet()) {
                            all.put(String.valueOf(e.getKey()), e.getValue());
                        }
                    }
                }
                all.put(platform, platformData);
                user.put("authData", all);
                user.save();
                setCurrent(user);
            }
            return user;
        }, callback == null ? null : callback::done);
    }

    public void followInBackground(String userObjectId, FollowCallback callback) {
        Cloud.call(() -> {
            synchronized (Cloud.LOCK) {
                AVObject followee = followee(userObjectId);
                List<AVObject> rows = followRows(followee);
                if (!rows.isEmpty()) {
                    return rows.get(0);
                }
                AVObject row = new AVObject(FOLLOW);
                row.put("follower", this);
                row.put("followee", followee);
                row.save();
                return row;
            }
        }, callback == null ? null : callback::done);
    }

    public void unfollowInBackground(String userObjectId, FollowCallback callback) {
        Cloud.call(() -> {
            synchronized (Cloud.LOCK) {
                for (AVObject row : followRows(followee(userObjectId))) {
                    Cloud.delete(FOLLOW, row.objectId);
                }
            }
            return null;
        }, callback == null ? null : callback::done);
    }

    /** The users that the user follows; conditions on "followee" filter them. */
    public static <T extends AVUser> AVQuery<T> followeeQuery(String userObjectId, Class<T> clazz) {
        AVQuery<T> query = new AVQuery<>(FOLLOW);
        query.whereEqualTo("follower", createWithoutData("_User", userObjectId));
        query.resultKey = "followee";
        return query;
    }

    /** The users that follow the user; conditions on "follower" filter them. */
    public static <T extends AVUser> AVQuery<T> followerQuery(String userObjectId, Class<T> clazz) {
        AVQuery<T> query = new AVQuery<>(FOLLOW);
        query.whereEqualTo("followee", createWithoutData("_User", userObjectId));
        query.resultKey = "follower";
        return query;
    }

    public static <T extends AVUser> AVFriendshipQuery friendshipQuery(String userObjectId, Class<T> clazz) {
        return new AVFriendshipQuery(userObjectId);
    }

    private AVObject followee(String userObjectId) throws AVException {
        if (objectId == null) {
            throw new AVException(AVException.SESSION_MISSING, "The user must be signed up first.");
        }
        if (Cloud.object("_User", userObjectId) == null) {
            throw new AVException(AVException.USER_DOESNOT_EXIST, "Could not find user.");
        }
        return createWithoutData("_User", userObjectId);
    }

    private List<AVObject> followRows(AVObject followee) {
        return new AVQuery<>(FOLLOW).whereEqualTo("follower", this)
                .whereEqualTo("followee", followee).run(AVQuery.MAX_LIMIT);
    }

    static void forgetCurrent() {
        current = null;
        currentRead = false;
    }

    private static void setCurrent(AVUser user) {
        synchronized (Cloud.LOCK) {
            current = user;
            currentRead = true;
            if (user == null) {
                Cloud.deleteFile(CURRENT_FILE);
            } else {
                Cloud.writeFile(CURRENT_FILE, Cloud.toFull(user, 0));
            }
        }
    }

    @Override
    void addHiddenFields(JSONObject set) {
        if (password != null) {
            String salt = UUID.randomUUID().toString().substring(0, 8);
            Cloud.put(set, "password", salt + "$" + sha256(salt + password));
            password = null;
        }
    }

    @Override
    void afterSync() {
        if (this == current) {
            setCurrent(this);
        }
    }

    private static boolean passwordMatches(String stored, String password) {
        int cut = stored.indexOf('$');
        return cut > 0 && stored.substring(cut + 1).equals(sha256(stored.substring(0, cut) + password));
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
