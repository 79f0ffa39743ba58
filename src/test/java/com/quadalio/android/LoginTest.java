/*
 * Checks the sign-in flow under Robolectric. Real activities are built, their views are filled and
 * clicked, and the tests then wait with the base class's await for the asynchronous replies before
 * checking the started intent, stored preferences and toasts. A test that builds the login screen
 * keeps its controller so that closeLogin can destroy it afterwards. Other cases cover the home
 * drawer's navigation and the return to sign-in when a purchase screen meets an expired session.
 */
package com.quadalio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.quadalio.android.Agreement.AgreementManager;
import com.quadalio.android.Network.NetworkManager;
import com.quadalio.android.ProductPurchase.ProdPurFranStateCityActivity;
import com.quadalio.android.Utils.AppPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StandInTest {

    private ActivityController<LoginActivity> controller;

    @After
    public void closeLogin() {
        // Stays null in tests that never build the login screen.
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * Fills the login name, password and agreement box, then taps Sign in. The reply comes later,
     * so callers must await its effect rather than check right away.
     */
    private LoginActivity signInWith(String password, boolean accept) {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.login_name_edittext)).setText(MEMBER);
        ((EditText) activity.findViewById(R.id.password_edittext)).setText(password);
        ((CheckBox) activity.findViewById(R.id.agreement_checkbox)).setChecked(accept);
        activity.findViewById(R.id.sign_in_button).performClick();
        return activity;
    }

    @Test
    public void signingInWithTheAgreementAcceptedOpensHomeWithTheSessionStored() throws Exception {
        LoginActivity activity = signInWith(PASSWORD, true);
        // The screen finishes only after handling a successful reply, so this wait also means Home
        // has been started.
        await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        AppPreference preference = new AppPreference(activity);
        assertEquals(MEMBER, preference.getUserName());
        // A non-empty session id shows the reply's session was saved.
        assertFalse(preference.getUserSessionId().isEmpty());
    }

    @Test
    public void aWrongPasswordStaysWithTheReason() throws Exception {
        LoginActivity activity = signInWith("wrong", true);
        // The refusal is shown only as a toast, so the test waits for any toast to appear.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid login name or password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Nothing was started, so the member stays on sign-in.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anUnacceptedAgreementStaysWithItsReason() throws Exception {
        LoginActivity activity = signInWith(PASSWORD, false);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please accept the agreement to continue", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A reply that carries no reason code is a refusal too.
        AgreementManager.getInstance().onNetworkResponseReceived("{\"Reason\":\"Agreement not recorded\"}",
                NetworkManager.RequestType.AGREEMENT);
        assertEquals("Agreement not recorded", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theMenuButtonOpensTheDrawerAndARowOpensItsScreen() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // This button opens the drawer on the home screen.
        home.findViewById(R.id.action_bar_back_button).performClick();
        // A small bitmap is enough as a drawing target; only the drawing pass matters.
        Canvas canvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Drawing runs the drawer's slide, as frames do on a phone.
        await(() -> {
            home.getWindow().getDecorView().draw(canvas);
            return drawer.isDrawerOpen(GravityCompat.START);
        });

        ListView list = home.findViewById(R.id.drawer_list);
        // Robolectric's getNextStartedActivity removes the intent it returns, so each check sees
        // only the click just made. Row 0 starts nothing, row 3 opens SampleActivity and row 1
        // opens the purchase screen.
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(home).getNextStartedActivity());
        list.performItemClick(null, 3, 3);
        assertEquals(SampleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 1, 1);
        assertEquals(ProdPurFranStateCityActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionOnAPurchaseScreenSendsTheMemberToSignIn() throws Exception {
        signIn("1001");
        // Overwrites the session id that signIn just stored, so the purchase screen's first
        // request carries "stale".
        new AppPreference(org.robolectric.RuntimeEnvironment.getApplication()).setUserSessionId("stale");
        ProdPurFranStateCityActivity activity = Robolectric.buildActivity(ProdPurFranStateCityActivity.class).setup().get();
        await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Utility.LoginRedirect adds CLEAR_TASK and empties the stored session id, which the next
        // line confirms.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", new AppPreference(activity).getUserSessionId());
    }
}
