/*
 * Declares a class with no fields or methods.
 */
package com.valmelia.bean;

public class Liveiteminfo {
}
