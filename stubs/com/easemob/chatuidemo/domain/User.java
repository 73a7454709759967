// Stand-in for the Easemob demo's chat user (com.easemob.chatuidemo.domain.User): the Easemob user name,
// the school it belongs to, the name shown and the avatar URL.
package com.easemob.chatuidemo.domain;

public class User {

    private String username;
    private String schoolId;
    private String nick;
    private String avatar;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
