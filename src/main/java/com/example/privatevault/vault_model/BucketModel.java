/*
 * Plain value holder for a password, an image path, a name and a date. It has no persistence and
 * no checks. Each field stays null until its setter is called.
 */
package com.example.privatevault.vault_model;

import java.util.Date;

public class BucketModel {
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private String password;

    public String getBucketimagepath() {
        return bucketimagepath;
    }

    public void setBucketimagepath(String bucketimagepath) {
        this.bucketimagepath = bucketimagepath;
    }

    public String getBucketname() {
        return bucketname;
    }

    public void setBucketname(String bucketname) {
        this.bucketname = bucketname;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    private String bucketimagepath;
    private String bucketname;
    /**
     * The Date is stored and returned by reference, so a caller that changes the returned object
     * also changes this model.
     */
    private Date date;
}
