package com.elraro.entity.ret;

import com.elraro.entity.BabyInfoLevel;

/**
 * Reply of the baby level request (12111): the baby's level record, sent as "levelinfo" as in the
 * baby info the server sends elsewhere.
 */
public class RetBabyInfo extends RetMessage {

    private BabyInfoLevel levelinfo;

    public BabyInfoLevel getBabyInfoLevel() {
        return levelinfo;
    }

    public void setBabyInfoLevel(BabyInfoLevel levelinfo) {
        this.levelinfo = levelinfo;
    }
}
