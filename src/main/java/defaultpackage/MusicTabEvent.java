/*
 * Carries no fields; only its type tells a receiver what happened.
 */
package defaultpackage;

public class MusicTabEvent {
}
