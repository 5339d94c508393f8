package game23.model;

/**
 * The messages app's config, content/whatsup/config.json: its contacts in list order.
 */
public class WhatsupModel {

	public static class ContactModel {
		public String name;
		public String profile_pic_path;
		/** A DialogueTreeModel file. */
		public String dialogue_tree_path;
	}

	public ContactModel[] contacts;
}
