package com.bridarex.model;

import java.io.Serializable;

public class InviteFamily implements Serializable {
}
