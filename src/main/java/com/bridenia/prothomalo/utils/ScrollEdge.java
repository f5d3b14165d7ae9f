/*
 * Names four scroll edges as bare constants with no fields.
 */
package com.bridenia.prothomalo.utils;

public enum ScrollEdge {
    TOP,
    START,
    BOTTOM,
    END;
}
