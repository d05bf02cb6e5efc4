/*
 * Gson exclusion rule that drops every field carrying @Expose and never drops a whole class.
 */
package unnamed;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.annotations.Expose;

final class ExposeExclusionStrategy implements ExclusionStrategy
{

    @Override
    public boolean shouldSkipClass(Class<?> aClass)
    {
        return false;
    }

    // Fields annotated with @Expose are skipped
    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes)
    {
        // The instanceof check is true only when the annotation is present, because it is false
        // for a null result.
        return fieldAttributes.getAnnotation(Expose.class) instanceof Expose;
    }
}
