/*
 * Saves a SharedPreferences editor through apply, which runs asynchronously, when the runtime
 * offers it. The method is looked up once by reflection when the class loads, and the code falls
 * back to a synchronous commit otherwise.
 */
package unnamed;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EditorCompat {

    private static final Method applyMethod = findApplyMethod();

    private static Method findApplyMethod() {
        try {
            return SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static void applyEditor(SharedPreferences.Editor editor) {
        if (applyMethod != null) {
            try {
                applyMethod.invoke(editor);
                return;

            } catch (InvocationTargetException ignored) {
            } catch (IllegalAccessException ignored) {
            }
        }

        // Also reached when invoking apply failed, so the changes are still written.
        editor.commit();
    }

}
