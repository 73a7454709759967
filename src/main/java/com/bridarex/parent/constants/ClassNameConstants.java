/*
 * Gives the simple class names of the app's tab and content fragments and of its main activity as
 * string constants, grouped under a Fragment interface and an Activity interface.
 */
package com.bridarex.parent.constants;

import com.bridarex.parent.find.ui.fragment.BabyVisualFragment;
import com.bridarex.parent.find.ui.fragment.EliteParentFragment;
import com.bridarex.parent.find.ui.fragment.FeedFragment;
import com.bridarex.parent.find.ui.fragment.FindFragment;
import com.bridarex.parent.find.ui.fragment.FollowFragment;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.home.ui.fragment.TabHomeFragmentNew;
import com.bridarex.parent.home.ui.fragment.TabMessageFragment;
import com.bridarex.parent.personal.ui.fragment.TabMeFragment;
import com.bridarex.parent.schoolyard.ui.fragment.LeftFragment;
import com.bridarex.parent.schoolyard.ui.fragment.SchoolyardFragment;

public class ClassNameConstants {

    public interface Fragment {
        /**
         * Each value is computed by getSimpleName when the interface is initialized, so it is not
         * a compile-time constant and follows class renames. The package is dropped, so two
         * classes with the same simple name in different packages would yield equal strings.
         */
        String FIND_BABY_VISUAL = BabyVisualFragment.class.getSimpleName();
        String FIND_ELITE_PARENT = EliteParentFragment.class.getSimpleName();
        String FIND_FOLLOW = FollowFragment.class.getSimpleName();
        String FIND_FEED = FeedFragment.class.getSimpleName();

        String TAB_ME_FRAGMENT = TabMeFragment.class.getSimpleName();
        String TAB_MESSAGE_FRAGMENT = TabMessageFragment.class.getSimpleName();
        String TAB_FIND_FRAGMENT = FindFragment.class.getSimpleName();
        String TAB_SCHOOL_FRAGMENT = SchoolyardFragment.class.getSimpleName();
        String TAB_HOME_FRAGMENT = TabHomeFragmentNew.class.getSimpleName();

        String LEFT_FRAGMENT = LeftFragment.class.getSimpleName();
    }

    public interface Activity {
        String MAIN = MainActivity.class.getSimpleName();
    }
}
