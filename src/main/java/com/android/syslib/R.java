package com.android.syslib;

/**
 * The library's R names, pointing at the ids in {@link ResourceIds}.
 */
public final class R {
    public static final class id extends ResourceIds.IdIds {
    }

    public static final class string extends ResourceIds.StringIds {
    }

    public static final class dimen extends ResourceIds.DimenIds {
    }

    public static final class LayoutIds extends ResourceIds.LayoutIds {
    }

    public static final class DrawableIds extends ResourceIds.DrawableIds {
    }
}
