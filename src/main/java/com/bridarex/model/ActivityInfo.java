package com.bridarex.model;

import java.io.Serializable;

public class ActivityInfo implements Serializable {
}
