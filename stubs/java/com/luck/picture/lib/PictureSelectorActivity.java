// Stand-in for PictureSelector 2.x's picker screen, built in code. Gallery: a checklist of the image
// files under external storage's Pictures and DCIM, preselected ones first and checked, confirmed with
// a button. Camera: the camera app's photo, saved in the picker's cache, added to the preselected ones.
// The result holds all the chosen media (PictureSelector.obtainMultipleResult).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_THEME = "theme";
    static final String EXTRA_SINGLE = "single";
    static final String EXTRA_MAX = "max";
    static final String EXTRA_MIN = "min";
    static final String EXTRA_SELECTED = "selected";

    private final List<String> paths = new ArrayList<>();
    private ArrayList<LocalMedia> selected;
    private ListView list;
    private int max;
    private int min;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getIntExtra(EXTRA_THEME, 0) != 0) {
            setTheme(intent.getIntExtra(EXTRA_THEME, 0));
        }
        super.onCreate(savedInstanceState);
        selected = (ArrayList<LocalMedia>) intent.getSerializableExtra(EXTRA_SELECTED);
        if (selected == null) {
            selected = new ArrayList<>();
        }
        max = intent.getBooleanExtra(EXTRA_SINGLE, false) ? 1 : intent.getIntExtra(EXTRA_MAX, 9);
        min = intent.getIntExtra(EXTRA_MIN, 0);
        if (intent.getBooleanExtra(EXTRA_CAMERA, false)) {
            if (savedInstanceState == null) {
                try {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
                } catch (ActivityNotFoundException e) {
                    finish();
                }
            }
            return;
        }
        for (LocalMedia media : selected) {
            paths.add(media.getPath());
        }
        // Images are found by walking these two folders, not through the MediaStore index that the
        // real picker queries, so pictures stored anywhere else are never offered.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        List<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Rows show only file names, where the real picker shows a thumbnail grid.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < selected.size(); i++) {
            list.setItemChecked(i, true);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.getCheckedItemCount() > max) {
                    list.setItemChecked(position, false);
                    Toast.makeText(PictureSelectorActivity.this, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<LocalMedia> result = new ArrayList<>();
                SparseBooleanArray checked = list.getCheckedItemPositions();
                for (int i = 0; i < paths.size(); i++) {
                    if (checked.get(i)) {
                        result.add(new LocalMedia(paths.get(i), mimeType(paths.get(i))));
                    }
                }
                if (result.size() < min) {
                    Toast.makeText(PictureSelectorActivity.this, "至少选择" + min + "张", Toast.LENGTH_SHORT).show();
                } else {
                    finishWith(result);
                }
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done);
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No EXTRA_OUTPUT was passed, so the camera app returns only a small thumbnail Bitmap in
        // the "data" extra. The saved JPEG is therefore thumbnail-sized, unlike the real picker's
        // full-size photo.
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
        if (photo == null || selected.size() >= max) {
            finish();
            return;
        }
        File file = new File(PictureFileUtils.cacheDir(this), System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            finish();
            return;
        }
        selected.add(new LocalMedia(file.getPath(), "image/jpeg"));
        finishWith(selected);
    }

    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collect(file);
            } else if (mimeType(file.getPath()) != null && !paths.contains(file.getPath())) {
                paths.add(file.getPath());
            }
        }
    }

    /** "image/..." for an image file name, else null. */
    private static String mimeType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        return ext.matches("jpe?g|png|gif|webp|bmp") ? "image/" + (ext.equals("jpg") ? "jpeg" : ext) : null;
    }

    private void finishWith(ArrayList<LocalMedia> media) {
        setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, media));
        finish();
    }
}
