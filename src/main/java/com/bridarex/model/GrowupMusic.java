package com.bridarex.model;

import java.io.Serializable;

public class GrowupMusic implements Serializable {

    public static class Music implements Serializable {
    }

    public static class MusicMenu implements Serializable {
    }
}
