/*
 * Lazily builds and caches one Gson configured with IdentityFieldNaming and
 * ExposeExclusionStrategy, so fields marked @Expose are left out of toJson output.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHelper
{
    private static Gson gson;

    public static Gson getGson()
    {
        if (gson == null)
        {
            gson = new GsonBuilder()
                    .setFieldNamingStrategy(new IdentityFieldNaming())
                    .setExclusionStrategies(new ExposeExclusionStrategy()).create();
        }
        return gson;
    }

    public static String toJson(Object object)
    {
        return getGson().toJson(object);
    }
}
