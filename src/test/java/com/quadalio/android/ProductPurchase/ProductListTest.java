/*
 * Exercises the product list screen against the local web service. It covers opening the list from
 * the option menu, the counts and sums that plus and minus keep, stock limits, search filtering,
 * kit contents and a checkout the server refuses. The static helpers openList, text and tap are
 * shared with PaymentTest: openList waits for the adapter, and tap lays the RecyclerView out
 * before it looks up a row.
 */
package com.quadalio.android.ProductPurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadalio.android.R;
import com.quadalio.android.StandInTest;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductListTest extends StandInTest {

    /** Rows of F100: 0 Protein Mix (no stock), 1 Herbal Tea 300, 2 Aloe Gel 200 (stock 2), 3 Starter Kit. */
    private static final int PROTEIN = 0, TEA = 1, GEL = 2, KIT = 3;

    /**
     * Builds the list for franchisee F100 with the given flag and value, then idles the main
     * looper until the adapter is set, which marks the list as loaded. It fails with "timed out"
     * if that never happens.
     */
    static ProductListActivity openList(String flag, String value) throws Exception {
        Intent intent = new Intent().putExtra("Intent_FranIdKey", "F100").putExtra("flag", flag).putExtra("value", value);
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerViewList_Id);
        await(() -> list.getAdapter() != null);
        return activity;
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the layout.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out and taps a button of the row at that position on screen. */
    static void tap(Activity activity, int position, int button) {
        // A RecyclerView creates row views only during layout, so without measure and layout
        // findViewByPosition would give null here. 4000 pixels of height lets every row used in
        // these tests be laid out, and a position that is not laid out fails with
        // NullPointerException.
        RecyclerView list = activity.findViewById(R.id.recyclerViewList_Id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.getLayoutManager().findViewByPosition(position).findViewById(button).performClick();
    }

    @Test
    public void theRedemptionOptionOpensTheListWithTheBalance() throws Exception {
        signIn("1001");
        Intent intent = new Intent().putExtra("Intent_FranIdKey", "F100");
        OptionMenuActivity options = Robolectric.buildActivity(OptionMenuActivity.class, intent).setup().get();
        // Code 1001 holds 500 of redemption and 200 of gift voucher. The redemption button passes
        // that 500 on as the value, together with flag R.
        await(() -> text(options, R.id.redemption_balance_id).equals("500"));
        assertEquals("200", text(options, R.id.gift_voucher_balance_id));
        options.findViewById(R.id.with_redemption_button).performClick();
        Intent next = shadowOf(options).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("F100", next.getStringExtra("Intent_FranIdKey"));
        assertEquals("R", next.getStringExtra("flag"));
        assertEquals("500", next.getStringExtra("value"));

        // The started intent is only recorded, not run, so the list is built separately with the
        // same extras; F100 sells four products.
        ProductListActivity list = openList("R", "500");
        assertEquals("500", text(list, R.id.txtRedemptionvalueId));
        assertEquals(4, ((RecyclerView) list.findViewById(R.id.recyclerViewList_Id)).getAdapter().getItemCount());
    }

    @Test
    public void plusAndMinusMoveTheTotalsWithThePayableFlooredAtZero() throws Exception {
        signIn("1001");
        ProductListActivity list = openList("R", "500");
        // One Herbal Tea at 300, with PV 30 and BV 25, fits in the 500 balance: nothing is
        // payable, and 500 − 300 = 200 is left.
        tap(list, TEA, R.id.product_plus);
        assertEquals("1", text(list, R.id.tcartvalueid));
        assertEquals("30", text(list, R.id.totpv));
        assertEquals("25", text(list, R.id.totbv));
        assertEquals("0", text(list, R.id.amt_id));
        assertEquals("200", text(list, R.id.txtRedemptionvalueId));
        assertTrue(list.findViewById(R.id.proceed_Button_ID).isEnabled());

        // A second tea makes 600, so 100 is payable and the shown balance stops at 0 rather than
        // going to −100.
        tap(list, TEA, R.id.product_plus);
        assertEquals("100", text(list, R.id.amt_id));
        assertEquals("0", text(list, R.id.txtRedemptionvalueId));

        // Three minuses on a count of two show that the third leaves the count at 0. The balance
        // returns to 500, and proceed is disabled for an empty cart.
        tap(list, TEA, R.id.product_minus);
        tap(list, TEA, R.id.product_minus);
        tap(list, TEA, R.id.product_minus);
        assertEquals("0", text(list, R.id.tcartvalueid));
        assertEquals("0", text(list, R.id.amt_id));
        assertEquals("500", text(list, R.id.txtRedemptionvalueId));
        assertFalse(list.findViewById(R.id.proceed_Button_ID).isEnabled());
    }

    @Test
    public void aPendingCartCountsEachUnitOfItsQuantities() throws Exception {
        String sesId = signIn("1001");
        // Saves a pending cart of two P1 directly, under the same member, code 1001 and F100. The
        // server then reports that quantity as the product's ordered quantity when the list loads.
        assertEquals("1", post("ProductCheckout", "{\"LoginName\":\"" + MEMBER + "\",\"SesId\":\"" + sesId + "\",\"FranId\":\"F100\","
                + "\"CodeNo\":\"1001\",\"RedemptionFlag\":\"WR\",\"jsonArray\":\"[{\\\"prodId\\\":\\\"P1\\\",\\\"prodCount\\\":2}]\"}").getString("ReasonCode"));
        ProductListActivity list = openList("WR", "0");
        // Flag WR deducts nothing, so the amount is the full 2 × 300 = 600, with PV 60 and BV 50.
        // The count of 2 comes from the quantity, not from the single line.
        assertEquals("2", text(list, R.id.tcartvalueid));
        assertEquals("600", text(list, R.id.amt_id));
        assertEquals("60", text(list, R.id.totpv));
        assertEquals("50", text(list, R.id.totbv));
        tap(list, TEA, R.id.product_minus);
        tap(list, TEA, R.id.product_minus);
        assertEquals("0", text(list, R.id.totpv));
        assertEquals("0", text(list, R.id.totbv));
    }

    @Test
    public void plusStopsAtTheStockAndAProductOutOfStockIgnoresTaps() throws Exception {
        signIn("1001");
        ProductListActivity list = openList("WR", "0");
        // Aloe Gel has a stock of 2, so the third plus does nothing, and Protein Mix has none, so
        // its plus does nothing either. The cart ends with 2 at 200 each, 400 in all.
        tap(list, GEL, R.id.product_plus);
        tap(list, GEL, R.id.product_plus);
        tap(list, GEL, R.id.product_plus);
        tap(list, PROTEIN, R.id.product_plus);
        assertEquals("2", text(list, R.id.tcartvalueid));
        assertEquals("400", text(list, R.id.amt_id));
    }

    @Test
    public void theSearchNarrowsTheListAndPlusOnAFilteredRowCounts() throws Exception {
        signIn("1001");
        ProductListActivity list = openList("WR", "0");
        RecyclerView rows = list.findViewById(R.id.recyclerViewList_Id);
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_items).getActionView();
        // "TEA" in capitals still finds Herbal Tea alone, so the match ignores case.
        search.setQuery("TEA", false);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Herbal Tea is the first row shown, while the first product of the list has no stock.
        tap(list, 0, R.id.product_plus);
        assertEquals("1", text(list, R.id.tcartvalueid));
        assertEquals("300", text(list, R.id.amt_id));
        search.setQuery("", false);
        assertEquals(4, rows.getAdapter().getItemCount());
    }

    @Test
    public void typingASearchWhileTheListLoadsIsHarmless() throws Exception {
        signIn("1001");
        // A server that takes the call and never answers keeps the list loading.
        try (ServerSocket silent = new ServerSocket(0)) {
            // This replaces the base that startStandIn set; the next test's startStandIn sets it
            // again.
            System.setProperty("api.base", "http://127.0.0.1:" + silent.getLocalPort());
            Intent intent = new Intent().putExtra("Intent_FranIdKey", "F100").putExtra("flag", "WR").putExtra("value", "0");
            ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
            Toolbar toolbar = list.findViewById(R.id.toolbar);
            ((SearchView) toolbar.getMenu().findItem(R.id.menu_items).getActionView()).setQuery("TEA", false);
            // Passing means that setting a query before any adapter exists neither throws nor
            // finishes the screen.
            assertFalse(list.isFinishing());
        }
    }

    @Test
    public void theKitButtonOpensTheKitContents() throws Exception {
        signIn("1001");
        ProductListActivity list = openList("WR", "0");
        // The kit button opens KitDetailsActivity, which lists each kit line as its name followed
        // by "x" and its quantity.
        tap(list, KIT, R.id.product_kit);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(KitDetailsActivity.class.getName(), next.getComponent().getClassName());
        KitDetailsActivity kit = Robolectric.buildActivity(KitDetailsActivity.class, next).setup().get();
        ListView lines = kit.findViewById(R.id.kit_list);
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("Herbal Tea x 1", lines.getAdapter().getItem(0));
        assertEquals("Aloe Gel x 2", lines.getAdapter().getItem(1));
    }

    @Test
    public void aRefusedCheckoutKeepsTheCartWithItsReason() throws Exception {
        String sesId = signIn("1001");
        ProductListActivity list = openList("WR", "0");
        // These two Aloe Gel are its whole stock of 2.
        tap(list, GEL, R.id.product_plus);
        tap(list, GEL, R.id.product_plus);
        // Meanwhile one Aloe Gel is sold under the member's other code.
        String order = "{\"LoginName\":\"" + MEMBER + "\",\"SesId\":\"" + sesId + "\",\"FranId\":\"F100\",\"CodeNo\":\"1002\","
                + "\"RedemptionFlag\":\"WR\",\"jsonArray\":\"[{\\\"prodId\\\":\\\"P2\\\",\\\"prodCount\\\":1}]\"}";
        // Code 1002 has its own cart key, so this checkout and payment leave code 1001's cart
        // untouched, but they take one Gel off the shared stock, leaving 1.
        assertEquals("1", post("ProductCheckout", order).getString("ReasonCode"));
        assertEquals("1", post("PaymentPurchaseMade", order).getString("ReasonCode"));

        // Checking out 2 against a stock of 1 is refused with the server's reason. The screen
        // stays open, keeps its cart of 2 and leaves proceed enabled.
        list.findViewById(R.id.proceed_Button_ID).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Only 1 of Aloe Gel in stock", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
        assertTrue(list.findViewById(R.id.proceed_Button_ID).isEnabled());
        assertEquals("2", text(list, R.id.tcartvalueid));
    }
}
