package game23.model;

/**
 * The mail app's config, content/mail/config.json: the phone owner's address and the
 * conversations in inbox order.
 */
public class MailModel {

	/** A conversation is played as a messages contact is; name is the correspondent. */
	public static class ConversationModel extends WhatsupModel.ContactModel {
		public String subject;
	}

	public String self_name;
	public ConversationModel[] conversations;
}
