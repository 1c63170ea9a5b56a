/*
 * Creates named threads in a fixed thread group at a fixed priority, for use with executors. The
 * factory methods give each pool its own new ThreadGroup, and the group name becomes the thread
 * name prefix unless a name is given.
 */
package solar5.utils;

import java.text.MessageFormat;
import java.util.concurrent.ThreadFactory;

public class S5ThreadFactory implements ThreadFactory
{
    public static final S5ThreadFactory createSerialThreadFactory()
    {
        return new S5ThreadFactory(new ThreadGroup("Serial-Pool"));
    }

    public static final S5ThreadFactory createConcurrentThreadFactory()
    {
        return new S5ThreadFactory(new ThreadGroup("Concurrent-Pool"));
    }

    public static final S5ThreadFactory createWorkerThreadFactory()
    {
        return new S5ThreadFactory(new ThreadGroup("Worker-Pool"));
    }

    private final ThreadGroup _threadGroup;

    private final String _name;

    private final int _priority;

    /**
     * Counts the threads made by this factory, starting at 0, so names run Worker-Pool-0,
     * Worker-Pool-1 and so on.
     */
    private int _serialNumber;

    public S5ThreadFactory(final ThreadGroup threadGroup, final String name, final int priority)
    {
        _threadGroup = threadGroup;
        _name = name;
        _priority = priority;
    }

    public S5ThreadFactory(final ThreadGroup threadGroup, final String name)
    {
        this(threadGroup, name, Thread.NORM_PRIORITY);
    }

    public S5ThreadFactory(final ThreadGroup threadGroup, final int priority)
    {
        this(threadGroup, threadGroup.getName(), priority);
    }

    public S5ThreadFactory(final ThreadGroup threadGroup)
    {
        this(threadGroup, threadGroup.getName());
    }

    @Override
    public final Thread newThread(final Runnable r)
    {
        // MessageFormat formats the number with the default locale's number format, so serial
        // number 1000 shows grouping, such as Serial-Pool-1,000 in an English locale.
        final String threadName = MessageFormat.format("{0}-{1}", _name, _serialNumber++);

        final Thread worker = new Thread(_threadGroup, r, threadName);
        worker.setPriority(_priority);
        return worker;
    }
}
