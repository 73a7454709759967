package com.bridarex.modelex;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a user's fans or of the users they follow (both requests answer this form);
 * isMore "1" when a further page exists.
 */
public class FansList implements KeepClass, Serializable {

    private String isMore;
    private List<FansInfo> list;

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public List<FansInfo> getList() {
        return list;
    }

    public void setList(List<FansInfo> list) {
        this.list = list;
    }

    /**
     * One fan or followed user; isFollow "1" when the current user follows them, "0" if not.
     * Two entries are the same user when their userIds match (the lists merge pages by it).
     */
    public static class FansInfo implements KeepClass, Serializable {

        private String userId;
        private String nickname;
        private String avatar;
        private String isFollow;
        private UserAuthInfo authInfo;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        public UserAuthInfo getAuthInfo() {
            return authInfo;
        }

        public void setAuthInfo(UserAuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof FansInfo)) {
                return false;
            }
            FansInfo other = (FansInfo) o;
            return userId != null && userId.equals(other.userId);
        }

        @Override
        public int hashCode() {
            return userId == null ? 0 : userId.hashCode();
        }
    }
}
