/*
 * Drives a signed-in member's help screen through the ticket dialog and checks both the listed
 * rows and what the stub server received. The first test fills the dialog, answers the screenshot
 * picker with a gallery image, submits, and dismisses the saved dialog. It then reads the new row
 * and server.tickets(). It also opens a second dialog to show that a missing screenshot is
 * refused. The second test submits without any screenshot, expects the refusal toast and finds
 * nothing stored. openTicketForm is the shared way into the dialog in both tests.
 */
package com.sollario.royalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.royalclub.activity.MainActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class HelpFragmentTest extends AppTestBase {

    @Test
    public void memberRaisesATicketWithAScreenshotAndSeesItListed() throws Exception {
        MainActivity main = signInAsMember();
        View screen = openFromMenu(main, R.id.menu_help).requireView();
        View form = openTicketForm(screen);

        Spinner types = form.findViewById(R.id.dialogTicket_Spinner_IssueType);
        // The issue type spinner has four entries, and index 2 is "Payment". The row's issue text
        // later shows this same entry, so the selection made here is what the list reflects.
        assertEquals(4, types.getCount());
        assertEquals("Payment", types.getItemAtPosition(2));
        types.setSelection(2);
        type(form, R.id.dialogTicket_EDT_userName, "Asha Verma");
        type(form, R.id.dialogTicket_EDT_concern, "Charged twice for my last stay.");
        click(form, R.id.dialogTicket_BTN_uploadScreenShot_issue);
        // The upload button starts an activity for a result. Answering that pending activity with
        // RESULT_OK and a gallery image is what attaches the screenshot before submit.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                galleryImage("help-shot", Color.RED));
        click(form, R.id.dialogTicket_issue_BTN_submit);

        // The saved dialog appears only once the request has been answered, so the test waits for
        // its OK button before pressing it.
        waitFor(() -> dialogWith(R.id.dialogTicketSaved_BTN_ok) != null);
        click(dialogWith(R.id.dialogTicketSaved_BTN_ok), R.id.dialogTicketSaved_BTN_ok);
        RecyclerView list = screen.findViewById(R.id.issue_ticket_items_recyclerview);
        // Waiting for exactly one child makes sure the list has reloaded with the new ticket
        // before the row is read.
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // This is the only ticket stored, so it carries the first id, "TKT0001".
        assertEquals("TKT0001", text(row, R.id.help_TV_ticket_ID));
        assertEquals("Payment", text(row, R.id.help_TV_issue));
        assertEquals("Pending", text(row, R.id.help_TV_ticket_status));

        List<Map<String, String>> tickets = server.tickets();
        assertEquals(1, tickets.size());
        assertEquals("Asha Verma", tickets.get(0).get("title"));
        assertEquals("Charged twice for my last stay.", tickets.get(0).get("description"));
        // The screenshot is kept by the server as a URL under its tickets/ path.
        assertTrue(tickets.get(0).get("issue_file").startsWith(server.url() + "tickets/"));

        // A second ticket with no screenshot of its own is refused, not sent with the first one's.
        View second = openTicketForm(screen);
        ((Spinner) second.findViewById(R.id.dialogTicket_Spinner_IssueType)).setSelection(1);
        type(second, R.id.dialogTicket_EDT_userName, "Asha Verma");
        type(second, R.id.dialogTicket_EDT_concern, "Still charged twice.");
        click(second, R.id.dialogTicket_issue_BTN_submit);
        waitForToast("Required details are not full filled.");
        // The server still holds one ticket, so the refused second form sent nothing.
        assertEquals(1, server.tickets().size());
    }

    @Test
    public void withoutAScreenshotTheTicketIsNotSent() {
        MainActivity main = signInAsMember();
        View screen = openFromMenu(main, R.id.menu_help).requireView();
        // The empty-state layout shows before any ticket exists, which confirms the list loaded
        // with no rows.
        waitFor(() -> screen.findViewById(R.id.no_ticket_layout).getVisibility() == View.VISIBLE);
        View form = openTicketForm(screen);

        ((Spinner) form.findViewById(R.id.dialogTicket_Spinner_IssueType)).setSelection(1);
        type(form, R.id.dialogTicket_EDT_userName, "Asha Verma");
        type(form, R.id.dialogTicket_EDT_concern, "The booking page is slow.");
        click(form, R.id.dialogTicket_issue_BTN_submit);

        waitForToast("Required details are not full filled.");
        // The dialog stays open after the refusal, so the member can still add a screenshot.
        assertTrue(form.isShown());
        assertEquals(0, server.tickets().size());
    }

    /** Presses "Raise a Ticket" and returns the ticket dialog once the issue types arrived. */
    private View openTicketForm(View screen) {
        click(screen, R.id.help_BTN_raiseTicket);
        waitFor(() -> dialogWith(R.id.dialogTicket_issue_BTN_submit) != null);
        // The dialog's decor view is its root, so the form fields can be found with findViewById
        // from it.
        return dialogWith(R.id.dialogTicket_issue_BTN_submit).getWindow().getDecorView();
    }

    /**
     * Throws ClassCastException if the id does not name a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
