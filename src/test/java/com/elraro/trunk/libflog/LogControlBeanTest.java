/*
 * Builds LogControlBean rules from JSON and checks isForbidden against one SystemInfo whose device
 * id is "dev-1" and whose app version is 5.1. Each rule goes through rule(), which puts the body
 * in a reply envelope, so the cases differ only in their body text. Device-id rules come first,
 * then rules by app type, device type and version, and last a version that is only a prefix of the
 * listed ones.
 */
package com.elraro.trunk.libflog;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.elraro.trunk.libflog.http.bean.JsonParseUtil;
import com.elraro.trunk.libflog.http.bean.LogControlBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The log control rule: by device id, or (with no device id) by app type, device type "3" and
 * app version; a service listed with no methods is wholly forbidden, otherwise only its methods.
 */
@RunWith(RobolectricTestRunner.class)
public class LogControlBeanTest {

    private SystemInfo info;
    private AliLogSDKConfig.CustomExtraLogMap parent;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The version is set in the shadow package info before SystemInfo is built from the same
        // application, so the app-type rules below see version 5.1.
        PackageInfo pi = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        pi.versionName = "5.1";
        info = new SystemInfo(app, new FLogConfig.Builder().uuid("dev-1").build());
        // The same extra map goes to every isForbidden call, so between cases only the rule body
        // and the service and method names change.
        parent = new AliLogSDKConfig.CustomExtraLogMap() {
            @Override
            public Map<String, String> getExtraMap() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("projectName", "parent");
                return map;
            }
        };
    }

    /**
     * The body is spliced in as raw text, so it must be a complete JSON object; JsonParseUtil
     * parses the whole envelope, with its fixed returncode "10000", into the bean.
     */
    private static LogControlBean rule(String body) throws Exception {
        return JsonParseUtil.parseObject("{\"returncode\":\"10000\",\"body\":" + body + "}", LogControlBean.class);
    }

    @Test
    public void deviceRuleForbidsWholeServiceOrListedMethodsOnly() throws Exception {
        // dev-1 is one item of the comma list, and [""] names the whole error service; count is
        // not listed at all, so it stays allowed.
        LogControlBean whole = rule("{\"devid\":\"dev-1,dev-2\",\"noright\":{\"error\":[\"\"]}}");
        assertTrue(whole.isForbidden("error", "any", info, parent));
        assertFalse(whole.isForbidden("count", "any", info, parent));

        LogControlBean methods = rule("{\"devid\":\"dev-1\",\"noright\":{\"count\":[\"AppOpen\"]}}");
        assertTrue(methods.isForbidden("count", "AppOpen", info, parent));
        assertFalse(methods.isForbidden("count", "AppClose", info, parent));

        // The device list holds only dev-9, so the rule does not apply to this device, whatever it
        // lists.
        LogControlBean otherDevice = rule("{\"devid\":\"dev-9\",\"noright\":{\"error\":[]}}");
        assertFalse(otherDevice.isForbidden("error", "any", info, parent));
    }

    @Test
    public void appTypeRuleNeedsAppTypeDeviceTypeAndVersion() throws Exception {
        LogControlBean match = rule("{\"apptype\":\"1,2\",\"devtype\":\"3\",\"versionnum\":\"5.0,5.1\",\"noright\":{\"info\":[\"\"]}}");
        assertTrue(match.isForbidden("info", "", info, parent));

        LogControlBean otherDevType = rule("{\"apptype\":\"1,2\",\"devtype\":\"2\",\"versionnum\":\"5.1\",\"noright\":{\"info\":[\"\"]}}");
        assertFalse(otherDevType.isForbidden("info", "", info, parent));

        LogControlBean otherVersion = rule("{\"apptype\":\"1,2\",\"devtype\":\"3\",\"versionnum\":\"4.9\",\"noright\":{\"info\":[\"\"]}}");
        assertFalse(otherVersion.isForbidden("info", "", info, parent));

        // Device type and version both match here; only the app-type list differs, and since it
        // holds just 2, the info's app type is not among the listed ones.
        LogControlBean teacherOnly = rule("{\"apptype\":\"2\",\"devtype\":\"3\",\"versionnum\":\"5.1\",\"noright\":{\"info\":[\"\"]}}");
        assertFalse(teacherOnly.isForbidden("info", "", info, parent));
    }

    @Test
    public void appTypeRuleSparesAVersionThatIsOnlyPartOfAListedOne() throws Exception {
        // The app is at 5.1; the rule lists 5.10 and 5.11 only.
        LogControlBean laterVersions = rule("{\"apptype\":\"1,2\",\"devtype\":\"3\",\"versionnum\":\"5.10,5.11\",\"noright\":{\"info\":[\"\"]}}");
        // 5.1 is a leading part of both listed versions, yet nothing is forbidden: versions are
        // matched as whole list items, not by prefix.
        assertFalse(laterVersions.isForbidden("info", "", info, parent));
    }
}
