/*
 * Checks the invoice screen of a signed-in member and how Invoice_item_Adapter handles storage
 * permissions. The first test opens the screen from the menu and expects the "not found" state and
 * a write-storage permission request. The second binds one adapter row on its own and sees its
 * view action request read-storage permission. It then grants both permissions and expects the
 * same click to open ViewInvoiceActivity.
 */
package com.sollario.royalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sollario.royalclub.activity.MainActivity;
import com.sollario.royalclub.activity.ViewInvoiceActivity;
import com.sollario.royalclub.adapter.Invoice_item_Adapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class InvoiceFragmentTest extends AppTestBase {

    @Test
    public void invoiceScreenShowsNotFoundAndAsksForStorage() {
        MainActivity main = signInAsMember();
        shadowOf(main).clickMenuItem(R.id.menu_invoice);
        idle();
        assertEquals("Invoice", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        // With no invoices, tvNotFound is visible and the list is INVISIBLE.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvNotFound).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.invoice_items_recyclerview).getVisibility());
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void viewActionOpensTheInvoiceOnceStorageIsGranted() {
        MainActivity main = signInAsMember();
        // The adapter is built outside the invoice screen, with a plain FrameLayout as parent, and
        // bound at position 0, so the row's click can be tested directly.
        Invoice_item_Adapter adapter = new Invoice_item_Adapter(main);
        Invoice_item_Adapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(main), 0);
        adapter.onBindViewHolder(row, 0);

        row.itemView.findViewById(R.id.view_invoiceTV).performClick();
        // Without the permission, the click starts the system permission request instead of the
        // invoice screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));

        // The permissions are granted on the application, so the second click goes past the
        // request and opens the invoice.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        row.itemView.findViewById(R.id.view_invoiceTV).performClick();
        ViewInvoiceActivity invoice = follow(main, ViewInvoiceActivity.class);
        assertEquals("Payment Invoice", invoice.getTitle().toString());
    }
}
