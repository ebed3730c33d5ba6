/*
 * Collects appointment details in a form, checks them one field at a time, and mails them out with
 * the BackgroundMail library. onCreateView inflates the layout, stores each widget in a field and
 * registers the fragment as the click listener, so onClick branches on the tapped view's id. The
 * date and time icons open pickers whose callbacks write formatted text into the date and time
 * fields, and the submit branch later reads those fields. The host activity, cast in onAttach, is
 * called back to go home, and a share chooser offers a store link to the app.
 */
package info.physiotherapist.main;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fenvador.backgroundmaillibrary.BackgroundMail;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.Calendar;

import org.json.JSONObject;

public class AppointmentFragment extends Fragment implements View.OnClickListener {

	private Button buttonAppointNow;
	private EditText editTextName, editTextEmail, editTextMobileNo,
			editTextDate, editTextTime, editTextAddress,editTextMessage;
	private TextView textViewHeader;
	private ImageView imageViewDate, imageViewTime,imageViewHome,imageViewShare;
	private View rootview;
	/**
	 * TAG labels log output. The other strings hold the trimmed form values and are set only when
	 * the submit branch passes validation and a network is reported.
	 */
	private String TAG = "RegisterFragment", name, emailid, mobile, date, time,
			addr,msg;
	/**
	 * Set in onAttach from the host activity and used by the home icon to leave this screen.
	 */
	InterfaceAppointment interfaceAppointment;

	public AppointmentFragment() {
		// Required empty public constructor
	}

	/**
	 * The activity hosting this fragment must implement this, and onAttach enforces it.
	 */
	interface InterfaceAppointment {
		public void loadHomeAppointment();
	}

	@Override
	public void onAttach(Activity activity) {
		Log.i(TAG, "onAttach()");
		try {
			// If the host does not implement InterfaceAppointment, this cast fails. The error is
			// rethrown with the activity's description, so attaching stops here.
			interfaceAppointment = (InterfaceAppointment) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
		super.onAttach(activity);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to container itself.
		rootview = inflater.inflate(R.layout.fragment_appointment, container,
				false);
		buttonAppointNow = (Button) rootview.findViewById(R.id.btnAppoint);
		imageViewDate = (ImageView) rootview.findViewById(R.id.imageviewDate);
		imageViewTime = (ImageView) rootview.findViewById(R.id.imageviewTime);
		imageViewHome=(ImageView)rootview.findViewById(R.id.imageViewHome);
		imageViewShare=(ImageView)rootview.findViewById(R.id.imageViewShare);
		textViewHeader = (TextView) rootview.findViewById(R.id.textviewHeader);
		editTextName = (EditText) rootview.findViewById(R.id.edittextName);
		editTextEmail = (EditText) rootview.findViewById(R.id.edittextEmail);
		editTextMobileNo = (EditText) rootview
				.findViewById(R.id.edittextMobile);
		editTextDate = (EditText) rootview.findViewById(R.id.edittexApptDate);
		editTextTime = (EditText) rootview.findViewById(R.id.edittexApptTime);
		editTextAddress = (EditText) rootview.findViewById(R.id.edittextAddr);
		editTextMessage = (EditText) rootview.findViewById(R.id.edittextMessagen);
		textViewHeader.setText("Appointment");

		// All five clickable views share this fragment as their listener, so onClick must handle
		// each of their ids.
		buttonAppointNow.setOnClickListener(this);
		imageViewShare.setOnClickListener(this);
		imageViewHome.setOnClickListener(this);
		imageViewDate.setOnClickListener(this);
		imageViewTime.setOnClickListener(this);

		return rootview;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageviewTime:
			// The picker opens on the current hour and minute.
			Calendar mcurrentTime = Calendar.getInstance();
			int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
			int minute = mcurrentTime.get(Calendar.MINUTE);
			TimePickerDialog mTimePicker;
			mTimePicker = new TimePickerDialog(getActivity(),
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker timePicker,
								int selectedHour, int selectedMinute) {
							// Values are written without zero padding, so picking hour 9 and
							// minute 5 gives "9:5".
							editTextTime.setText(selectedHour + ":"
									+ selectedMinute);
						}
					}, hour, minute, true);// Yes 24 hour format
			mTimePicker.setTitle("Select Time");
			mTimePicker.show();
			break;
		case R.id.imageviewDate:
			// The target fragment link lets SelectDateFragment reach this fragment and fill
			// editTextDate once a date is chosen.
			DialogFragment newFragment = new SelectDateFragment();
			newFragment.setTargetFragment(this, 0);
			newFragment.show(getFragmentManager(), "DatePicker");
			break;

