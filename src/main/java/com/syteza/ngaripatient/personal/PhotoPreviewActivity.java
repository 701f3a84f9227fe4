/*
 * Reads the LocalMedia list from the intent, keeps only the paths, and shows them in a SysGallery
 * set as the content view under the hint action bar. The first page comes from the position extra,
 * or 0 if it is missing. The delete action posts the gallery's current index on EventBus and
 * closes the screen, leaving the actual removal to the subscriber.
 */
package com.syteza.ngaripatient.personal;

import android.os.Bundle;
import android.view.View;

import com.android.sys.component.SysFragmentActivity;
import com.android.sys.component.gallery.SysGallery;
import com.android.sys.component.hintview.ActionbarFrameLayout;
import com.android.sys.component.photo.GalleryAdapter;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Full-screen pager over the pictures "previewSelectList", opened at "position". Delete drops the
 * shown one: the screen that opened it hears of it through DeletePictureEvent.
 */
public class PhotoPreviewActivity extends SysFragmentActivity {

    public static class DeletePictureEvent {
        public int position;

        public DeletePictureEvent(int position) {
            this.position = position;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = new ArrayList<>();
        // The previewSelectList extra is required here, because the loop iterates it directly.
        for (LocalMedia media : (List<LocalMedia>) getIntent().getSerializableExtra("previewSelectList")) {
            paths.add(media.getPath());
        }
        final SysGallery gallery = new SysGallery(this, null);
        setContentViewWithHintActionBar(gallery);
        gallery.setAdapter(new GalleryAdapter(this, paths, 0));
        gallery.setSelection(getIntent().getIntExtra("position", 0));
        mHintView.getActionBar().addAction(new ActionbarFrameLayout.Action("删除") {
            @Override
            public void performAction(View view) {
                // The selected index matches the original list order, since paths were added in
                // that same order. For example, deleting the third picture posts 2.
                EventBus.getDefault().post(new DeletePictureEvent(gallery.getSelectedItemPosition()));
                finish();
            }
        });
    }
}
