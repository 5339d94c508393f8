/* Stand-in for a decompiler's comment annotation (me.coley.recaf.metadata), left on one constructor. */
package me.coley.recaf.metadata;

public @interface InsnComment {
	String At_1073();
}
