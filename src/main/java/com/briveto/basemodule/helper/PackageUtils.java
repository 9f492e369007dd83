package com.briveto.basemodule.helper;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Lists installed packages that are not system apps, leaving out one hard-coded package name as
 * well. A singleton instance exposes the filter.
 */
public final class PackageUtils {
    public static final PackageUtils instance;

    public final List<PackageInfo> getNonSystemPackages(PackageManager pm) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(pm, "pm");
        // A flags value of 0 asks for no extra per-package detail.
        List packages = pm.getInstalledPackages(0);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(packages, "pm.getInstalledPackages(0)");
        Iterable iterable = (Iterable) packages;
        Collection result = (Collection) (new ArrayList());
        Iterator iterator = iterable.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            PackageInfo it = (PackageInfo) element;
            boolean include;
            // Bit 1 is ApplicationInfo.FLAG_SYSTEM, so system apps, including updated ones that
            // keep that flag, skip this branch.
            if ((it.applicationInfo.flags & 1) == 0) {
                // Non-system packages are kept unless their name equals this one string.
                if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) it.packageName, (Object) "com.security.antivirus.booster.master")) {
                    include = true;
                    if (include) {
                        result.add(element);
                    }
                    continue;
                }
            }

            // System apps and the excluded name end up here with include false, so they are never
            // added.
            include = false;
            if (include) {
                result.add(element);
            }
        }

        return (List) result;
    }


    private PackageUtils() {
    }

    static {
        PackageUtils packageUtils = new PackageUtils();
        instance = packageUtils;
    }
}
