/*
 * Generic three-argument click callback that carries a view, a position and an item.
 */
package com.example.privatevault.vault_listener;

public interface OnClickCallback<T, U, V> {

    void onClickCallback(T view, U position, V object);

}
