package com.bridarex.modelex;

import java.io.Serializable;

/**
 * The user's author state in the community; the community pages act on type "2".
 */
public class UserAuthorState implements Serializable {
    private String type;

    public String getType() {
        return type;
    }
}
