/*
 * Shows the practice's contact screen and turns taps on its entries into outgoing intents.
 * onCreateView inflates the layout, stores the views and registers this fragment as the listener
 * for seven of them, so onClick branches on the view id. Back, OK and the home icon all return
 * through the host activity's callback, which is set in onAttach. The email entry opens a chooser
 * for a prefilled plain-text mail, the two phone entries start calls, and the share icon sends a
 * store link through a chooser.
 */
package info.physiotherapist.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class ContactUsFragment extends Fragment implements View.OnClickListener {

	private Button buttonOk, buttonBack;
	private TextView textViewHeader;
	TextView tvMobile, tvPhone, tvEmailid;
	private ImageView imageViewHome, imageViewShare;
	private View rootview;
	private String TAG = "Aboutusfragment";
	/**
	 * Set in onAttach from the host activity. The Back, OK and home click cases use it to go to
	 * the home screen.
	 */
	InterfaceContactusHome interfaceContactusHome;

	public ContactUsFragment() {
		// Required empty public constructor
	}

	interface InterfaceContactusHome {
		public void loadHomeFromContactus();
	}

	@Override
	public void onAttach(Activity activity) {
		Log.i(TAG, "onAttach()");
		try {
			// If the host does not implement InterfaceContactusHome, the cast fails. The error is
			// rethrown with the activity's description, so attaching stops here.
			interfaceContactusHome = (InterfaceContactusHome) activity;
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
		rootview = inflater.inflate(R.layout.fragment_contactus, container,
				false);
		buttonOk = (Button) rootview.findViewById(R.id.btnOk);
		buttonBack = (Button) rootview.findViewById(R.id.btnBack);
		imageViewHome = (ImageView) rootview.findViewById(R.id.imageViewHome);
		imageViewShare = (ImageView) rootview.findViewById(R.id.imageViewShare);
		textViewHeader = (TextView) rootview.findViewById(R.id.textviewHeader);
		tvPhone = (TextView) rootview.findViewById(R.id.tvTelphone);
		tvMobile = (TextView) rootview.findViewById(R.id.tvMob);
		tvEmailid = (TextView) rootview.findViewById(R.id.tvEmail);
		textViewHeader.setText("Contact Us");

		// Seven views share this listener, and each one needs a matching case in onClick or its
		// tap falls to default and does nothing.
		buttonOk.setOnClickListener(this);
		imageViewShare.setOnClickListener(this);
		imageViewHome.setOnClickListener(this);
		buttonBack.setOnClickListener(this);
		tvPhone.setOnClickListener(this);
		tvMobile.setOnClickListener(this);
		tvEmailid.setOnClickListener(this);

		return rootview;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// Back and OK have the same result: the host activity loads the home screen.
			interfaceContactusHome.loadHomeFromContactus();
			break;
		case R.id.btnOk:
			interfaceContactusHome.loadHomeFromContactus();
			break;
		case R.id.tvEmail:

			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			/* Fill it with Data */
			emailIntent.setData(Uri.parse("mailto:"));
			emailIntent.setType("text/plain");
			// EXTRA_EMAIL takes an array of recipient addresses, and here it holds one fixed
			// address. The subject and text are prefilled so the user can edit them in the mail
			// app.
			emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[] {"doctor@clinic.example"});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,"Your subject");
			emailIntent.putExtra(Intent.EXTRA_TEXT,"Email message goes here");
			/* Send it off to the Activity-Chooser */
			try {
			// If startActivity throws ActivityNotFoundException, the catch shows a toast instead
			// of letting the exception escape onClick.
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			Log.i("Finished sending email...", "");
			}catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(getActivity(),"There is no email client installed.", 
			Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.tvTelphone:
			// The target is the fixed number as a tel: URI. If nothing resolves the intent, a
			// toast is shown.
			Intent in1 = new Intent(Intent.ACTION_CALL,Uri.parse("tel:02200000000"));
          try{
        	  startActivity(in1);
          }
          catch(android.content.ActivityNotFoundException ex){
         Toast.makeText(getActivity(),"yourActivity is not founded",Toast.LENGTH_SHORT).show();
        }
			break;

		case R.id.tvMob:
			// This works like the phone entry above but calls the mobile number.
			Intent in = new Intent(Intent.ACTION_CALL,Uri.parse("tel:5550000000"));
          try{
        	  startActivity(in);
          }
          catch(android.content.ActivityNotFoundException ex){
         Toast.makeText(getActivity(),"yourActivity is not founded",Toast.LENGTH_SHORT).show();
        }
			break;

		case R.id.imageViewHome:
			interfaceContactusHome.loadHomeFromContactus();
			break;
		case R.id.imageViewShare:

			// The shared text ends with a store listing URL built from this app's package name, so
			// it follows whichever package runs this code.
			String appPackageName = getActivity().getPackageName();
			Intent shareIntent1 = new Intent(Intent.ACTION_SEND);
			shareIntent1.setType("text/plain");
			// This flag clears the chosen sharing app from the task when the task is later reset.
			shareIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			shareIntent1.putExtra(Intent.EXTRA_SUBJECT,
					"Take appointment by using this");
			shareIntent1.putExtra(
					Intent.EXTRA_TEXT,
					"Dr Alex Carter Physiotherapy (Open it in Google Play Store to Download the Application)"
							+ " - "
							+ "Download our app exclusively from the Android Apps Store by searching Dr Alex Carter Physiotherapy "
							+ " or by visiting the below link. " + " :- "
							+ "\n https://play.google.com/store/apps/details?id="
							+ appPackageName);
			startActivity(Intent.createChooser(shareIntent1, "Share link!"));

			break;

		default:
			break;
		}

	}

}
