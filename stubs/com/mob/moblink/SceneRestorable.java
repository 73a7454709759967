// Stand-in for the MobTech MobLink SDK: an activity that a link's scene is returned to.
package com.mob.moblink;

public interface SceneRestorable {
    void onReturnSceneData(Scene scene);
}
