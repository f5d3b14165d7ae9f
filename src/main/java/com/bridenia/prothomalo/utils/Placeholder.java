/*
 * Abstract class with no members, so it cannot be instantiated.
 */
package com.bridenia.prothomalo.utils;

public abstract class Placeholder {

}
