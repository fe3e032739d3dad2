package com.example.privatevault.vault_notes.note_db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_example_privatevault_vault_notes_note_db_NotesListModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A Realm-stored note keyed by id. The public accessors go through realmGet$/realmSet$ so a
 * managed RealmObjectProxy subclass can override them. On an unmanaged instance they simply read
 * and write the fields.
 */
public class NotesListModel extends RealmObject
        implements com_example_privatevault_vault_notes_note_db_NotesListModelRealmProxyInterface
{
    /**
     * The key must be unique. Queries on "id" therefore return at most one row.
     */
    @PrimaryKey
    private long id;

    private String  noteName;

    private String noteDesc;

    public NotesListModel() {
        // Only proxy instances get their object context injected. A plain new NotesListModel()
        // stays unmanaged.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getNoteName() {
        return realmGet$noteName();
    }

    public void setNoteName(String noteName) {
        realmSet$noteName(noteName);
    }

    public String getNoteDesc() {
        return realmGet$noteDesc();
    }

    public void setNoteDesc(String noteDesc) {
        realmSet$noteDesc(noteDesc);
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$noteDesc() {
        return noteDesc;
    }

    @Override
    public String realmGet$noteName() {
        return noteName;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$noteDesc(String noteDesc) {
        this.noteDesc = noteDesc;
    }

    @Override
    public void realmSet$noteName(String noteName) {
        this.noteName = noteName;
    }

}
