/*
 * Rates a string by matching it against three regular expressions, each of which must match the
 * whole string rather than a part of it.
 */
package de.cyrinix.util.rating;

public class RegexRatingProcessor extends AbstractRatingProcessor<String> {

    private String warningRegex;
    private String criticRegex;
    private String fatalRegex;

    public RegexRatingProcessor(String warningRegex, String criticRegex, String fatalRegex) {
        super(String.class);
        if (warningRegex == null || criticRegex == null || fatalRegex == null)
            throw new IllegalArgumentException("parameters must not be null!");
        this.warningRegex = warningRegex;
        this.criticRegex = criticRegex;
        this.fatalRegex = fatalRegex;
    }

    @Override
    protected Rating doGetRating(String value) {
        // Checks run from fatal down to warning, so a string matching several patterns gets the
        // first of those ratings; no match leaves it normal.
        Rating rating = Rating.normal;
        if (value.matches(fatalRegex))
            rating = Rating.fatal;
        else if (value.matches(criticRegex))
            rating = Rating.critic;
        else if (value.matches(warningRegex))
            rating = Rating.warning;
        return rating;
    }

}
