package info.physiotherapist.main;

import android.util.Log;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one plain-text mail from the clinic's sender account to the clinic, synchronously;
 * call it off the main thread. The SMTP server is Gmail's unless the mail.smtp.host and
 * mail.smtp.port system properties name another.
 */
public class SendAgreementEmail {

	private static final String USER = "sender@clinic.example";
	private static final String PASSWORD = "YOUR_GMAIL_PASSWORD";
	private static final String TO = "doctor@clinic.example";

	public void send(String subject, String body) {
		Properties props = new Properties();
		props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"));
		props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.starttls.enable", "true");
		try {
			MimeMessage message = new MimeMessage(Session.getInstance(props));
			message.setFrom(new InternetAddress(USER));
			message.setRecipient(Message.RecipientType.TO, new InternetAddress(TO));
			message.setSubject(subject);
			message.setText(body);
			Transport.send(message, USER, PASSWORD);
		} catch (MessagingException e) {
			Log.e("SendAgreementEmail", "Mail not sent", e);
		}
	}
}
