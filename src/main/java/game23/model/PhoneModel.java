package game23.model;

/**
 * The phone app's data, read from JSON: contacts, favourites by name, recent calls, and the length
 * of each recorded call, since the call screen ends a call when its recording is over.
 */
public class PhoneModel {
	public static class NumberModel {
		public String type;
		public String number;
	}

	public static class ContactModel {
		public String name;
		public String picture;
		public String location;
		public NumberModel[] numbers;
		/** A Triggers method named in the data, run each time the contact's info opens, or null. */
		public String trigger;
	}

	public static class RecentModel {
		public String name;
		/** "incoming", "outgoing" or "missed". */
		public String type;
		public String time;
	}

	public static class CallModel {
		public String audio;
		public float length;
	}

	public ContactModel[] contacts;
	public String[] favourites;
	public RecentModel[] recents;
	public CallModel[] calls;
}
