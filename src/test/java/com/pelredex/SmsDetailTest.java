/*
 * Drives SmsDetail the way a user reaches it: it launches SubCatActivity, taps a row of category 0
 * and builds the detail screen from the intent that tap started. Category 0 holds four rows. The
 * asserts then read SmsDetail's package-visible views and fields after clicks and flings. The
 * favourite test checks the stored flag through a second DatabaseHelper, so it verifies the write
 * that reaches the file.
 */
package com.pelredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import shayari.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class SmsDetailTest {
    /**
     * The texts of rows 0 and 1 of category 0 as the detail screen shows them.
     */
    static final String FIRST = "Chaand bhi sharmaaye jab tum muskurao,\nsitaare bhi ruk jaayein jab tum paas aao.";
    static final String SECOND = "Har shaam tera intezaar rehta hai,\nyeh dil bas tera hi naam kehta hai.";

    @Before
    public void runTasksInline() {
        // Runs each AsyncTask's background work at once on the calling thread, so lists are loaded
        // before any assert.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Opens category 0 from the launcher and taps row {@code row}, as a user does. */
    static SmsDetail open(int row) {
        SubCatActivity list = SubCatActivityTest.launch(new Intent());
        // row() lays the list out first; before layout a ListView has no child views to click.
        SubCatActivityTest.row(list.findViewById(R.id.listpreparation), row).performClick();
        // The intent the row tap started; setup() runs create, start and resume, so the views are
        // filled before the test reads them.
        return Robolectric.buildActivity(SmsDetail.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /**
     * counter is the 1-based "position/size" label. star is the drawable resource expected:
     * star_pressed for a favourite, star otherwise.
     */
    static void assertShows(SmsDetail detail, String counter, String author, int star) {
        assertEquals(counter, detail.counterText.getText().toString());
        assertEquals(author, detail.authorText.getText().toString());
        // getCreatedFromResId identifies which resource the shown star was loaded from.
        assertEquals(star, shadowOf(detail.favButton.getDrawable()).getCreatedFromResId());
    }

    static void fling(SmsDetail detail, float fromX, float toX) {
        // Calls onFling directly on a SwipeListener bound to this detail, bypassing gesture
        // detection. The velocity sign follows the direction: 400 to 100 gives -1000 (leftward),
        // and 100 to 400 gives +1000.
        detail.new SwipeListener().onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0),
                MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, 100, 0), toX - fromX > 0 ? 1000 : -1000, 0);
    }

    @Test
    public void showsTheChosenShayariInTheStoredColour() {
        // Stored before the screen opens, because the colour is expected to be applied when the
        // detail screen is built; commit writes synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("colors", Context.MODE_PRIVATE).edit().putInt("text", Color.RED).commit();
        SmsDetail detail = open(1);
        assertEquals(SECOND, detail.storyText.getText().toString());
        assertShows(detail, "2/4", "Ravi", R.drawable.star);
        assertEquals(Color.RED, detail.storyText.getCurrentTextColor());
    }

    @Test
    public void buttonsAndSwipesMoveThroughTheList() {
        SmsDetail detail = open(0);
        assertShows(detail, "1/4", "Anjali", R.drawable.star_pressed);
        // Previous on the first item leaves it at 1/4; no wrap to the last.
        detail.previousButton.performClick();
        assertShows(detail, "1/4", "Anjali", R.drawable.star_pressed);
        detail.nextButton.performClick();
        assertEquals(SECOND, detail.storyText.getText().toString());
        assertShows(detail, "2/4", "Ravi", R.drawable.star);
        detail.previousButton.performClick();
        assertShows(detail, "1/4", "Anjali", R.drawable.star_pressed);
        // A leftward fling moves forward (1/4 to 2/4); the rightward one below moves back.
        fling(detail, 400, 100);
        assertEquals(SECOND, detail.storyText.getText().toString());
        assertShows(detail, "2/4", "Ravi", R.drawable.star);
        fling(detail, 100, 400);
        assertEquals(FIRST, detail.storyText.getText().toString());
        assertShows(detail, "1/4", "Anjali", R.drawable.star_pressed);
    }

    @Test
    public void middleButtonTogglesTheDecorationThatShareUses() {
        SmsDetail detail = open(1);
        // Read from the activity, so the test does not depend on the decoration's value.
        String decoration = detail.emojiDecoration;
        detail.middleButton.performClick();
        assertEquals(decoration + SECOND + decoration, detail.storyText.getText().toString());

        detail.shareButton.performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text has a space before the closing decoration, unlike the displayed text.
        assertEquals(decoration + SECOND + " " + decoration, send.getStringExtra(Intent.EXTRA_TEXT));

        // A second press removes the decoration, and the share below then sends the plain text, so
        // sharing follows the current toggle state.
        detail.middleButton.performClick();
        assertEquals(SECOND, detail.storyText.getText().toString());
        detail.shareButton.performClick();
        send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(SECOND, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyPutsTheCurrentTextOnTheClipboard() {
        SmsDetail detail = open(1);
        detail.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(SECOND, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens a separate helper on the same file without createDatabase(), relying on the copy made
     * when the activity opened. The value therefore comes from the file, not from the activity's
     * list.
     */
    static String storedFavorite(int row) {
        DatabaseHelper fresh = new DatabaseHelper(RuntimeEnvironment.getApplication());
        fresh.openDatabase();
        try {
            return fresh.getShayariByCategory(0).get(row).getFavorite();
        } finally {
            fresh.close();
        }
    }

    @Test
    public void starTogglesTheFavouriteInTheListAndTheDatabase() {
        SmsDetail detail = open(1);
        detail.favButton.performClick();
        assertEquals("1", detail.shayaris.get(1).getFavorite());
        assertEquals(R.drawable.star_pressed, shadowOf(detail.favButton.getDrawable()).getCreatedFromResId());
        assertEquals("1", storedFavorite(1));
        detail.favButton.performClick();
        assertEquals("0", detail.shayaris.get(1).getFavorite());
        assertEquals(R.drawable.star, shadowOf(detail.favButton.getDrawable()).getCreatedFromResId());
        assertEquals("0", storedFavorite(1));
    }

    @Test
    public void morePopupListsThePagesAndOpensTheChosenOne() {
        SmsDetail detail = open(0);
        detail.moreText.performClick();
        assertTrue(detail.popupWindow.isShowing());
        ListView pages = (ListView) detail.popupWindow.getContentView();
        assertEquals(4, pages.getAdapter().getCount());
        // No view; position 2 and id 2 pick the third page, which shows 3/4.
        pages.performItemClick(null, 2, 2);
        assertFalse(detail.popupWindow.isShowing());
        assertShows(detail, "3/4", "Kabir", R.drawable.star);
        assertTrue(detail.storyText.getText().toString().startsWith("Baarish ki boondon"));

        // A click while the popup shows dismisses it, so the popup toggles.
        detail.moreText.performClick();
        assertTrue(detail.popupWindow.isShowing());
        detail.moreText.performClick();
        assertFalse(detail.popupWindow.isShowing());
    }

    @Test
    public void menuOpensStoreLinksAndSharesTheApp() {
        // The detail screen's developer link differs from the list screen's; the other menu checks
        // are shared.
        SubCatActivityTest.assertMenu(open(0), "https://play.google.com/store/apps/developer?id=sampledeveloper");
    }
}
