/*
 * Stand-in for the interface of the proxies Realm's processor generates (see io/realm/Realm.java).
 * This stand-in makes no proxies: it stores the objects themselves.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
