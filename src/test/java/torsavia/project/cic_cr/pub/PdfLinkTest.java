/*
 * Drives the main page's app-page starter twice with a local PDF link. One link is for a file the
 * fake back-end serves, the other for a path it doesn't. Each must open the PDF viewer titled from
 * the link's pdfTitle, with its view animator settled on the expected child.
 */
package torsavia.project.cic_cr.pub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.utils.pdfViewer.R;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import torsavia.project.cic_cr.fun.AppRule;
import torsavia.project.cic_cr.fun.main.base.MainActivity;

/**
 * A PDF link (/common/pdf) opened from the main page ends in the PDF viewer: the file downloaded
 * shows in the PDF view, a file the server does not have in the viewer's failure state.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfLinkTest {

    @Rule
    public AppRule appRule = new AppRule();

    @Test
    public void aPdfLinkEndsInThePdfViewOrTheFailureState() throws Exception {
        // A minimal PDF header and end marker. file returns the local address where these bytes
        // are served.
        String plan = appRule.backend.file("/plans/unit-12.pdf", "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the activities the main page queued on creation, so openStartedPage gets the
        // viewer.
        while (shadowOf(appRule.app).getNextStartedActivity() != null) {
            // the pages the main page started itself
        }

        // Each pair is a link and the animator child it must end on. unit-13 has no context of its
        // own, so the server's root SOAP handler answers it with status 500.
        String[][] links = {{plan, "0"}, {plan.replace("unit-12", "unit-13"), "2"}};
        for (String[] link : links) {
            main.getAppPageStarterPresenter().startAppPage("App://com.welbelia.local/common/pdf?pdfUrl=" + link[0] + "&pdfTitle=Unit 12");
            PdfViewerActivity viewer = appRule.openStartedPage();
            assertEquals("Unit 12", ((TextView) viewer.findViewById(R.id.TitleTv_pdf_viewer_activity_main)).getText().toString());
            ViewAnimator states = viewer.findViewById(R.id.viewAnimator_pdf_viewer_activity_main);
            // Waits until the animator shows any child but 1, which this test treats as the state
            // before the download ends.
            AppRule.waitFor(() -> states.getDisplayedChild() != 1);

            // The link is the failure message, so a failing pass names its address. Child 0 is the
            // PDF view and child 2 the failure state.
            assertEquals(link[0], Integer.parseInt(link[1]), states.getDisplayedChild());
        }
    }
}
