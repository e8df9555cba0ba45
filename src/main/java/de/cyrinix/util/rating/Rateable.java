package de.cyrinix.util.rating;

import java.io.Serializable;

/**
 * Wrapper class allowing payload objects to be compared/sorted by {@link Rating}.
 * 
 * @param <P>
 *            the type of the wrapped payload
 */
public class Rateable<P extends Comparable<? super P> & Serializable> implements Comparable<Rateable<P>>, Serializable {

    private static final long serialVersionUID = 170201837620626062L;

    public enum SortOrder {
        ASC, DESC;
    }

    private Rating rating;
    private P payload;
    private boolean comparePayload = false;
    private SortOrder sortOrder = SortOrder.ASC;

    public Rateable() {
    }

    public Rateable(Rating rating, P payload) {
        if (rating == null || payload == null)
            throw new IllegalArgumentException("parameters must not be null!");
        this.rating = rating;
        this.payload = payload;
    }

    public Rateable(Rating rating, P payload, boolean comparePayload, SortOrder sortOrder) {
        this(rating, payload);
        if (sortOrder == null)
            throw new IllegalArgumentException("sortOrder must not be null!");
        this.comparePayload = comparePayload;
        this.sortOrder = sortOrder;
    }

    /**
     * Compares this object with the specified object for order. Returns a negative integer, zero, or a positive
     * integer as this object is less than, equal to, or greater than the specified object.
     * 
     * The implementor must ensure all {@link Rating} constants to be sortable by their order of definition. The
     * payload's natural ordering is determined by calling {@link Comparable#compareTo(Object)}.
     * 
     * @throws NullPointerException
     *             if the specified object is null
     */
    @Override
    public int compareTo(Rateable<P> ratable) {
        int compare = this.rating.compareTo(ratable.rating);
        if (compare == 0 && this.comparePayload) {
            compare = this.payload.compareTo(ratable.payload);
            if (this.sortOrder == SortOrder.DESC)
                compare *= -1;
        }
        return compare;
    }

    public Rating getRating() {
        return rating;
    }

    public P getPayload() {
        return payload;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public boolean isComparePayload() {
        return comparePayload;
    }

    public void setComparePayload(boolean comparePayload) {
        this.comparePayload = comparePayload;
    }

    public void setPayload(P payload) {
        this.payload = payload;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public String toString() {
        return this.payload.toString();
    }
}
