/*
 * Checks the round trip from home to each screen and back through each control tried. One activity
 * is reused, so each trip starts from the state the previous return left.
 */
package info.physiotherapist.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * JUnit builds this afresh for each test, already set up through resume.
	 */
	private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

	@Test
	public void opensEachScreenFromHomeAndComesBack() {
		openAndComeHome(R.id.textView1, AppointmentFragment.class, R.id.imageViewHome);
		openAndComeHome(R.id.textView2, ContactUsFragment.class, R.id.imageViewHome);
		// Contact Us is left by its home icon, back and OK buttons in turn.
		openAndComeHome(R.id.textView2, ContactUsFragment.class, R.id.btnBack);
		openAndComeHome(R.id.textView2, ContactUsFragment.class, R.id.btnOk);
	}

	private void openAndComeHome(int entry, Class<?> screen, int homeControl) {
		activity.findViewById(entry).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.LinearLayout1).getVisibility());
		assertEquals(screen, activity.getFragmentManager()
				.findFragmentById(R.id.frame_container).getClass());

		activity.findViewById(homeControl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.LinearLayout1).getVisibility());
		// Home must be shown and the container empty, so the fragment was removed and not just
		// hidden.
		assertNull(activity.getFragmentManager().findFragmentById(R.id.frame_container));
	}
}
