package com.bridarex.modelex;

/**
 * A user's verification badge (type, icon, description, honour); the subscription module's bean
 * under the name the feed and profile code imports.
 */
public class UserAuthInfo extends com.quatevex.subscription.modelex.UserAuthInfo {
}
