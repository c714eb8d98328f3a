// Stand-in for the PictureSelector library (com.luck.picture.lib), written from the app's calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures with the system picker (ACTION_GET_CONTENT) and previews them with ACTION_VIEW.
 * The last activity passed to create() is kept to read the chosen content.
 */
public class PictureSelector {
    static Activity activity;
    /** The last request's maximum and already chosen pictures, read back by obtainMultipleResult. */
    static int maxSelectNum = Integer.MAX_VALUE;
    static List<LocalMedia> selected = new ArrayList<LocalMedia>();

    private final Activity owner;

    private PictureSelector(Activity activity) {
        this.owner = activity;
    }

    public static PictureSelector create(Activity activity) {
        PictureSelector.activity = activity;
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(owner);
    }

    /** Opens the picture at position with the system viewer. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        String path = medias.get(position).getPath();
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        try {
            owner.startActivity(intent);
        } catch (RuntimeException e) {
            Toast.makeText(owner, "无法预览图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The pictures of a picker result: the already chosen ones (selectionMedia) followed by the
     * new ones, keeping the last maxSelectNum. A content Uri is copied into the cache directory.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<Uri>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<LocalMedia>(selected);
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            String path;
            String type = null;
            if ("file".equals(uri.getScheme())) {
                path = uri.getPath();
            } else {
                type = activity.getContentResolver().getType(uri);
                File file = new File(activity.getCacheDir(), "picture_" + System.currentTimeMillis() + "_" + i + ".jpg");
                try {
                    copy(activity.getContentResolver().openInputStream(uri), file);
                } catch (IOException e) {
                    continue;
                }
                path = file.getAbsolutePath();
            }
            result.add(new LocalMedia(path, 0, PictureMimeType.ofImage(), type != null ? type : "image/jpeg"));
        }
        while (result.size() > maxSelectNum) {
            result.remove(0);
        }
        return result;
    }

    private static void copy(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
