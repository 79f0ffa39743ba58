/*
 * Drives one purchase from start to finish against the web service that StandInTest starts for
 * each test. ProductListActivity builds a cart, and its proceed button opens
 * PaymentPurchaseActivity. That screen loads the sums and places the order, and a reopened list
 * then shows the stock taken. Each test signs in first, so calls carry a live session and code
 * number 1001, and the helpers from ProductListTest build, lay out and read the screens.
 */
package com.quadalio.android.ProductPurchase;

import static com.quadalio.android.ProductPurchase.ProductListTest.openList;
import static com.quadalio.android.ProductPurchase.ProductListTest.tap;
import static com.quadalio.android.ProductPurchase.ProductListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quadalio.android.HomeActivity;
import com.quadalio.android.R;
import com.quadalio.android.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends StandInTest {

    @Test
    public void checkoutShowsTheSumsAndPayPlacesTheOrder() throws Exception {
        signIn("1001");
        ProductListActivity list = openList("R", "500");
        // Two Herbal Tea at 300, with PV 30 and BV 25 each, give 600, 60 and 50. With the
        // redemption balance of 500, the server deducts min(500, 600) = 500, leaving 100 payable.
        tap(list, 1, R.id.product_plus);
        tap(list, 1, R.id.product_plus);
        list.findViewById(R.id.proceed_Button_ID).performClick();
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PaymentPurchaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("R", next.getStringExtra("flag"));

        PaymentPurchaseActivity payment = Robolectric.buildActivity(PaymentPurchaseActivity.class, next).setup().get();
        await(() -> payment.findViewById(R.id.pay_button).isEnabled());
        assertEquals("600", text(payment, R.id.total_amount_id));
        assertEquals("60", text(payment, R.id.total_pv_id));
        assertEquals("50", text(payment, R.id.total_bv_id));
        assertEquals("500", text(payment, R.id.deducted_amount_id));
        assertEquals("100", text(payment, R.id.payable_amount_id));

        // Paying takes the two units off the stock, spends the 500 of redemption balance and
        // removes the pending cart. ORD1 is the first order number, because each test gets a fresh
        // server whose counter starts at 1.
        payment.findViewById(R.id.pay_button).performClick();
        await(payment::isFinishing);
        assertEquals("Order placed, Order No: ORD1", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(payment).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // The list is reopened with a value of 0, the balance left after 500 was spent. Herbal
        // Tea's stock has gone from 5 to 3, and neither an ordered quantity nor a cart count
        // remains, because the paid cart is gone.
        ProductListActivity after = openList("R", "0");
        ProductDetails tea = ProductPurchase_Manager.getInstance().getmProductPurchaseResponceList().getProductDetails().get(1);
        assertEquals(3, (int) tea.getProd_Stock());
        assertEquals(0, (int) tea.getProd_Ordered_Qty());
        assertEquals("0", text(after, R.id.tcartvalueid));
    }

    /**
     * Without a prior checkout, the server holds no cart for this member, code and franchisee. It
     * refuses the payment call, and its reason shows as a toast while the screen stays open with
     * pay disabled.
     */
    @Test
    public void payingWithNoPendingCartShowsTheRefusal() throws Exception {
        signIn("1001");
        Intent intent = new Intent().putExtra("Intent_FranIdKey", "F100").putExtra("flag", "WR");
        PaymentPurchaseActivity payment = Robolectric.buildActivity(PaymentPurchaseActivity.class, intent).setup().get();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No pending cart to pay for", ShadowToast.getTextOfLatestToast());
        assertFalse(payment.isFinishing());
        assertFalse(payment.findViewById(R.id.pay_button).isEnabled());
    }
}
