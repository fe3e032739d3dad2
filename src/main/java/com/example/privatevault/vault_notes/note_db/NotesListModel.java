/*
 * Stores one note as a Realm record with a name and a description. The notes adapter finds a note
 * by noteName and then deletes it by id, so id has to be unique while names may repeat.
 */
package com.example.privatevault.vault_notes.note_db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A Realm-stored note keyed by id.
 */
public class NotesListModel extends RealmObject
{
    @PrimaryKey
    private long id;

    private String  noteName;

    private String noteDesc;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getNoteDesc() {
        return noteDesc;
    }

    public void setNoteDesc(String noteDesc) {
        this.noteDesc = noteDesc;
    }
}
