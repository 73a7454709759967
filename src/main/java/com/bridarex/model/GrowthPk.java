package com.bridarex.model;

import java.io.Serializable;

/**
 * The growth-PK part of a life record; the pages pass it on without reading its fields.
 */
public class GrowthPk implements Serializable {
}
