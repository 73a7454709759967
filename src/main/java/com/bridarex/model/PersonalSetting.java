package com.bridarex.model;

/**
 * The user's notice settings (userSettings): the subscription module's bean under the name the
 * personal screens import.
 */
public class PersonalSetting extends com.quatevex.subscription.model.PersonalSetting {
}
