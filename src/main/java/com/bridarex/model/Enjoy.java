package com.bridarex.model;

/**
 * Someone who liked a life record; the old app's like entry under the name the life-record pages
 * import.
 */
public class Enjoy extends com.elraro.entity.Enjoy {
}
