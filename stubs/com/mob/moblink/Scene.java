// Stand-in for the MobTech MobLink SDK: a scene (page path and parameters) that a link leads to.
package com.mob.moblink;

import java.util.HashMap;

public class Scene {
    public String path;
    public String source;
    public HashMap<String, Object> params;
}
