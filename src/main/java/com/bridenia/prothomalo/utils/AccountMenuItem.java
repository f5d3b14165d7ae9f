/*
 * Lists the account menu entries as bare constants; the same sixteen names appear in MenuItemType
 * in a different order.
 */
package com.bridenia.prothomalo.utils;

public enum AccountMenuItem {
    USER_PROFILE,
    MY_SUBSCRIPTION,
    BOOKMARK,
    MY_COMMENT,
    RECOMMENDED_NEWS,
    MANAGE_NEWSLETTER,
    APP_SETTING,
    PRIVACY_POLICY,
    ABOUT_US,
    LOGOUT,
    BORDER,
    RESIZE_FONT_SIZE,
    RATE_THIS_APP,
    CONTACT_US,
    TERMS_OF_USE,
    APP_VERSION;
}
