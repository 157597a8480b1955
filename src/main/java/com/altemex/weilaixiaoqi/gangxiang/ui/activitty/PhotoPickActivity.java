/*
 * Has no layout of its own. onCreate opens the system image picker, and onActivityResult collects
 * the chosen URIs, copies each into a new cache file, returns the paths under PHOTOS and finishes.
 * A failed copy deletes the files made so far and sets no result, so the caller gets either every
 * picture or RESULT_CANCELED.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks pictures for a post or a registration with the system's picker and returns them as
 * local files: extra "PHOTOS", an ArrayList of paths (copies in the app's cache).
 */
public class PhotoPickActivity extends Activity {
    public static final String PHOTOS = "PHOTOS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the picker is already open and its result still
        // arrives, so starting it again would open a second one.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            // Multiple selection fills ClipData, while a single pick may come only through
            // getData, so both are checked.
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            ArrayList<String> paths = new ArrayList<>();
            boolean failed = false;
            for (Uri uri : uris) {
                // nanoTime keeps names distinct within one pick; the .jpg suffix is fixed whatever
                // format was picked.
                File file = new File(getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
                try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    paths.add(file.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                    file.delete();
                    failed = true;
                    // Stops at the first failed copy; the files already copied are removed below.
                    break;
                }
            }
            if (failed) {
                for (String path : paths) {
                    new File(path).delete();
                }
            } else {
                // If the picker returned no URI, paths is empty and RESULT_OK still comes back
                // with an empty list.
                setResult(RESULT_OK, new Intent().putExtra(PHOTOS, paths));
            }
        }
        // Finishes in every case, including cancel, so the caller resumes at once.
        finish();
    }
}
