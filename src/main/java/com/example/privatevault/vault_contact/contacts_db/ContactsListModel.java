/*
 * Defines the Realm schema for one stored contact: a long primary key plus nine optional text
 * fields, each with a getter and, apart from the id, a setter.
 */
package com.example.privatevault.vault_contact.contacts_db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A Realm-stored contact. The list sorts on firstname; the editor finds a contact by mobilenum.
 */
public class ContactsListModel extends RealmObject {
    /**
     * Realm keeps this value unique among contacts; the class declares no setter for it.
     */
    @PrimaryKey
    private long id;
    private String firstname;
    private String lastname;
    private String company;
    /**
     * Unlike id, it is not declared unique, so two stored contacts may hold the same number.
     */
    private String mobilenum;
    private String homenum;
    private String worknum;
    private String email;
    private String website;
    private String notes;

    /**
     * For an object that Realm manages, Realm's generated proxy overrides these accessors to read
     * and write the database, so the fields are reached through them, not directly.
     */
    public long getId() {
        return id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMobilenum() {
        return mobilenum;
    }

    public void setMobilenum(String mobilenum) {
        this.mobilenum = mobilenum;
    }

    public String getHomenum() {
        return homenum;
    }

    public void setHomenum(String homenum) {
        this.homenum = homenum;
    }

    public String getWorknum() {
        return worknum;
    }

    public void setWorknum(String worknum) {
        this.worknum = worknum;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
