/*
 * Defines a Realm-persisted record with a unique long id, two nullable Boolean flags, a pattern
 * string, an album name, a list of PIN strings, a question and answer pair, and an email. It only
 * holds values. It has no validation or logic, so any rules about which fields must be set are
 * left to the code that writes it.
 */
package com.example.privatevault.vault_lock.realm_db;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LockModel extends RealmObject {
    /**
     * Realm enforces uniqueness on this key, so creating a second object with an id already in use
     * fails. The id is fixed when the object is created.
     */
    @PrimaryKey
    private long id;
    /**
     * Boxed Boolean rather than boolean, so this flag and the next can be null on a record where
     * they were never set.
     */
    private Boolean ispatternlock;
    private Boolean checkpasswordshow;
    private String patternlock;
    private String albumname;
    /**
     * Stored as a Realm list of strings rather than a single string, so each entry is kept
     * separately.
     */
    private RealmList<String> pinlock;
    private String question;
    private String answer;
    private String email;

    /**
     * Realm needs a public no-argument constructor to build instances when it reads records back.
     */
    public LockModel() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Boolean getIspatternlock() {
        return ispatternlock;
    }

    public void setIspatternlock(Boolean ispatternlock) {
        this.ispatternlock = ispatternlock;
    }

    public Boolean getCheckpasswordshow() {
        return checkpasswordshow;
    }

    public void setCheckpasswordshow(Boolean checkpasswordshow) {
        this.checkpasswordshow = checkpasswordshow;
    }

    public String getPatternlock() {
        return patternlock;
    }

    public void setPatternlock(String patternlock) {
        this.patternlock = patternlock;
    }

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public RealmList<String> getPinlock() {
        return pinlock;
    }

    public void setPinlock(RealmList<String> pinlock) {
        this.pinlock = pinlock;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
