/*
 * Adapts a typed rating rule to untyped input: getRating casts the value to the given class and
 * passes it to the subclass's doGetRating, while null rates as normal.
 */
package de.cyrinix.util.rating;

public abstract class AbstractRatingProcessor<T> implements RatingProcessor<T> {

    private Class<T> type;

    public AbstractRatingProcessor(Class<T> type) {
        if (type == null)
            throw new IllegalArgumentException("type must not be null!");
        this.type = type;
    }

    @Override
    public Rating getRating(Object value) throws ProcessingException {
        Rating rating;
        if (value != null) {
            try {
                // A value of the wrong type fails the cast and, like any exception from
                // doGetRating, is rethrown as ProcessingException.
                rating = doGetRating(type.cast(value));
            } catch (Exception e) {
                throw new ProcessingException(e);
            }
        } else
            rating = Rating.normal;
        return rating;
    }

    protected abstract Rating doGetRating(T value);

}
