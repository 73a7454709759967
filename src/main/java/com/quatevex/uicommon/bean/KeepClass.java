package com.quatevex.uicommon.bean;

/**
 * Marks a class whose members are read by name (JSON beans), so they keep their names.
 */
public interface KeepClass {
}
