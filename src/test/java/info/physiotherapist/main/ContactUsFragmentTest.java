/*
 * Robolectric tests of the contact screen opened from home. Each test clicks a contact control and
 * checks the intent the activity started, or the toast shown when nothing handles it.
 * getNextStartedActivity consumes the recorded intent, so each click is matched by one read.
 */
package info.physiotherapist.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactUsFragmentTest {

	private MainActivity activity;

	@Before
	public void openContactUs() {
		activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.textView2).performClick();
		// The fragment transaction is posted, so the looper is idled before the screen's views are
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void emailOpensAChooserForTheClinicAddress() {
		activity.findViewById(R.id.tvEmail).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("text/plain", email.getType());
		assertArrayEquals(new String[] { "doctor@clinic.example" },
				email.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void emailWithoutAClientShowsAToast() {
		// With this on, startActivity throws when no activity resolves the intent, which drives
		// the screen into its no-client path.
		shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.findViewById(R.id.tvEmail).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneAndMobileAreCalled() {
		activity.findViewById(R.id.tvTelphone).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// ACTION_CALL places the call directly, with the number carried in a tel: URI.
		assertEquals(Uri.parse("tel:02200000000"), call.getData());

		activity.findViewById(R.id.tvMob).performClick();
		// This gets the mobile's intent because the phone's intent was already consumed above.
		assertEquals(Uri.parse("tel:5550000000"), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void shareOffersTheStoreLink() {
		activity.findViewById(R.id.imageViewShare).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("https://play.google.com/store/apps/details?id=info.physiotherapist.main"));
	}
}
