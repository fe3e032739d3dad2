/*
 * Defines the Realm schema for one stored password entry: a long primary key and five optional
 * text fields with accessors.
 */
package com.example.privatevault.vault_pass.pass_db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A Realm-stored password entry. The list sorts on username, and the editor finds an entry by it.
 */
public class PassWordModel extends RealmObject {
    /**
     * Unique among entries; no setter is declared.
     */
    @PrimaryKey
    private long id;
    private String name;
    /**
     * Not declared unique, so two entries may share a username.
     */
    private String username;
    private String password;
    private String website;
    private String notes;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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
