package fr.pcsoft.wdjava.framework.file;

/**
 * Règle de date (jour férié, ...) décrite par un motif.
 */
abstract class DateRule {
	final String pattern;

	DateRule(String pattern) {
		this.pattern = pattern;
	}

	public abstract boolean matches(PackedDate date);
}
