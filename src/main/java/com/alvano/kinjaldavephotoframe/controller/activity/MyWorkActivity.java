/*
 * Lists the images saved in the app's DCIM folder and opens one on the share screen. onStart
 * registers this activity as the view's listener, shows the progress bar, reads the folder with
 * loadMyWorks and binds either the paths or the empty state. onStop unregisters. A tapped item
 * comes back through onWorkItemClicked, which hands its path to ShareActivity. Back and the up
 * arrow both finish the screen.
 */
package com.alvano.kinjaldavephotoframe.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.alvano.kinjaldavephotoframe.R;
import com.alvano.kinjaldavephotoframe.controller.common.BaseActivity;
import com.alvano.kinjaldavephotoframe.view.screen.my_work.MyWorkView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lists the images the editor saved, newest first. Tapping one opens it on the share screen.
 */
public class MyWorkActivity extends BaseActivity implements MyWorkView.Listener {

    private MyWorkView mMyWorkView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMyWorkView = getControllerCompositionRoot().getViewMvcFactory().getMyWorkView(null,
                getControllerCompositionRoot().getAdapterFactory());

        setContentView(mMyWorkView.getRootView());

        setSupportActionBar(mMyWorkView.getToolbar());
        ActionBar ab = getSupportActionBar();
        ab.setDefaultDisplayHomeAsUpEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(getResources().getString(R.string.my_works_title));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list is read again each time the screen becomes visible, so a work deleted from the
        // share screen is gone on return.
        mMyWorkView.registerListener(this);
        mMyWorkView.showProgressBar();
        List<String> works = loadMyWorks();
        // A missing folder and an empty one look the same here, since loadMyWorks returns an empty
        // list for both.
        if (works.isEmpty()) {
            mMyWorkView.bindEmptyItem();
        } else {
            mMyWorkView.bindMyWorks(works);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMyWorkView.unregisterListener(this);
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super, and the up arrow routes here too, so both ways out end
        // the same way.
        finish();
    }

    @Override
    public void onWorkItemClicked(String imagepath) {
        Intent intent = new Intent(getContext(), ShareActivity.class);
        intent.putExtra("_image_location_", imagepath);
        // Marks that the image was opened from this list, alongside its path in
        // "_image_location_".
        intent.putExtra("_from_my_works_", true);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // The toolbar's up arrow behaves exactly like the back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * The absolute paths of the images in DCIM/<app_name>/, where the editor saves, newest first;
     * files saved at the same moment are ordered by name, descending. Empty when the folder is
     * missing.
     */
    private List<String> loadMyWorks() {
        // Public DCIM plus the app_name string, so changing that string changes the folder
        // searched for works.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                getString(R.string.app_name));
        // Only regular files with an image extension pass, so subfolders and other files are
        // skipped.
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile() && isImageName(file.getName());
            }
        });
        List<String> paths = new ArrayList<>();
        // listFiles returns null when the folder does not exist or cannot be read.
        if (files == null) {
            return paths;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // The arguments are reversed for descending order: a file modified at 200 comes
                // before one at 100, and at equal times "b.jpg" comes before "a.jpg".
                int byTime = Long.compare(f2.lastModified(), f1.lastModified());
                return byTime != 0 ? byTime : f2.getName().compareTo(f1.getName());
            }
        });
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private static boolean isImageName(String name) {
        // Locale.ROOT keeps lowercasing independent of the device language, so "PHOTO.JPG" matches
        // ".jpg" on every device.
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp");
    }
}
