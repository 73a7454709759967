package com.bridarex.model;

import java.io.Serializable;

public class MsgInfo implements Serializable {
}
