package com.bridarex.parent.find.bean;

import java.io.Serializable;

/**
 * One video definition (清晰度) of an album or article; the extra beans only carry the list.
 */
public class AlbumVideoDefiniBean implements Serializable {
}
