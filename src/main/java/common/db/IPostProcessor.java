package common.db;

/**
 * A result set processor that QueryDataSource calls once the rows of a page have been read.
 */
public interface IPostProcessor
{
    /**
     * Takes no arguments, so it works on state the processor kept while reading.
     */
    public void postProcess();
}
