/*
 * Stand-in for the accessor interface Realm's annotation processor generates for NotesListModel
 * (see Realm.java).
 */
package io.realm;

public interface com_example_privatevault_vault_notes_note_db_NotesListModelRealmProxyInterface {
    long realmGet$id();

    void realmSet$id(long id);

    String realmGet$noteName();

    void realmSet$noteName(String noteName);

    String realmGet$noteDesc();

    void realmSet$noteDesc(String noteDesc);
}
