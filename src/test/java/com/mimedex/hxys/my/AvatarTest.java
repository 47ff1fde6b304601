/*
 * Changes the DOCTOR account's avatar end to end. The test opens the picture dialog from the My
 * tab and takes the album choice. It answers the album's ACTION_PICK with a solid blue JPEG from
 * picture, then passes the crop screen's result back to MainActivity and waits for the upload
 * toast. Finally it reads the saved head-image URL from PrefsHelper, downloads it with the app's
 * own HTTP client and checks that the served image is still blue at its centre, so it comes from
 * the picked picture.
 */
package com.mimedex.hxys.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.CropImageActivity;
import com.mimedex.hxys.activity.MainActivity;
import com.mimedex.hxys.network.HttpClientManager;
import com.mimedex.hxys.util.PrefsHelper;
import okhttp3.Request;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

public class AvatarTest extends MyTabTest {

    @Test
    public void aPictureFromTheAlbumIsCroppedUploadedAndShown() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = myTab(DOCTOR);
        click(main, R.id.my_head_img);
        dialogView(latestDialog(), "从相册选择").performClick();
        // startedForResult waits for the first start recorded with a request code and drops the
        // matching plain-start record, so later lookups on main begin after it.
        IntentForResult album = startedForResult(main);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The returned data is a file URI to a 600x800 JPEG filled with Color.BLUE, which is what
        // the pixel check at the end looks for.
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(main, "album.jpg"))));

        // Receiving the album result makes MainActivity record a second start for a result, the
        // crop screen, which follow then brings up from its intent.
        IntentForResult cropFor = startedForResult(main);
        CropImageActivity crop = follow(cropFor.intent);
        crop.onSaveButtonClick(null);
        // returnResult waits until the crop activity is finishing, then passes its result code and
        // intent to main and runs the main looper.
        returnResult(crop, main, cropFor.intent);

        waitFor("the upload", () -> "上传成功".equals(toast()));
        String url = PrefsHelper.init(main).getHeadImage();
        assertTrue(url, url.startsWith("https://api.clinic.example/files/avatar-10001-"));
        byte[] served = HttpClientManager.getInstance().getClient()
                .newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        Bitmap avatar = BitmapFactory.decodeByteArray(served, 0, served.length);
        // The centre pixel survives any border the crop or scaling may add; for pure blue
        // (0,0,255), JPEG noise still leaves blue above 200 and red and green below 60.
        int middle = avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2);
        // The pixel's hex value is the failure message, so a wrong colour shows what arrived.
        assertTrue(Integer.toHexString(middle), Color.blue(middle) > 200 && Color.red(middle) < 60 && Color.green(middle) < 60);
    }
}
