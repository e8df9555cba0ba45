/*
 * Lets objects that implement Rateable supply their own rating, which is returned unchanged.
 */
package de.cyrinix.util.rating;

public class RateableRatingProcessor extends AbstractRatingProcessor<Rateable> {

    public RateableRatingProcessor() {
        super(Rateable.class);
    }

    @Override
    protected Rating doGetRating(Rateable rateable) {
        return rateable.getRating();
    }

}
