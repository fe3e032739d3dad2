/*
 * Stand-in for Realm's query results (see Realm.java): a list of the stored objects that matched.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm, Collection<E> objects) {
        super(objects);
        this.realm = realm;
    }

    /** A copy sorted ascending by the field; null values come first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName) {
        RealmResults<E> sorted = new RealmResults<>(realm, this);
        sorted.sort(Comparator.comparing(o -> (Comparable) RealmQuery.fieldValue(o, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder())));
        return sorted;
    }

    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean deleted = false;
        for (E object : this) {
            deleted |= realm.table((Class<E>) object.getClass()).remove(object);
        }
        clear();
        return deleted;
    }
}
