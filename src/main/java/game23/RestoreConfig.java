/*
 * Builds a fixed runtime copy of a RestoRaptorModel.RestoreModel. Title, subtitle, threshold and
 * action are copied and the color string is parsed. Each keyword model becomes a Keyword holding a
 * lowercase word set, and the keyword weights are summed into weight.
 */
package game23;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;

import game23.model.RestoRaptorModel;

public class RestoreConfig {

	/**
	 * Splits on commas and drops the whitespace around them, so " red , Blue " gives ["red",
	 * "Blue"]. A blank string splits to a single empty token, which is turned into an empty array
	 * so no empty keyword is added.
	 */
	private static String[] splitCSV(String csv) {
		String[] tags = csv.trim().split("\\s*,\\s*");
		if (tags.length == 1 && tags[0].isEmpty())
			return new String[0];

		return tags;
	}

	public static class Keyword {

		public final ObjectSet<String> keywords = new ObjectSet<String>();
		public final String action;
		public final String origin;
		public final float weight;

		/**
		 * Words are lowercased as they are added, so lookups against keywords need lowercase
		 * input; duplicate words collapse in the set.
		 */
		public Keyword(RestoRaptorModel.KeywordModel model) {
			String[] words = splitCSV(model.words);
			for (String word : words)
				keywords.add(word.toLowerCase());

			this.action = model.action;
			this.origin = model.origin;
			this.weight = model.weight;
		}
	}

	public final Array<Keyword> keywords = new Array<Keyword>(Keyword.class);

	public final String title;
	public final String subTitle;
	public final Color color;
	public final float threshold;
	public final String action;

	public final float weight;

	public RestoreConfig(RestoRaptorModel.RestoreModel model) {
		title = model.title;
		subTitle = model.subtitle;
		color = Color.valueOf(model.color);
		threshold = model.threshold;
		action = model.action;

		// Sum of all keyword weights; for example, keywords weighted 0.5 and 1.5 give 2.0, and
		// with no keywords it stays 0.
		float weight = 0f;
		for (RestoRaptorModel.KeywordModel keywordModel : model.keywords) {
			Keyword keyword = new Keyword(keywordModel);
			keywords.add(keyword);
			weight += keyword.weight;
		}
		this.weight = weight;
	}

}
