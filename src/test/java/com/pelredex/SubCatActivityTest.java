/*
 * Tests the launcher's list screen end to end. launch() builds SubCatActivity from the manifest's
 * launch intent and drains the main looper. row() lays the list out so rows exist to read and
 * click. The tests check which ids each category lists, the row text, the intent a tap sends and
 * the menu items. assertMenu is reused by SmsDetailTest with that screen's own developer link.
 */
package com.pelredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

import shayari.model.Shayari;

@RunWith(RobolectricTestRunner.class)
public class SubCatActivityTest {
    /**
     * The text both share items must send.
     */
    static final String SHARE_TEXT = "Hi I have downloaded Hindi Love Shayari app \nIt is a best app for read and share shayari.\nYou should also try\n https://play.google.com/store/apps/details?id=com.pelredex";

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Starts the manifest's launcher activity as the home screen would, with the given extras. */
    static SubCatActivity launch(Intent extras) {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pelredex").putExtras(extras);
        SubCatActivity activity = Robolectric.buildActivity(SubCatActivity.class, intent).setup().get();
        // Runs work posted to the main looper, such as finishing the load and dismissing its
        // dialog, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lays the list out on a phone-sized screen and returns row i as the user sees it. */
    static View row(ListView list, int i) {
        // ListView creates child views only during measure and layout. getChildAt(i) equals
        // adapter position i here only because the list has not scrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(i);
    }

    static ArrayList<Integer> ids(ListView list) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getItemId returns the database id, so this lists ids, not positions.
            ids.add((int) list.getAdapter().getItemId(i));
        }
        return ids;
    }

    @Test
    public void launcherWithNoExtrasListsCategoryZero() {
        SubCatActivity activity = launch(new Intent());
        ListView list = activity.findViewById(R.id.listpreparation);
        // Category 0's ids are not contiguous, so position 2 is id 4; the order comes from ORDER
        // BY id.
        assertEquals(java.util.Arrays.asList(1, 2, 4, 6), ids(list));
        // getLatestDialog is null if no dialog was ever shown, so this also requires the screen to
        // show one during loading.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TextView second = row(list, 1).findViewById(R.id.row_text);
        assertEquals("Har shaam tera intezaar rehta hai,\nyeh dil bas tera hi naam kehta hai.", second.getText().toString());
    }

    @Test
    public void categoryExtraListsThatCategoryInIdOrder() {
        // "pos" selects the category: 1 lists ids 3, 5 and 7.
        ListView list = launch(new Intent().putExtra("pos", 1)).findViewById(R.id.listpreparation);
        assertEquals(java.util.Arrays.asList(3, 5, 7), ids(list));
    }

    @Test
    public void tappingARowOpensThatShayari() {
        SubCatActivity activity = launch(new Intent());
        ListView list = activity.findViewById(R.id.listpreparation);
        row(list, 1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmsDetail.class.getName(), started.getComponent().getClassName());
        // The position of the tapped row and table 0, not the row's database id.
        assertEquals(1, started.getIntExtra("pos", -1));
        assertEquals(0, started.getIntExtra("positiontable", -1));
        ArrayList<Shayari> sent = started.getParcelableArrayListExtra("sentitynew");
        // The whole category travels, so the detail screen can page through all four rows.
        assertEquals(4, sent.size());

        // Building the screen from the exact intent also exercises the Parcelable round trip.
        SmsDetail detail = Robolectric.buildActivity(SmsDetail.class, started).setup().get();
        assertEquals("Har shaam tera intezaar rehta hai,\nyeh dil bas tera hi naam kehta hai.", detail.storyText.getText().toString());
        assertEquals("Ravi", detail.authorText.getText().toString());
        assertEquals("2/4", detail.counterText.getText().toString());
    }

    /** Each menu item opens its store link, or the chooser with the app's share text. */
    static void assertMenu(Activity activity, String moreApps) {
        // links[i] pairs with linkItems[i]; only the first link differs between the two screens.
        String[] links = {moreApps, "https://play.google.com/store/apps/details?id=com.app.gkquiz",
                "https://play.google.com/store/apps/details?id=com.pelredex"};
        int[] linkItems = {R.id.action_moreapp, R.id.action_moreapp2, R.id.action_rate};
        for (int i = 0; i < links.length; i++) {
            // Each item must start an activity, or getNextStartedActivity returns null and the
            // next line throws.
            shadowOf(activity).clickMenuItem(linkItems[i]);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(links[i], started.getDataString());
        }
        for (int item : new int[]{R.id.action_share, R.id.action_share2}) {
            shadowOf(activity).clickMenuItem(item);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(SHARE_TEXT, send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void menuOpensStoreLinksAndSharesTheApp() {
        assertMenu(launch(new Intent()), "https://play.google.com/store/apps/developer?id=example.developer");
    }
}