		case R.id.btnAppoint:
			// Checks run in form order and stop at the first failure. That field gets an error
			// message and a shake animation, and later fields are not checked on this tap.
			if (editTextDate.getText().toString().trim().length() < 1) {
				editTextDate.setError("Date Cant Be Empty");
				Animation shake = AnimationUtils.loadAnimation(
						getActivity(),
						R.anim.shake_anim);
				editTextDate.startAnimation(shake);
			} else if (editTextTime.getText().toString().trim().length() < 1) {
				editTextTime.setError("Time Cant Be Empty");
				Animation shake = AnimationUtils.loadAnimation(
						getActivity(),
						R.anim.shake_anim);
				editTextTime.startAnimation(shake);
			} else if (editTextName.getText().toString().trim().length() < 1) {
				editTextName.setError("Please Mention Name");
				Animation shake = AnimationUtils.loadAnimation(
						getActivity(),
						R.anim.shake_anim);
				editTextName.startAnimation(shake);
			} else if (!Check.isEmailValid(editTextEmail.getText().toString()
					.trim())) {
				editTextEmail.setError("Please Provide Valid Email");
				Animation shake = AnimationUtils.loadAnimation(
						getActivity(),
						R.anim.shake_anim);
				editTextEmail.startAnimation(shake);
			} else if (editTextMobileNo.getText().toString().trim().length() < 10) {
				editTextMobileNo.setError("Please Provide Valid Mobile Number");
				Animation shake = AnimationUtils.loadAnimation(
						getActivity(),
						R.anim.shake_anim);
				editTextMobileNo.startAnimation(shake);
			} else if (editTextAddress.getText().toString().trim().length() <= 0) {
				editTextAddress.setError("Please Provide Address");
				Animation shake = AnimationUtils.loadAnimation(
						getActivity(),
						R.anim.shake_anim);
				editTextAddress.startAnimation(shake);
			} else if (Check.isNetworkAvailable(getActivity())) {
				
				// Reached only after every check has passed and Check reports a network. The
				// message field is optional and may be empty.
				addr = editTextAddress.getText().toString().trim();
				name = editTextName.getText().toString().trim();
				emailid = editTextEmail.getText().toString().trim();
				date = editTextDate.getText().toString().trim();
				time = editTextTime.getText().toString().trim();
				mobile = editTextMobileNo.getText().toString().trim();
				msg=editTextMessage.getText().toString().trim();
				// The body lists each value under a label. It is also the first mail's body, with
				// a closing note appended.
				String app="Hello Mam/Sir \n    I Took Appointment with You. Here are by details Below \n\n Name :"+name+"\n email Id : "+emailid+" \n Date : "+date+"\n Time : "+time+" \n Mobile : "+mobile+"\n Address : "+addr+" \n Message : "+msg;
				// Two separate mails are sent: the first carries the details to the fixed practice
				// recipient, and the second is a confirmation to the address the user typed.
				BackgroundMail bm1 = new BackgroundMail(getActivity());
				bm1.setGmailUserName("sender@clinic.example");
				bm1.setGmailPassword("YOUR_GMAIL_PASSWORD");
				bm1.setMailTo("doctor@clinic.example");
				bm1.setFormSubject("Please Confirm the Appointment");
				bm1.setFormBody(app+"\n\n Our Docter will Revert Back to you Soon Via Email \n Thank You");
				bm1.send();
				
				BackgroundMail bm2 = new BackgroundMail(getActivity());
				bm2.setGmailUserName("sender@clinic.example");
				bm2.setGmailPassword("YOUR_GMAIL_PASSWORD");
				bm2.setMailTo(emailid);
				bm2.setFormSubject("Thank You For Appointment With Doctor Alex Carter");
				bm2.setFormBody("We Recieved Your Appointment Details, Our Docter will be Confirm Your Appointment Shortly Via email or Call or SMS \n\n Thank You \n Dr. Alex Carter");
				bm2.send();
				
				// The info_appoint notice appears right after both send() calls return, without
				// waiting for any result from them.
				LayoutInflater inflater1 = getActivity().getLayoutInflater();
				View customView1 = inflater1.inflate(R.layout.info_appoint, null);
				Crouton.show(getActivity(), customView1);
			} else {
				// With no network, the already_faced layout is shown instead, nothing is sent and
				// the form keeps what was typed.
				LayoutInflater inflater1 = getActivity().getLayoutInflater();
				View customView1 = inflater1.inflate(R.layout.already_faced, null);
				Crouton.show(getActivity(), customView1);
			}
			break;
		case R.id.imageViewHome:
			interfaceAppointment.loadHomeAppointment();
			break;
		case R.id.imageViewShare:
			
