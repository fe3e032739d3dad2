/*
 * Stand-in for Realm's query (see Realm.java): filters the stored objects of one class by field
 * values.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final List<E> results;

    RealmQuery(Realm realm, List<E> results) {
        this.realm = realm;
        this.results = results;
    }

    static Object fieldValue(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'");
    }

    RealmQuery<E> equalTo(String fieldName, Object value) {
        List<E> matches = new ArrayList<>();
        for (E object : results) {
            if (Objects.equals(fieldValue(object, fieldName), value)) {
                matches.add(object);
            }
        }
        return new RealmQuery<>(realm, matches);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, (Object) value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equalTo(fieldName, (Object) value);
    }

    public E findFirst() {
        return results.isEmpty() ? null : results.get(0);
    }

    /**
     * Returns the fixed list copied when where was called; real Realm results are live and follow
     * later changes to the data.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, results);
    }
}
