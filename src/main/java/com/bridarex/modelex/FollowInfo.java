package com.bridarex.modelex;

/**
 * The answer to a follow, like or collect call (objId, the object it was about): the subscription
 * module's bean under the name the community and personal code imports.
 */
public class FollowInfo extends com.quatevex.subscription.modelex.FollowInfo {
}
