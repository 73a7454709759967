package com.alipay.android.hackbyte;

/**
 * Stand-in for the marker class that the Alipay (mPaaS) bundle build adds to every bundle: the
 * bundles' BuildConfig classes name it only inside a branch that never runs. It has no members.
 */
public class ClassVerifier {
}
