package drabeVan.model;

/**
 * Marks a data log. Model uses LogData by its own type, so nothing is declared here.
 */
public interface LogDataInterface {
}
