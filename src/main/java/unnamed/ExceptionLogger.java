/*
 * Prints an exception's stack trace and does nothing else.
 */
package unnamed;

public final class ExceptionLogger
{

    public static void logException(Exception e)
    {
        e.printStackTrace();
    }
}
