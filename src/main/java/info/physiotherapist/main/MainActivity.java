/*
 * Hosts a home panel whose two entries hide it and swap an appointment or contact fragment into
 * frame_container. Both fragments call back through their interfaces, which remove that fragment
 * and show the panel again. The panel's visibility and the container's content must stay in step.
 */
package info.physiotherapist.main;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;

/**
 * Start screen. Home offers the Appointment and Contact Us screens, which are shown in
 * frame_container and come back home through their host interfaces.
 */
public class MainActivity extends Activity implements View.OnClickListener,
		AppointmentFragment.InterfaceAppointment,
		ContactUsFragment.InterfaceContactusHome {

	private View home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		home = findViewById(R.id.LinearLayout1);
		// After a rotation the framework restores the fragment that was in the container, so home
		// must start hidden then too.
		if (getFragmentManager().findFragmentById(R.id.frame_container) != null) {
			home.setVisibility(View.GONE);
		}
		findViewById(R.id.textView1).setOnClickListener(this);
		findViewById(R.id.textView2).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		home.setVisibility(View.GONE);
		// Only these two views get this listener, so any click other than textView1 opens Contact
		// Us.
		Fragment fragment = v.getId() == R.id.textView1 ? new AppointmentFragment()
				: new ContactUsFragment();
		getFragmentManager().beginTransaction()
				.replace(R.id.frame_container, fragment).commit();
	}

	@Override
	public void loadHomeAppointment() {
		loadHome();
	}

	@Override
	public void loadHomeFromContactus() {
		loadHome();
	}

	private void loadHome() {
		FragmentManager manager = getFragmentManager();
		Fragment fragment = manager.findFragmentById(R.id.frame_container);
		// Guarded so that a callback on an empty container only shows home.
		if (fragment != null) {
			manager.beginTransaction().remove(fragment).commit();
		}
		home.setVisibility(View.VISIBLE);
	}
}
