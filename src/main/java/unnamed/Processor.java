package unnamed;

/**
 * One processing step that reads from a RequestLineProvider and writes into a LyricResult.
 * Failures are thrown as ProcessException.
 */
public interface Processor {
	void process(RequestLineProvider provider, LyricResult result) throws ProcessException;
}
