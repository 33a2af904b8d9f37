package common.context.interfaces;

/**
 * A snapshot of a DB context's transaction state (its toString), for logging.
 */
public interface IDBContextStateView
{
}
