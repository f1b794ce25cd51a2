/*
 * Holds two shared thread pools, built once during class initialization, plus static wrappers that
 * hand work to them. The static block decodes a two-entry name table, resets threadCounter, and
 * then builds an executor and a scheduler through static reflective calls that take a size (8 and
 * 2) and a ThreadFactory. Both factories read threadCounter and names whenever a thread is
 * created, so those fields are assigned before either pool exists. execute and getActiveCount call
 * into executor, and scheduleAtFixedRate calls into scheduler, each through a method resolved from
 * a numeric key. Any failure in the block escapes the initializer, and later uses of the class
 * then fail as well.
 */
package keystrokes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {
    /**
     * Both factories read their number from this one object, so thread names in the executor and
     * in the scheduler draw on a single shared counter rather than separate ones.
     */
    static AtomicInteger threadCounter;
    /**
     * Public and not final, so reassigning it redirects both execute and getActiveCount.
     */
    public static ExecutorService executor;
    /**
     * Reached only through scheduleAtFixedRate.
     */
    private static ScheduledExecutorService scheduler;
    private static final String[] names;

    static {
        try {
            // decode the packed thread name table
            String[] decoded = new String[2];
            int index = 0;
            String data = "\000";
            int dataLength = data.length();
            char chunkLength = '\000';
            int pos = -1;
            while (true) {
                pos++;
                char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
                int charCount = chars.length;
                for (int j = 0; charCount > j; j++) {
                    char current = chars[j];
                    int key;
                    switch (j % 7) {
                        case 0:
                            key = 120;
                            break;
                        case 1:
                            key = 78;
                            break;
                        case 2:
                            key = 78;
                            break;
                        case 3:
                            key = 121;
                            break;
                        case 4:
                            key = 45;
                            break;
                        case 5:
                            key = 5;
                            break;
                        default:
                            key = 9;
                            break;
                    }
                    chars[j] = (char) (current ^ key);
                }

                decoded[index++] = new String(chars).intern();
                if ((pos += chunkLength) >= dataLength) {
                    break;
                }
                chunkLength = data.charAt(pos);
            }
            names = decoded;
            // Set before either pool is built, because each factory reads it every time the pool
            // asks for a thread.
            threadCounter = new AtomicInteger(0);

            // The factory runs once per thread the pool creates. It takes an int from
            // threadCounter through a no-argument call and passes it through a static call that
            // returns an Integer. It then hands names[1] and a one-element array holding that
            // Integer to a static call, and the String that call returns becomes the new thread's
            // name.
            Object[] executorArgs = Reflection.args(8, (ThreadFactory) runnable -> {
                try {
                    String format = ThreadPools.names[1];
                    Object[] formatValues = new Object[1];
                    AtomicInteger counter = ThreadPools.threadCounter;
                    Object[] counterArgs = Reflection.noArgs();
                    Method counterMethod = Reflection.method(16182473018907995L);
                    int number;
                    try {
                        // The resolved method must return an Integer, or a ClassCastException
                        // escapes the factory through sneakyThrow.
                        number = (Integer) counterMethod.invoke(counter, counterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] boxArgs = Reflection.args(number);
                    Method boxMethod = Reflection.method(22270321282977959L);
                    Integer boxed;
                    try {
                        boxed = (Integer) boxMethod.invoke(null, boxArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    formatValues[0] = boxed;
                    Object[] formatArgs = Reflection.args(format, formatValues);
                    Method formatMethod = Reflection.method(20503816154492841L);
                    String threadName;
                    try {
                        threadName = (String) formatMethod.invoke(null, formatArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The runnable from the pool is wrapped unchanged. Only the name is set here;
                    // no daemon or priority setting is made.
                    return new Thread(runnable, threadName);
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method executorMethod = Reflection.method(12474957394484657L);
            ExecutorService service;
            try {
                // The null receiver requires a static method. Its arguments are the size 8 and the
                // factory above, and its result must be an ExecutorService or the cast throws.
                service = (ExecutorService) executorMethod.invoke(null, executorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Assigned only after the call returns, so a failure leaves executor null and aborts
            // the rest of the initializer, including the scheduler.
            ThreadPools.executor = service;

            // This factory builds names as names[0] followed by the counter value, appended as an
            // int through a StringBuilder chain. It reads the same threadCounter as the executor's
            // factory.
            Object[] schedulerArgs = Reflection.args(2, (ThreadFactory) runnable -> {
                try {
                    StringBuilder builder = new StringBuilder();
                    Object[] prefixArgs = Reflection.args(ThreadPools.names[0]);
                    Method prefixMethod = Reflection.method(10332499643222299L);
                    Object withPrefix;
                    try {
                        withPrefix = prefixMethod.invoke(builder, prefixArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    AtomicInteger counter = ThreadPools.threadCounter;
                    Object[] counterArgs = Reflection.noArgs();
                    Method counterMethod = Reflection.method(16182473018907995L);
                    int number;
                    try {
                        number = (Integer) counterMethod.invoke(counter, counterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] numberArgs = Reflection.args(number);
                    Method numberMethod = Reflection.method(16217501389923663L);
                    Object withNumber;
                    try {
                        withNumber = numberMethod.invoke(withPrefix, numberArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] toStringArgs = Reflection.noArgs();
                    Method toStringMethod = Reflection.method(10655554499524749L);
                    String threadName;
                    try {
                        threadName = (String) toStringMethod.invoke(withNumber, toStringArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return new Thread(runnable, threadName);
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method schedulerMethod = Reflection.method(12414316287437253L);
            ScheduledExecutorService scheduledService;
            try {
                // Size 2 and the second factory go to a static method whose result must be a
                // ScheduledExecutorService.
                scheduledService = (ScheduledExecutorService) schedulerMethod.invoke(null, schedulerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            scheduler = scheduledService;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void execute(Runnable runnable) throws Throwable {
        Object[] callArgs = Reflection.args(runnable);
        Method executeMethod = Reflection.method(29307900291436908L);
        try {
            // Any exception raised by the resolved method while taking the runnable is rethrown as
            // itself, because of the unwrap below.
            executeMethod.invoke(executor, callArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    public static void scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit) throws Throwable {
        // initialDelay and period are boxed to Long and unit is passed as given. The call's return
        // value is dropped, so the caller gets nothing back for the scheduled task.
        Object[] callArgs = Reflection.args(runnable, initialDelay, period, unit);
        Method scheduleMethod = Reflection.method(26816357600458158L);
        try {
            scheduleMethod.invoke(scheduler, callArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    public static int getActiveCount() throws Throwable {
        Object[] callArgs = Reflection.noArgs();
        Method countMethod = Reflection.method(13391773766685472L);
        try {
            // The count is read from executor only, so scheduler threads are not included. The
            // result must be an Integer for the cast and the unboxing to succeed.
            return (Integer) countMethod.invoke(executor, callArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