			// The shared text ends with a store listing URL built from this app's package name, so
			// it follows whichever package runs this code.
			String appPackageName = getActivity().getPackageName();
			Intent shareIntent1 = new Intent(Intent.ACTION_SEND);
			shareIntent1.setType("text/plain");
			// This flag clears the chosen sharing app from the task when the task is later reset.
			shareIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			shareIntent1.putExtra(Intent.EXTRA_SUBJECT,"Take appointment by using this");
			shareIntent1.putExtra(Intent.EXTRA_TEXT, "Dr Alex Carter Physiotherapy (Open it in Google Play Store to Download the Application)" + " - "
			 + "Download our app exclusively from the Android Apps Store by searching Dr Alex Carter Physiotherapy "
					 + " or by visiting the below link. "+" :- "+"\n https://play.google.com/store/apps/details?id=" + appPackageName );
			startActivity(Intent.createChooser(shareIntent1, "Share link!"));
			
			break;

		default:
			break;
		}

	}

	/**
	 * Runs SendAgreementEmail off the UI thread, then shows a thank-you dialog on the UI thread.
	 * The JSONObject result is always null.
	 */
	class SavingFileAsyncTask extends AsyncTask<Void, Void, JSONObject> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			SendAgreementEmail agreementMail = new SendAgreementEmail();
			agreementMail
					.send("Acme Expo 2015 Photobooth \u00ef\u00bf\u00bd Agreement - ",
							"Hi,\n\nAttached is the agreement image between  and Acme.\n\nBest Regards\nAcme Expo Team");
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject jsonObject) {
			// getActivity() is read when the task finishes, so the fragment must still be attached
			// at that point.
			final Dialog dialog = new Dialog(getActivity());
			dialog.setContentView(R.layout.custom_dialog_layout);
			// set the custom dialog components - text and button
			dialog.setTitle("Thank You For Appointment");

			TextView text = (TextView) dialog.findViewById(R.id.textView);
			text.setText("We will be revert Back to You Via Email");

			// The dialog's own button closes it through the final dialog reference captured by the
			// listener.
			Button dismissButton = (Button) dialog.findViewById(R.id.button);
			// if the button is clicked, close the custom dialog
			dismissButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Close dialog
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	/**
	 * Static so the framework can re-create it after rotation; it writes to its target
	 * fragment's editTextDate.
	 */
	public static class SelectDateFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		/**
		 * The picker starts at the current year, month and day.
		 */
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar calendar = Calendar.getInstance();
			int yy = calendar.get(Calendar.YEAR);
			int mm = calendar.get(Calendar.MONTH);
			int dd = calendar.get(Calendar.DAY_OF_MONTH);
			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, yy, mm, dd);
		}

		/**
		 * DatePickerDialog counts months from 0, so 1 is added. For example, choosing the 5th of
		 * the first month gives mm = 0 and writes "1/5/" followed by the year.
		 */
		public void onDateSet(DatePicker view, int yy, int mm, int dd) {
			populateSetDate(yy, mm + 1, dd);
		}

		/**
		 * Writes month/day/year into the target fragment's date field. It relies on the target set
		 * by the date icon's click, and a target of any other type would fail the cast.
		 */
		public void populateSetDate(int year, int month, int day) {
			((AppointmentFragment) getTargetFragment()).editTextDate.setText(month + "/" + day + "/" + year);

		}

	}

}
