package unnamed;

/**
 * Base for sections that carry one fixed value: one row while the section shows, else none.
 */
public abstract class ValueSection<Type>
    extends Section<Type> {

    private Type value;

    public ValueSection(final int id, final Type value) {
        super(id);
        this.value = value;
    }

    /** {@inheritDoc} */
    @Override
    public final Type getItem(final int position) {
        // The position is ignored; the value set at construction is always returned.
        return value;
    }

    /** {@inheritDoc} */
    @Override
    public final int getCount(final MultiTypeAdapter adapter) {
        return shouldShow(adapter) ? 1 : 0;
    }
}
