/*
 * Declares getter and setter pairs for an int id and a search string.
 */
package io.realm;

public interface SearchRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$search();
    public void realmSet$search(String value);
}
