/*
 * Follows a user's picture from the home screen into the home cover. Robolectric records the
 * activities the code starts without running them, so the test checks each recorded intent and
 * builds the cover screen itself. It answers the gallery pick and the crop with receiveResult. The
 * picked file is red and the crop output blue, so a blue pixel on the home pager's first page
 * shows that the cropped result became the cover, not the original.
 */
package com.braranor.browser.homeview.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.Fresh;
import com.braranor.browser.homeview.HomeView2;
import com.braranor.commontools.utils.SdCardUtils;
import com.wordly.translate.browser.R;

import host.AppRunner;
import host.Views;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(AppRunner.class)
public class HomeChangeCoverActivityTest {

    private static void writePicture(File file, int color) throws Exception {
        // A small bitmap filled with one color, so any pixel read back, such as (1, 1), carries
        // that color; PNG is lossless, so the color survives the file.
        Bitmap bitmap = Bitmap.createBitmap(6, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The file the app's FileProvider gives for the crop's output uri, which the crop app writes through it. */
    private static File cropOutput(Context context, Intent crop) {
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri's last path segment names the file inside the cover_crop cache folder;
        // the equality check below fails if the FileProvider maps that file to any other uri.
        File file = new File(new File(context.getCacheDir(), "cover_crop"), output.getLastPathSegment());
        assertEquals(FileProvider.getUriForFile(context, "com.wordly.translate.browser.fileprovider", file), output);
        return file;
    }

    @Test
    public void pickedAndCroppedPictureBecomesTheHomeCover() throws Exception {
        Fresh.dataLayer(RuntimeEnvironment.getApplication());
        AppCompatActivity browser = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        browser.setTheme(R.style.AppTheme);
        HomeView2 home = new HomeView2(browser);
        browser.setContentView(home);
        // Runs pending main-looper work before the taps.
        shadowOf(Looper.getMainLooper()).idle();
        // A tap on the cover shows the change-cover strip; a tap on the strip opens the cover screen.
        Views.tap(home.wrapperViewPager);
        Views.tap(home.changeCoverView);
        assertEquals(HomeChangeCoverActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());

        // Built without the recorded intent; only its class name was checked above.
        HomeChangeCoverActivity cover = Robolectric.buildActivity(HomeChangeCoverActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(cover);
        Views.tap(cover.localWrapper.addContainer);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picked = new File(cover.getCacheDir(), "gallery.png");
        writePicture(picked, Color.RED);
        // The gallery's answer carries a file uri to the red picture written just before.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The crop app, another app, is granted to write the content uri it is told to write to.
        assertEquals(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getClipData().getItemAt(0).getUri());
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // Plays the crop app: the blue picture goes to the file behind the output uri before the
        // OK result arrives.
        writePicture(cropOutput(cover, crop), Color.BLUE);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

        File[] stored = new File(SdCardUtils.getHomeWrapperLocalPath(cover)).listFiles();
        assertEquals(1, stored.length);
        // The adapter counts one item more than the single stored picture.
        assertEquals(2, cover.localWrapper.adapter.getItemCount());

        Views.tap(cover.localWrapper.selectContainer);
        // Selecting the local picture stores wrapper mode 0.
        assertEquals(0, DataProvider.getInstance().getHomeBackgroundProvider().getDefaultWrapperMode());
        assertTrue(cover.localWrapper.radioView.isSelected());
        ImageView page = (ImageView) home.wrapperViewPager.getChildAt(0);
        Bitmap shown = ((BitmapDrawable) page.getDrawable()).getBitmap();
        assertEquals(Color.BLUE, shown.getPixel(1, 1));
        home.destroy();
    }
}
