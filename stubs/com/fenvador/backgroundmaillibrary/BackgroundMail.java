/*
 * Stand-in for the BackgroundMail library, which no registry here serves: a small working
 * replacement written from the calls of AppointmentFragment. send() returns at once and mails
 * in the background through JavaMail for Android. The SMTP server is Gmail's unless the
 * mail.smtp.host and mail.smtp.port system properties name another.
 */
package com.fenvador.backgroundmaillibrary;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class BackgroundMail {

	private final Context context;
	private String username, password, mailTo, subject, body;

	public BackgroundMail(Context context) {
		this.context = context;
	}

	public void setGmailUserName(String username) {
		this.username = username;
	}

	public void setGmailPassword(String password) {
		this.password = password;
	}

	public void setMailTo(String mailTo) {
		this.mailTo = mailTo;
	}

	public void setFormSubject(String subject) {
		this.subject = subject;
	}

	public void setFormBody(String body) {
		this.body = body;
	}

	public void send() {
		new SendTask().execute();
	}

	private class SendTask extends AsyncTask<Void, Void, Boolean> {
		private ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(context, null, context.getString(R.string.loading));
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Properties props = new Properties();
			props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"));
			props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
			props.put("mail.smtp.auth", "true");
			props.put("mail.smtp.starttls.enable", "true");
			try {
				MimeMessage message = new MimeMessage(Session.getInstance(props));
				message.setFrom(new InternetAddress(username));
				message.setRecipient(Message.RecipientType.TO, new InternetAddress(mailTo));
				message.setSubject(subject);
				message.setText(body);
				Transport.send(message, username, password);
				return true;
			} catch (MessagingException e) {
				Log.e("BackgroundMail", "Mail not sent", e);
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean sent) {
			progress.dismiss();
			if (sent) {
				Toast.makeText(context, R.string.message_send, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
