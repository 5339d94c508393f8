package game23;

import game23.model.MailModel;

/**
 * One mail conversation: its correspondent, subject and mail script. The script plays as a
 * messages contact's does, each sender message a mail and each reply a mail back.
 */
public class MailConversation extends WhatsupContact {
	public final String subject;

	public MailConversation(MailModel.ConversationModel m, ScriptState state) {
		super(m, state);
		this.subject = m.subject;
	}
}
