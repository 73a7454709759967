package com.bridarex.model;

import java.io.Serializable;

public class BabyRankFamilyLoveInfo implements Serializable {
}
