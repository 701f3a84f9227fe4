package com.lidroid.xutils.util;

import java.util.Collection;

public class CollectionUtils {

    /** True when the collection holds at least one item. */
    public static boolean isValid(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
