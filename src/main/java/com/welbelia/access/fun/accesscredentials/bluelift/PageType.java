/*
 * Three page kinds, door, club and storage, with no fields or behaviour.
 */
package com.welbelia.access.fun.accesscredentials.bluelift;

/**
 * The kinds of access page the door page builder can show: the door page, the club (book
 * facility) page and the storage (locker) page.
 */
public enum PageType {
    OPEN_THE_DOOL_PAGE,
    CLUB_PAGE,
    STORAGE_PAGE
}
