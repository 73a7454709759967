package com.elraro.entity;

/**
 * A photo of the cloud album (url, month and id), as the old app receives it.
 */
public class PicCloud extends com.bridarex.model.PicCloud {
}
