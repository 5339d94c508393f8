package game23.model;

import game23.DialogueTree;

/**
 * One dialogue tree file, read by DialogueTree. In its plainest form:
 *
 * <pre>
 * {
 *   "namespace": "whatsup.james",
 *   "dialogues": [
 *     {
 *       "condition": "!tags.greeted",
 *       "command": "whatsup.james.tags.greeted = true",
 *       "senderMessages": [
 *         { "message": "Привет. Кто это?", "tIdleTime": 1, "tTypingTime": 2 }
 *       ]
 *     },
 *     {
 *       "condition": "tags.greeted &amp;&amp; !tags.answered &amp;&amp; conditionShareVideoTimer",
 *       "command": "whatsup.james.tags.answered = true",
 *       "userMessages": [ { "message": "Это Сара" }, { "message": "Не скажу" } ],
 *       "senderMessages": [
 *         { "message": "Сара? Где ты?", "tTypingTime": 3, "trigger": "memoAddFindSara", "tTriggerTime": 1 }
 *       ]
 *     }
 *   ]
 * }
 * </pre>
 *
 * Each dialogue runs once, in file order. One without userMessages starts by itself once its
 * condition holds; the userMessages of the others are offered as replies while their conditions
 * hold, and choosing one starts its dialogue. A condition is terms joined by "&amp;&amp;", each
 * maybe negated by "!": "tags.x" (or "namespace.tags.x") is a tag of this tree, any other name is a
 * boolean method of game23.Triggers; no condition always holds. The command runs as the dialogue
 * starts. Sender messages take "origin" (default "sender"), "timeText" and "dateText" (default
 * "auto", the phone's clock), "tIdleTime" and "tTypingTime" (seconds before the typing hint and
 * before the message), and "trigger", a Triggers method fired "tTriggerTime" after it is shown. An
 * empty message is a pause. "isUserIgnored" keeps the chosen reply out of the thread.
 */
public class DialogueTreeModel {
	public String namespace;
	public DialogueTree.Dialogue[] dialogues = new DialogueTree.Dialogue[0];
}
