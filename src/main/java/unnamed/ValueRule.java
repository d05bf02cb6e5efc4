package unnamed;

/**
 * Base for rules that carry one fixed value and score an adapter as a match (1) or no match (0).
 */
public abstract class ValueRule<Type>
    extends Section<Type> {

    private Type value;

    public ValueRule(final int flag, final Type value) {
        super(flag);
        this.value = value;
    }

    /** {@inheritDoc} */
    @Override
    public final Type getItem(final int flag) {
        // The flag argument is ignored; the value set at construction is always returned.
        return value;
    }

    /** {@inheritDoc} */
    @Override
    public final int getCount(final MultiTypeAdapter adapter) {
        return shouldShow(adapter) ? 1 : 0;
    }
}
