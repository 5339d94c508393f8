package game23.model;

/**
 * A restore choice as RestoreConfig reads it: its title and colour, the threshold its keywords'
 * weights are measured against, and the keywords with the action each leads to.
 */
public class RestoRaptorModel {

	public static class RestoreModel {
		public String title;
		public String subtitle;
		/** A hex colour, as Color.valueOf reads it. */
		public String color;
		public float threshold;
		public String action;
		public KeywordModel[] keywords;
	}

	public static class KeywordModel {
		/** Comma-separated words. */
		public String words;
		public String action;
		public String origin;
		public float weight;
	}
}
