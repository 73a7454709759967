/*
 * Adapts an untyped bundle operator to the Bundle type, forwarding every call to one wrapped
 * target. Read methods give the target a fresh map of IBundle values, then wrap each entry in a
 * Bundle and copy it into the caller's map. Writes go the other way, unwrapping each Bundle to its
 * inner IBundle. Calls that return strings, lists or maps are passed straight through.
 */
package com.alipay.mobile.quinox.bundle;

import com.alipay.mobile.quinox.bundle.bytedata.ByteDataBundleOperator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BundleOperator implements IBundleOperator<Bundle> {

    /**
     * Raw-typed target that receives every call.
     */
    final IBundleOperator mTarget;

    public BundleOperator(IBundleOperator.BundleType type, File workspaceDirectory) {
        // Every BundleType, including the default branch, builds a ByteDataBundleOperator over the
        // given workspace directory.
        switch (type) {
            case ByteData:
            default:
                mTarget = new ByteDataBundleOperator(workspaceDirectory);
                break;
        }
    }

    public BundleOperator(File workspaceDirectory) {
        this(BundleType.ByteData, workspaceDirectory);
    }

    /**
     * Wraps an existing operator as given.
     */
    public BundleOperator(IBundleOperator target) {
        mTarget = target;
    }

    @Override
    public void readBundlesFromInputStream(InputStream inputStream, List<String> bundleDirPaths,
        Map<String, Bundle> localBundles)
        throws IOException {
        final Map<String, IBundle> bundles;
        // A temporary map is made only when the caller supplied one, so a null map reaches the
        // target as null.
        if (localBundles != null) {
            bundles = new HashMap<>();
        } else {
            bundles = null;
        }
        mTarget.readBundlesFromInputStream(inputStream, bundleDirPaths, bundles);
        if (bundles != null) {
            // Map.put replaces entries in localBundles that have the same key; for example, a
            // target entry "a" becomes a new Bundle wrapping that IBundle under "a".
            for (Map.Entry<String, IBundle> item : bundles.entrySet()) {
                localBundles.put(item.getKey(), new Bundle(item.getValue()));
            }
        }
    }

    @Override
    public void readBundlesFromCfg(List<String> bundleDirPaths, Map<String, Bundle> localBundles) throws IOException {
        final Map<String, IBundle> bundles;
        // Same null handling and copy-back as readBundlesFromInputStream.
        if (localBundles != null) {
            bundles = new HashMap<>();
        } else {
            bundles = null;
        }
        mTarget.readBundlesFromCfg(bundleDirPaths, bundles);
        if (bundles != null) {
            for (Map.Entry<String, IBundle> item : bundles.entrySet()) {
                localBundles.put(item.getKey(), new Bundle(item.getValue()));
            }
        }
    }

    @Override
    public void writeBundlesToCfg(List<String> bundleDirPaths, List<Bundle> bundles) throws IOException {
        final List<IBundle> bundleImpls;
        // A null list stays null; otherwise each Bundle is unwrapped to its mTarget, keeping
        // order.
        if (bundles != null) {
            bundleImpls = new ArrayList<>();
            for (final Bundle bundle : bundles) {
                bundleImpls.add(bundle.mTarget);
            }
        } else {
            bundleImpls = null;
        }
        mTarget.writeBundlesToCfg(bundleDirPaths, bundleImpls);
    }

    @Override
    public String getBundleLocationFromCfg(String bundleDir, String bundleName) throws IOException {
        return mTarget.getBundleLocationFromCfg(bundleDir, bundleName);
    }

    @Override
    public Bundle createBundleFromZipFile(String bundlePath) throws IOException {
        // The cast is needed because the raw target returns an erased type.
        return new Bundle((IBundle) mTarget.createBundleFromZipFile(bundlePath));
    }

    @Override
    public List<String> readOriginalNativeLibs() {
        return mTarget.readOriginalNativeLibs();
    }

    @Override
    public Map<String, Set<String>> readLazyBundles() {
        return mTarget.readLazyBundles();
    }
}
