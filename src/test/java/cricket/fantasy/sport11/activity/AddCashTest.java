package cricket.fantasy.sport11.activity;

import static cricket.fantasy.sport11.LooperWait.idleMainLooperUntil;
import static cricket.fantasy.sport11.activity.WalletTest.bar;
import static cricket.fantasy.sport11.activity.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cricket.fantasy.sport11.BackendRule;
import cricket.fantasy.sport11.R;
import unnamed.AppUtils;

/** Add cash: amount, promo code, the order, the payment page (the billing stand-in leaves it unpaid) and the order result. */
@RunWith(RobolectricTestRunner.class)
public class AddCashTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        AppUtils.setUserId(context, "1");
    }

    /** The add-cash screen as the profile's "add cash" link opens it. */
    private BalanceAndTransactionInfoActivity addCash() {
        Intent intent = new Intent(context, BalanceAndTransactionInfoActivity.class).putExtra("from", "AddCash");
        return Robolectric.buildActivity(BalanceAndTransactionInfoActivity.class, intent).setup().get();
    }

    private static Intent started(Activity from, Class<?> to) throws Exception {
        assertTrue(idleMainLooperUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 15000));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void applyPromo(BalanceAndTransactionInfoActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.edtpromocode)).setText(code);
        screen.findViewById(R.id.textapply).performClick();
    }

    @Test
    public void addCashWithPromoReachesPaymentAndTheOrderStaysUnpaid() throws Exception {
        BalanceAndTransactionInfoActivity screen = addCash();
        screen.findViewById(R.id.tv_500).performClick();
        assertEquals("\u20B9 500", text(screen, R.id.edt_amount));

        applyPromo(screen, "WELCOME50");
        assertTrue(idleMainLooperUntil(() -> screen.findViewById(R.id.textRemove).getVisibility() == View.VISIBLE, 15000));
        assertEquals("Code applied: you get 100 bonus.", screen.successMessage.getText().toString());
        screen.findViewById(R.id.textRemove).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textapply).getVisibility());
        assertEquals("", text(screen, R.id.edtpromocode));
        applyPromo(screen, "FLAT25");
        assertTrue(idleMainLooperUntil(() -> screen.findViewById(R.id.textRemove).getVisibility() == View.VISIBLE, 15000));

        screen.findViewById(R.id.btnaddcash).performClick();
        Intent payment = started(screen, OrderProcessActivity.class);
        String orderId = payment.getStringExtra("orderId");
        OrderProcessActivity process = Robolectric.buildActivity(OrderProcessActivity.class, payment).setup().get();
        WebView web = process.findViewById(R.id.web_view);
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("/payment", url.getPath());
        assertEquals(orderId, url.getQueryParameter("JBVFGUYRHDSJ"));

        // Robolectric's WebView loads nothing: tell the page's client it loaded, as a device's WebView would.
        shadowOf(web).getWebViewClient().onPageStarted(web, url.toString(), null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url.toString());
        // The payment page (a billing stand-in) takes no payment; its button calls the app's JS interface.
        String page; // the page the WebView loaded
        try (InputStream in = new URL(url.toString()).openStream()) {
            page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        assertTrue(page, page.contains("Amount: 500") && page.contains("Promo bonus: 25"));
        Matcher button = Pattern.compile("Android\\.redirectOrderSummary\\('(\\w+)','(\\w+)'\\)").matcher(page);
        assertTrue(page, button.find());
        ((OrderProcessActivity.PaymentJsInterface) shadowOf(web).getJavascriptInterface("Android"))
                .redirectOrderSummary(button.group(1), button.group(2));

        Intent result = started(process, OrderResultActivity.class);
        assertEquals("UpdateOrder", result.getStringExtra("from"));
        OrderResultActivity order = Robolectric.buildActivity(OrderResultActivity.class, result).setup().get();
        assertEquals("Order No:" + orderId, text(order, R.id.textorderNo));
        assertEquals("\u20B9500", text(order, R.id.textorderamount));
        assertEquals("Payment not received", text(order, R.id.paymentmessage));
    }

    @Test
    public void backOnThePaymentPageAsksAndCancelsTheOrder() throws Exception {
        BalanceAndTransactionInfoActivity screen = addCash();
        ((EditText) screen.findViewById(R.id.edt_amount)).append("150");
        screen.findViewById(R.id.btnaddcash).performClick();
        Intent payment = started(screen, OrderProcessActivity.class);
        OrderProcessActivity process = Robolectric.buildActivity(OrderProcessActivity.class, payment).setup().get();

        process.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Cancel Transaction", ((TextView) ask.findViewById(R.id.txtTitle)).getText().toString());
        ask.findViewById(R.id.btnYes).performClick();

        OrderResultActivity order = Robolectric.buildActivity(OrderResultActivity.class, started(process, OrderResultActivity.class))
                .setup().get();
        assertEquals("Order No:" + payment.getStringExtra("orderId"), text(order, R.id.textorderNo));
        assertEquals("\u20B9150", text(order, R.id.textorderamount));
        assertEquals("Payment not received", text(order, R.id.paymentmessage));
    }

    @Test
    public void promoAndAmountErrorsShowTheirMessages() throws Exception {
        BalanceAndTransactionInfoActivity screen = addCash();
        screen.findViewById(R.id.btnaddcash).performClick();
        assertEquals("Please enter amount you want to add", bar(screen));

        ((EditText) screen.findViewById(R.id.edt_amount)).append("80");
        applyPromo(screen, "WELCOME50");
        assertTrue(idleMainLooperUntil(() -> bar(screen).equals("This code needs an amount of at least 100."), 15000));
        applyPromo(screen, "NOSUCHCODE");
        assertTrue(idleMainLooperUntil(() -> bar(screen).equals("Invalid promo code."), 15000));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textapply).getVisibility());
    }
}
