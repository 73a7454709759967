package com.bridarex.model;

import java.io.Serializable;

public class PickUpPerson implements Serializable {
}
