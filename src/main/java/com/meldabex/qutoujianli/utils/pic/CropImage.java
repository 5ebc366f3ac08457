/*
 * Gets a picture either from the camera or from a picker, cuts it to the requested shape and hands
 * back the path of a new JPEG. onCreate starts the choice through CommonlyMethod. The picture
 * comes back in onActivityResult, which decodes it, passes it through crop and writes the file.
 * Every outcome ends the activity: RESULT_OK with the path, or RESULT_CANCELED when the user backs
 * out or any step throws.
 */
package com.meldabex.qutoujianli.utils.pic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.meldabex.qutoujianli.file.MyPath;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.CommonlyMethod;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.utils.TimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 图片截取: takes a photo (type "takephoto") or picks one, crops its centre to the width/height
 * extras where given, and returns RESULT_OK with extra "path", the cropped file.
 */
public class CropImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera branch is asked for only when the "type" extra equals "takephoto". A missing
        // or different value goes down the other branch.
        new CommonlyMethod(this).chooseSelectpic("takephoto".equals(getIntent().getStringExtra("type")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        if (resultCode == RESULT_OK) {
            try {
                // For FLAG_TALK_PHOTO the picture is read from the fixed file
                // MyPath.getSdPathImg() + CommonlyMethod.saveUrlAll. Any other request code reads
                // the Uri carried by the result intent, and a null intent there throws into the
                // catch below.
                Uri uri = requestCode == CommonlyMethod.FLAG_TALK_PHOTO
                        ? Uri.fromFile(new File(MyPath.getSdPathImg() + CommonlyMethod.saveUrlAll)) : data.getData();
                InputStream in = getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                // Each result gets its own file under the crop folder, named from
                // TimeUtil.getNowTimeSSS(0) plus ".jpg".
                path = MyPath.getSdPathCrop() + TimeUtil.getNowTimeSSS(0) + ".jpg";
                FileOutputStream out = new FileOutputStream(path);
                // The JPEG is written at quality 90. If decodeStream returned null, this line or
                // crop throws, and the caller gets a cancel.
                crop(bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } catch (Exception e) {
                LogUtils.LOGE("图片截取失败:" + e);
                // Resetting path turns any partial failure into RESULT_CANCELED, even after the
                // file name was chosen.
                path = null;
            }
        }
        // Cancelled picks reach here with path still null, so they report RESULT_CANCELED as well.
        if (path != null) {
            setResult(RESULT_OK, new Intent().putExtra("path", path));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Bitmap crop(Bitmap bitmap) {
        String width = getIntent().getStringExtra("width");
        String height = getIntent().getStringExtra("height");
        // Both extras are needed. With either one missing or empty the picture is returned at its
        // own size. A non-numeric value makes parseInt throw, which ends in a cancel.
        if (!CommonUtil.strNotEmpty(width) || !CommonUtil.strNotEmpty(height)) {
            return bitmap;
        }
        int w = Integer.parseInt(width);
        int h = Integer.parseInt(height);
        // The larger ratio decides, so the cut-out is the largest centred area with the target's
        // aspect. Example: a 1000x800 bitmap with target 200x200 gives scale max(0.2, 0.25) =
        // 0.25. cropW = min(1000, 800) = 800 and cropH = min(800, 800) = 800.
        float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        int cropW = Math.min(bitmap.getWidth(), Math.round(w / scale));
        int cropH = Math.min(bitmap.getHeight(), Math.round(h / scale));
        // The cut starts half the spare space in from each edge: x = (1000 - 800) / 2 = 100, y = 0
        // in the example. The 800x800 part is then scaled to exactly w x h.
        Bitmap part = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropW) / 2, (bitmap.getHeight() - cropH) / 2, cropW, cropH);
        return Bitmap.createScaledBitmap(part, w, h, true);
    }
}
