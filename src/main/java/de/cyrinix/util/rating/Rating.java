package de.cyrinix.util.rating;

/**
 * Generic (not functional) rating to allow comparing objects to each other.
 * 
 * The implementation must ensure the ordinal to correspond with the logical order of the entries (warnings are less
 * critical than critic, critic is less fatal than fatal).
 * 
 */
public enum Rating {
    normal, warning, critic, fatal;
}
