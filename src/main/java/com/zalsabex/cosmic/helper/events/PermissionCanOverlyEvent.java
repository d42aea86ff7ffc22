package com.zalsabex.cosmic.helper.events;

/**
 * Posted by a permission prompt; isSucces is true when the user chose to grant.
 */
public class PermissionCanOverlyEvent {
    public boolean isSucces;
}
