/*
 * Maps the resource names the library code reads to the ids the app's R assigns, grouped by
 * resource type in static nested classes. Every field copies a com.syteza.ngaripatient.R id, which
 * this single-type import uses in place of the same-package com.android.syslib.R. A resource must
 * therefore exist in the app module under that exact name, or this file fails to compile.
 * com.android.syslib.R inherits LayoutIds, IdIds, StringIds, DimenIds and DrawableIds, so library
 * code can write R.string.loading. ViewIds, StyleIds and AttrIds have no such subclass and are
 * read through ResourceIds itself.
 */
package com.android.syslib;

import com.syteza.ngaripatient.R;

/**
 * The names the library reads its resources under. aapt builds R for the app package only, so the
 * values are the app R's ids; com.android.syslib.R extends these classes.
 */
public final class ResourceIds {

    /**
     * Layout ids, exposed as com.android.syslib.R.LayoutIds. Adding a library layout needs the
     * file in the app and a field here.
     */
    public static class LayoutIds {
        public static final int activity_fragment_container = R.layout.activity_fragment_container;
        public static final int dialog_loading_layout = R.layout.dialog_loading_layout;
        public static final int toast_rootview = R.layout.toast_rootview;
        public static final int layout_base_refresh = R.layout.layout_base_refresh;
        public static final int activity_img_folder_list = R.layout.activity_img_folder_list;
        public static final int view_img_folder_item = R.layout.view_img_folder_item;
        public static final int activity_photo = R.layout.activity_photo;
        public static final int activity_photo_grid = R.layout.activity_photo_grid;
        public static final int view_photo_image_item = R.layout.view_photo_image_item;
        public static final int activity_photo_multiselect = R.layout.activity_photo_multiselect;
        public static final int activity_photo_gallery = R.layout.activity_photo_gallery;
        public static final int activity_photo_preview = R.layout.activity_photo_preview;
    }

    /**
     * View ids, exposed as com.android.syslib.R.id. A renamed view in an app layout must also be
     * renamed here, since the field names the app id directly.
     */
    public static class IdIds {
        public static final int fragment_container = R.id.fragment_container;
        public static final int spaceshipImage = R.id.spaceshipImage;
        public static final int tipTextView = R.id.tipTextView;
        public static final int TextViewInfo = R.id.TextViewInfo;
        public static final int listView1 = R.id.listView1;
        public static final int gridView1 = R.id.gridView1;
        public static final int button = R.id.button;
        public static final int left = R.id.left;
        public static final int righttext = R.id.righttext;
        public static final int filephoto_imgview = R.id.filephoto_imgview;
        public static final int filecount_textview = R.id.filecount_textview;
        public static final int filename_textview = R.id.filename_textview;
        public static final int imageView1 = R.id.imageView1;
        public static final int checkBox1 = R.id.checkBox1;
        public static final int gy = R.id.gy;
        public static final int select_state = R.id.select_state;
        public static final int select_state_pic = R.id.select_state_pic;
        public static final int complete = R.id.complete;
    }

    /**
     * Adds no fields, so ViewIds.x and IdIds.x are the same int for every name.
     */
    public static class ViewIds extends IdIds {
    }

    /**
     * String ids, exposed as com.android.syslib.R.string. The texts themselves come from the app's
     * resources.
     */
    public static class StringIds {
        public static final int loading = R.string.loading;
        public static final int login_timeout = R.string.login_timeout;
        public static final int server_can_not_connected = R.string.server_can_not_connected;
        public static final int network_timeout = R.string.network_timeout;
        public static final int network_not_available = R.string.network_not_available;
        public static final int other_error = R.string.other_error;
        public static final int photo_complete = R.string.photo_complete;
        public static final int photo_reach_max_count = R.string.photo_reach_max_count;
        public static final int photo_select = R.string.photo_select;
        public static final int photo_cancel_select = R.string.photo_cancel_select;
        public static final int sys_back = R.string.sys_back;
        public static final int sys_cancel = R.string.sys_cancel;
        public static final int sys_ok = R.string.sys_ok;
        public static final int sys_retry = R.string.sys_retry;
        public static final int sys_load_failed = R.string.sys_load_failed;
        public static final int sys_new_version = R.string.sys_new_version;
        public static final int sys_share_friend = R.string.sys_share_friend;
        public static final int sys_share_moments = R.string.sys_share_moments;
    }

    /**
     * Only reachable as ResourceIds.StyleIds, because com.android.syslib.R has no style class.
     */
    public static class StyleIds {
        public static final int loading_dialog = R.style.loading_dialog;
    }

    /**
     * Drawable ids, exposed as com.android.syslib.R.DrawableIds.
     */
    public static class DrawableIds {
        public static final int aninmationdrawable_loading = R.drawable.aninmationdrawable_loading;
        public static final int emptyselector = R.drawable.emptyselector;
        public static final int ic_empty = R.drawable.ic_empty;
        public static final int ic_error = R.drawable.ic_error;
        public static final int loading_01 = R.drawable.loading_01;
        public static final int loading_pic = R.drawable.loading_pic;
        public static final int loading_pic_fail = R.drawable.loading_pic_fail;
        public static final int xuan = R.drawable.xuan;
        public static final int weixuan = R.drawable.weixuan;
    }

    /**
     * Exposed as com.android.syslib.R.dimen.
     */
    public static class DimenIds {
        public static final int top_bar_height = R.dimen.top_bar_height;
    }

    /** The library's theme colour, read with getColor. */
    public static class AttrIds {
        /**
         * A colour resource id rather than an attr id, so it is resolved as a colour, not through
         * a theme.
         */
        public static final int colorPrimary = R.color.colorPrimary;
    }
}
