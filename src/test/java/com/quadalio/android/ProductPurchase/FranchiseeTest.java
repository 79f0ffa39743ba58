/*
 * Drives the franchisee chooser screen through its chain of spinners. States load together with
 * codes, a chosen state loads its districts, a district loads its franchisees, and only a
 * franchisee with an id enables Submit, which opens the options screen with that id. Two more
 * tests cover a refused state reply, fed straight into the shared ProductPurchase_Manager, and a
 * failed connection; both end with a toast and the screen finishing.
 */
package com.quadalio.android.ProductPurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.quadalio.android.Network.NetworkManager;
import com.quadalio.android.R;
import com.quadalio.android.StandInTest;
import com.quadalio.android.Utils.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FranchiseeTest extends StandInTest {

    @Test
    public void choosingStateDistrictFranchiseeAndCodeOpensTheOptions() throws Exception {
        signIn("");
        ProdPurFranStateCityActivity activity = Robolectric.buildActivity(ProdPurFranStateCityActivity.class).setup().get();
        Spinner states = activity.findViewById(R.id.fran_state_spinner);
        Spinner districts = activity.findViewById(R.id.fran_District_spinner_id);
        Spinner franchisees = activity.findViewById(R.id.select_fran__spinner_id);
        Spinner codes = activity.findViewById(R.id.select_Code_spinner_id);
        View submit = activity.findViewById(R.id.submit_button);
        AppPreference preference = new AppPreference(activity);

        // The screen's own adapters replace the initial ones only after both the state and the
        // code replies have arrived.
        await(() -> states.getAdapter() instanceof ProdPurStateAdapter && codes.getAdapter() instanceof ProdPurCodeAdapter);
        // The first code of the reply is stored as the chosen code number.
        await(() -> preference.getCodeNoId().equals("1001"));
        assertEquals(View.GONE, activity.findViewById(R.id.select_fran_state_progressBar).getVisibility());
        // Three entries: the placeholder first, then the states of the reply.
        assertEquals(3, states.getAdapter().getCount());
        // Choosing the second code stores it in preferences, which the await below confirms.
        codes.setSelection(1, false);
        await(() -> preference.getCodeNoId().equals("1002"));

        // The placeholder state sends nothing: the district spinner keeps its hint.
        assertEquals("Select your state first", districts.getAdapter().getItem(0));
        // Index 1 is the first real state, since index 0 is the placeholder.
        states.setSelection(1, false);
        await(() -> districts.getAdapter() instanceof ProdPurDistrictAdapter);
        // As with states, the count includes the placeholder district.
        assertEquals(3, districts.getAdapter().getCount());
        districts.setSelection(1, false);
        await(() -> franchisees.getAdapter() instanceof ProdPurFranNameAdapter);
        // The placeholder franchisee, chosen first, has no id and leaves Submit off.
        assertFalse(submit.isEnabled());
        franchisees.setSelection(1, false);
        await(submit::isEnabled);

        // The start of the next activity is checked right away, with no await, because the click
        // leads to it with no reply to wait for.
        submit.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OptionMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("F100", next.getStringExtra("Intent_FranIdKey"));
    }

    @Test
    public void aRefusedStateReplyShowsItsReasonAndCloses() throws Exception {
        signIn("");
        ProdPurFranStateCityActivity activity = Robolectric.buildActivity(ProdPurFranStateCityActivity.class).setup().get();
        // Waiting for the screen's own state reply first means it cannot land after the fed reply
        // and replace its effect.
        await(() -> ProductPurchase_Manager.getInstance().getProductPurchaseResponseState() != null);
        ProductPurchase_Manager.getInstance().onNetworkResponseReceived(
                "{\"ReasonCode\":\"0\",\"Reason\":\"No franchisee states\"}", NetworkManager.RequestType.PRODUCTFRANSTATES);
        assertEquals("No franchisee states", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNetworkErrorShowsPleaseTryLaterAndCloses() throws Exception {
        signIn("");
        // With api.base set to a loopback port where nothing listens, the state request cannot
        // connect, so the error callback runs instead of a parsed reply.
        System.setProperty("api.base", "http://127.0.0.1:1");
        ProdPurFranStateCityActivity activity = Robolectric.buildActivity(ProdPurFranStateCityActivity.class).setup().get();
        await(activity::isFinishing);
        assertEquals("please try later", ShadowToast.getTextOfLatestToast());
    }
}
