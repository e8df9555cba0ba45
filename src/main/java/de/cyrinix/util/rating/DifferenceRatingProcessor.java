/*
 * Rates a number against a fixed threshold, comparing both as doubles.
 */
package de.cyrinix.util.rating;

public class DifferenceRatingProcessor extends AbstractRatingProcessor<Number> {

    private Number threshold;

    public DifferenceRatingProcessor(Number threshold) {
        super(Number.class);
        this.threshold = threshold;
    }

    @Override
    protected Rating doGetRating(Number value) {
        Rating rating;
        // Below the threshold is fatal, equal is critic and above is normal; with threshold 5, 4.9
        // rates fatal, 5.0 critic and 5.1 normal.
        if (value.doubleValue() < threshold.doubleValue())
            rating = Rating.fatal;
        else if (value.doubleValue() == threshold.doubleValue())
            rating = Rating.critic;
        else
            rating = Rating.normal;
        return rating;
    }

}
