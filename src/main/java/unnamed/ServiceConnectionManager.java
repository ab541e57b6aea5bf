package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/** A bound service: the converter of its binder, its clients and the tasks waiting for it. */
public class ServiceConnectionManager {
    public Object service;
    public BinderConverter binderConverter;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public ServiceDeathRecipient deathRecipient;
    public boolean connecting;
    public final ArrayList pendingTasks = new ArrayList();
}
