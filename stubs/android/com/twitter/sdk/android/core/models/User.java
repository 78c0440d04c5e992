// Stand-in for Twitter Kit's User model (the fields the app reads).
package com.twitter.sdk.android.core.models;

public class User {
    public final long id;
    public final String idStr;
    public final String name;
    public final String email;
    public final String profileImageUrl;
    public final String description;
    public final int followersCount;
    public final String createdAt;

    public User(long id, String name, String email, String createdAt) {
        this.id = id;
        this.idStr = String.valueOf(id);
        this.name = name;
        this.email = email;
        // Fixed here; Twitter Kit fills these three from the API's JSON.
        this.profileImageUrl = null;
        this.description = "";
        this.followersCount = 0;
        this.createdAt = createdAt;
    }
}
