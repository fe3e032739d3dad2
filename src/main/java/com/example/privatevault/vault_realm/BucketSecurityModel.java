package com.example.privatevault.vault_realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-stored lock state of one album, matched by bucketname. bucketsecurity true shows the album
 * locked in the album grid.
 */
public class BucketSecurityModel extends RealmObject {
    @PrimaryKey
    private long id;
    private String bucketname;
    private Boolean bucketsecurity;

    public void setBucketname(String bucketname) {
        this.bucketname = bucketname;
    }

    public Boolean getBucketsecurity() {
        return bucketsecurity;
    }

    public void setBucketsecurity(Boolean bucketsecurity) {
        this.bucketsecurity = bucketsecurity;
    }
}
