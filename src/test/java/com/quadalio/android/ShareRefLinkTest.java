/*
 * Checks the referral link screen, which needs no server. Its ID field is filled from the stored
 * user name, and the share button wraps a send intent in a chooser whose subject and link follow
 * the spinner. Bad IDs are refused with a toast, and back finishes the screen. Two smaller checks
 * cover SampleActivity's calendar view and SquareLayout's measuring.
 */
package com.quadalio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.quadalio.android.Utils.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareRefLinkTest {

    private ShareRefLinkActivity open() {
        // The user name is stored before the activity is built, because the ID field shows it from
        // creation.
        new AppPreference(RuntimeEnvironment.getApplication()).setUserName("member0001");
        return Robolectric.buildActivity(ShareRefLinkActivity.class).setup().get();
    }

    private Intent share(ShareRefLinkActivity activity) {
        // The intent with the subject and text travels inside the chooser as EXTRA_INTENT. If no
        // chooser was started, getAction below throws NullPointerException.
        activity.findViewById(R.id.proceed_Share_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void theLinkCarriesTheIdAndTheTeamPosition() {
        ShareRefLinkActivity activity = open();
        assertEquals("member0001", ((EditText) activity.findViewById(R.id.reference_id_edittext)).getText().toString());
        // The spinner starts at position 0, which gives the A Team subject and L at the end of the
        // link.
        Intent aTeam = share(activity);
        assertEquals("Referral Link of Id: member0001 For Position A Team", aTeam.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(aTeam.getStringExtra(Intent.EXTRA_TEXT).endsWith("?ju8iks=member0001&ghy7sy6=L"));

        ((Spinner) activity.findViewById(R.id.sales_type_spinner)).setSelection(1);
        // Position 1 gives the B Team subject, and the link ends in R instead of L.
        Intent bTeam = share(activity);
        assertEquals("Referral Link of Id: member0001 For Position B Team", bTeam.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(bTeam.getStringExtra(Intent.EXTRA_TEXT).endsWith("?ju8iks=member0001&ghy7sy6=R"));
    }

    @Test
    public void anIdTooShortOrWithOtherMarksIsRejected() {
        ShareRefLinkActivity activity = open();
        EditText id = activity.findViewById(R.id.reference_id_edittext);
        // IDs of five characters, of eleven with an underscore and of fourteen characters are each
        // refused, with no chooser started. The ten-character stored ID passes, and so does a
        // twelve-character text with spaces, a dot, a slash, a dash, a comma and #.
        for (String bad : new String[]{"mem01", "member_0001", "member00012345"}) {
            id.setText(bad);
            activity.findViewById(R.id.proceed_Share_button).performClick();
            assertEquals("Invalid Reference Id!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        id.setText("No.4/B-2, #1");
        assertNotNull(share(activity));
    }

    @Test
    public void theBackButtonClosesTheScreen() {
        ShareRefLinkActivity activity = open();
        activity.findViewById(R.id.action_bar_back_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSampleScreenShowsItsCalendar() {
        SampleActivity activity = Robolectric.buildActivity(SampleActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.calendar_view));
    }

    @Test
    public void squareLayoutMeasuresSquareAtTheSmallerSide() {
        // Given exactly 300 by 500, it measures 300 by 300, the smaller side.
        SquareLayout layout = new SquareLayout(RuntimeEnvironment.getApplication());
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        assertEquals(300, layout.getMeasuredWidth());
        assertEquals(300, layout.getMeasuredHeight());
        // Wider than high, its children fit the same square.
        View child = new View(RuntimeEnvironment.getApplication());
        layout.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        assertEquals(300, layout.getMeasuredWidth());
        assertEquals(300, child.getMeasuredWidth());
        assertEquals(300, child.getMeasuredHeight());
    }
}
