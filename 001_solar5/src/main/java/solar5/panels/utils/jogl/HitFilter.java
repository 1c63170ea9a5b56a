package solar5.panels.utils.jogl;

/**
 * <p>
 * Filter for {@link Hit hits}.
 * </p>
 *
 */
interface HitFilter {

    /**
     * <p>
     * Whether a hit is accepted.
     * </p>
     *
     * @param hit       The Hit to filter.
     * @param droppable Whether the hit is checked for a drop.
     * @return <code>true</code> if the {@link Hit} is accepted.
     */
    boolean accept(final Hit hit, final boolean droppable);
}
