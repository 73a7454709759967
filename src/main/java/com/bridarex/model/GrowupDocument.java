package com.bridarex.model;

import java.io.Serializable;

public class GrowupDocument implements Serializable {

    public static class Document implements Serializable {
    }
}
