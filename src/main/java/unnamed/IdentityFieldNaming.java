package unnamed;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

/**
 * Names each JSON field after the Java field; @SerializedName still takes precedence.
 */
final class IdentityFieldNaming implements FieldNamingStrategy
{
    @Override
    public String translateName(Field field)
    {
        return field.getName();
    }
}
