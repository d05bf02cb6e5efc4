package unnamed;

/**
 * A message header set that also carries its request line.
 */
public interface RequestLineProvider extends MessageHeaders {
    RequestLineData getRequestLine();
}
