package com.bridarex.parent.statistical;

import static org.junit.Assert.assertEquals;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.location.bean.LocationData;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.elraro.trunk.libflog.statistical.bean.CountLocationBean;
import com.elraro.trunk.libflog.statistical.bean.CountUserBean;
import com.elraro.trunk.libflog.statistical.utils.SharePreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Statistics: what every statistics record carries follows the app's state through CountSetting
 * -- a login marks the counter's user as logged in with the user's id (UserManager hands each change on), and a
 * location fix is kept as "longitude_latitude" for the counter and under the cache keys the O2O jump reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class CountSettingTest {

    private UserInfo savedUser;

    @Before
    public void setUp() {
        savedUser = UserManager.getInstance().getUserInfo();
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
    }

    @Test
    public void loginAndLocationReachTheCounter() {
        SharePreferencesUtil store = SharePreferencesUtil.getSharedPreferences(RuntimeEnvironment.getApplication());
        LoginSession.saveUserInfo("u-stat-64", "13500135064", "s", "a", "r", 60);
        assertEquals("0", store.getUserInfo().getLogin_status());

        UserInfo user = UserManager.getInstance().getUserInfo();
        user.setLogin(true);
        UserManager.getInstance().setUserInfo(user);
        CountUserBean counted = store.getUserInfo();
        assertEquals("1", counted.getLogin_status());
        assertEquals("u-stat-64", counted.getUser_id());

        LocationData fix = new LocationData();
        fix.setLongitude(120.5);
        fix.setLatitude(30.25);
        fix.setCity("Hangzhou");
        CountSetting.updateLocation(fix);
        CountLocationBean place = store.getLocation();
        assertEquals("120.5_30.25", place.getCoordinate());
        assertEquals("Hangzhou", place.getCity());
        assertEquals("120.5", SBApplication.getInstance().getParamsCacheManager().getValue("longitue", String.class, ""));
        assertEquals("30.25", SBApplication.getInstance().getParamsCacheManager().getValue("latituee", String.class, ""));
    }
}
