/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixlelia.game.wall;

public class proxy {

}
