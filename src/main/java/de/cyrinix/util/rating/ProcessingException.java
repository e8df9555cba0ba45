package de.cyrinix.util.rating;

/**
 * Thrown if a {@link RatingProcessor} fails to rate a value.
 */
public class ProcessingException extends RuntimeException {

    private static final long serialVersionUID = 4518613770264953178L;

    public ProcessingException(Throwable cause) {
        super(cause);
    }

}
