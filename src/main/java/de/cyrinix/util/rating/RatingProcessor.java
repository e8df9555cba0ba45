package de.cyrinix.util.rating;

/**
 * Generic rating processor interface to allow rating arbitrary value objects independently of any functional context.
 * 
 */
public interface RatingProcessor<T> {

    public Rating getRating(Object input) throws ProcessingException;

}
