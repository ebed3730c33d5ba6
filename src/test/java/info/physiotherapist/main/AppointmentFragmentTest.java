/*
 * Robolectric tests that drive the appointment form through MainActivity. They fill fields, click
 * controls, then check the picker text, field errors and shake animations, dialogs, crouton
 * messages, the share intent and real mail caught by a local GreenMail SMTP server. Value arrays
 * line up with FIELDS position by position. The main looper is idled after clicks because
 * transactions, dialogs and croutons are posted to it.
 */
package info.physiotherapist.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppointmentFragmentTest {

	/**
	 * Order matters: fillForm and the bad-field test treat index i as the i-th field. The message
	 * field is last, so the six-value cases never touch it.
	 */
	private static final int[] FIELDS = { R.id.edittexApptDate, R.id.edittexApptTime,
			R.id.edittextName, R.id.edittextEmail, R.id.edittextMobile, R.id.edittextAddr,
			R.id.edittextMessagen };
	/**
	 * One valid entry per FIELDS slot. The date and time are in the unpadded form the pickers
	 * write.
	 */
	private static final String[] GOOD = { "3/7/2027", "9:5", "Jane Roe", "jane@example.org",
			"5551234567", "1 Main Street", "Back pain" };

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void openAppointment() {
		// setup() runs create, start and resume so the home views exist. Clicking textView1 then
		// opens the form.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		activity.findViewById(R.id.textView1).performClick();
		idle();
	}

	@Test
	public void datePickerWritesMonthDayYear() {
		activity.findViewById(R.id.imageviewDate).performClick();
		idle();
		// DatePickerDialog months are zero-based, so month 2 is written as 3, giving 3/7/2027.
		setDateInOpenPicker(2027, 2, 7);
		assertEquals("3/7/2027", text(R.id.edittexApptDate));
	}

	@Test
	public void datePickerOpenAcrossRotationStillWritesTheDate() {
		activity.findViewById(R.id.imageviewDate).performClick();
		idle();
		// recreate() rebuilds the activity as a rotation does. The restored picker must still
		// write into the new fragment's field.
		activity = controller.recreate().get();
		idle();
		assertEquals(View.GONE, activity.findViewById(R.id.LinearLayout1).getVisibility());
		setDateInOpenPicker(2027, 2, 7);
		assertEquals("3/7/2027", text(R.id.edittexApptDate));
	}

	@Test
	public void timePickerWritesHourColonMinute() {
		activity.findViewById(R.id.imageviewTime).performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(dialog).getIs24HourView());
		// Hour 9 and minute 5 are written without zero padding, giving 9:5.
		dialog.updateTime(9, 5);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("9:5", text(R.id.edittexApptTime));
	}

	@Test
	public void validBookingMailsClinicAndPatientThenConfirms() throws Exception {
		// The user and password must match what the app logs in with, or SMTP authentication
		// fails.
		GreenMail greenMail = new GreenMail(new ServerSetup(3025, "127.0.0.1", "smtp"));
		greenMail.setUser("sender@clinic.example", "YOUR_GMAIL_PASSWORD");
		greenMail.start();
		// The mailer reads these properties before falling back to Gmail, so both sends go to
		// GreenMail. The finally block clears them for later tests.
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", "3025");
		try {
			fillForm(GOOD);
			activity.findViewById(R.id.btnAppoint).performClick();
			idle();
			assertEquals(activity.getString(R.string.loading), shadowOf(
					(ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
			assertEquals("Your appointment details have been sent. We will confirm it soon.",
					lastCrouton());

			// Sending runs off the main thread, so this waits up to 10 s for both mails: one to
			// the clinic and one to the patient.
			assertTrue(greenMail.waitForIncomingEmail(10000, 2));
			MimeMessage[] mails = greenMail.getReceivedMessages();
			assertEquals(2, mails.length);
			// The stand-in sends on AsyncTask's serial executor, so the clinic's mail comes first.
			assertEquals("doctor@clinic.example", mails[0].getRecipients(Message.RecipientType.TO)[0].toString());
			assertEquals("Please Confirm the Appointment", mails[0].getSubject());
			String body = mails[0].getContent().toString();
			// Every entered value must appear in the clinic's mail body. The assertion message
			// names the missing value.
			for (String detail : GOOD) {
				assertTrue(detail, body.contains(detail));
			}
			assertEquals("jane@example.org", mails[1].getRecipients(Message.RecipientType.TO)[0].toString());
			assertEquals("Thank You For Appointment With Doctor Alex Carter", mails[1].getSubject());
		} finally {
			System.clearProperty("mail.smtp.host");
			System.clearProperty("mail.smtp.port");
			greenMail.stop();
		}
	}

	@Test
	public void checksStopAtTheFirstBadFieldAndSendNothing() {
		// Row i spoils only field i: empty date, blank time, empty name, an email with no dotted
		// domain, a nine-digit mobile and an empty address.
		String[][] cases = { { "", "9:5", "Jane Roe", "jane@example.org", "5551234567", "1 Main Street" },
				{ "3/7/2027", " ", "Jane Roe", "jane@example.org", "5551234567", "1 Main Street" },
				{ "3/7/2027", "9:5", "", "jane@example.org", "5551234567", "1 Main Street" },
				{ "3/7/2027", "9:5", "Jane Roe", "jane@example", "5551234567", "1 Main Street" },
				{ "3/7/2027", "9:5", "Jane Roe", "jane@example.org", "555123456", "1 Main Street" },
				{ "3/7/2027", "9:5", "Jane Roe", "jane@example.org", "5551234567", "" } };
		for (int i = 0; i < cases.length; i++) {
			fillForm(cases[i]);
			activity.findViewById(R.id.btnAppoint).performClick();
			for (int field = 0; field < cases[i].length; field++) {
				EditText editText = (EditText) activity.findViewById(FIELDS[field]);
				// The bad field, and only it, must carry both an error and an animation.
				assertEquals(field == i, editText.getError() != null);
				assertEquals(field == i, editText.getAnimation() != null);
				// Cleared so the next case starts without marks left over from this one.
				editText.setError(null);
				editText.clearAnimation();
			}
		}
		idle();
		// No dialog was ever shown, so no progress dialog and no send started in any case.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void withoutNetworkShowsAlreadyFacedAndSendsNothing() {
		ConnectivityManager manager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what isNetworkAvailable treats as offline.
		shadowOf(manager).setActiveNetworkInfo(null);
		fillForm(GOOD);
		activity.findViewById(R.id.btnAppoint).performClick();
		idle();
		assertEquals("No network connection. Please connect and try again.", lastCrouton());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void shareOffersTheStoreLink() {
		activity.findViewById(R.id.imageViewShare).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("https://play.google.com/store/apps/details?id=info.physiotherapist.main"));
	}

	/**
	 * Needs a date picker already showing. It confirms with the positive button and idles so the
	 * result reaches the field.
	 */
	private static void setDateInOpenPicker(int year, int month, int day) {
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * Fields past the given values keep their current text.
	 */
	private void fillForm(String... values) {
		for (int i = 0; i < values.length; i++) {
			((EditText) activity.findViewById(FIELDS[i])).setText(values[i]);
		}
	}

	/**
	 * Assumes the crouton is a TextView added as the content view's last child, so call it after
	 * idling.
	 */
	private String lastCrouton() {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		return ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString();
	}

	/**
	 * Crouton keeps a shared queue, so cancelling stops one test's messages from showing in the
	 * next.
	 */
	@After
	public void clearCroutons() {
		Crouton.cancelAllCroutons();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Runs every task queued on the main looper.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
