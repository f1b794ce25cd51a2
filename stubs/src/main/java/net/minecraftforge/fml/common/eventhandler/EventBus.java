// Stand-in for FML's event bus (Forge 1.8.9): register finds an object's @SubscribeEvent methods, post
// calls each whose parameter takes the event, in the order they were registered.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

public class EventBus {
    private final List<Entry<Object, Method>> listeners = new ArrayList<>();

    /**
     * Registering the same object a second time adds its handlers again, whereas Forge ignores it.
     */
    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class)) {
                listeners.add(new SimpleEntry<>(target, method));
            }
        }
    }

    /**
     * Returns nothing, unlike Forge's post, which reports cancellation.
     */
    public void post(Event event) {
        for (Entry<Object, Method> listener : new ArrayList<>(listeners)) {
            Method method = listener.getValue();
            if (!method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                method.invoke(listener.getKey(), event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
