/*
 * Checks the "more apps" screen against a local list server fed from stubs/server/apps.txt. Each
 * line there is a category, a space, and a JSON app. With the server running, the screen must show
 * ten cards that match the file's category-1 apps in order, and each card's click must open that
 * app's url. After the server stops, a freshly opened screen must show a failure toast and no
 * cards.
 */
package com.alvano.kinjaldavephotoframe;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvano.kinjaldavephotoframe.MoreActivity.MoreAppActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import appserver.AppListServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MoreAppActivityTest {

    @Test
    public void listsCategoryOnePageOneThenFailsWithoutServer() throws Exception {
        // The test reads the file the server serves, so expectations follow any change to its
        // contents.
        List<String> all = Files.readAllLines(Paths.get("stubs/server/apps.txt"));
        HttpServer server = AppListServer.start(8089, Paths.get("stubs/server/apps.txt"));
        try {
            MoreAppActivity a = HomeActivityTest.open(MoreAppActivity.class, R.id.btnMoreApps);
            RecyclerView list = a.findViewById(R.id.rvMoreApps);
            HostSupport.waitFor("app list", () -> list.getAdapter().getItemCount() > 0);
            HostSupport.idle();
            assertEquals(10, list.getAdapter().getItemCount());
            for (int i = 0, n = 0; n < 10; i++) {
                // Splits at the first space only, since the JSON itself contains spaces.
                String[] line = all.get(i).split(" ", 2);
                if (!line[0].equals("1")) continue;
                JSONObject app = new JSONObject(line[1]);
                View card = list.findViewHolderForAdapterPosition(n++).itemView;
                assertEquals(app.getString("title"), ((TextView) card.findViewById(R.id.txtMoreAppTitle)).getText().toString());
                assertEquals(app.getDouble("rating"), ((RatingBar) card.findViewById(R.id.ratingMoreApp)).getRating(), 0.01);
                card.findViewById(R.id.crdMoreApp).performClick();
                Intent open = HostSupport.nextStarted(a);
                assertEquals(Intent.ACTION_VIEW, open.getAction());
                assertEquals(app.getString("url"), open.getDataString());
            }
        } finally {
            // Stopping in `finally` frees the port even when an assert above fails.
            server.stop(0);
        }
        String failed = RuntimeEnvironment.getApplication().getString(R.string.more_apps_load_failed);
        MoreAppActivity a = HomeActivityTest.open(MoreAppActivity.class, R.id.btnMoreApps);
        HostSupport.waitFor("failure toast", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // After a failed load no card is added.
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rvMoreApps)).getChildCount());
    }
}
