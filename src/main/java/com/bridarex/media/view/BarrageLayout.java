/*
 * Declares an empty class with no fields or methods.
 */
package com.bridarex.media.view;

public class BarrageLayout{

}
