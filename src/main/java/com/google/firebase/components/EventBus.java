/*
 * Queues published events until dispatchPendingEvents runs once, then delivers each event straight
 * to the handlers registered for its exact class, running each handler on the executor it was
 * subscribed with. Subscriptions live in a per-class map from handler to executor. Subscribe,
 * unsubscribe, subscriber lookup and the queue swap all lock on the bus instance. Calling
 * dispatchPendingEvents is what switches the bus from queuing to live delivery, and it first
 * replays whatever was queued.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/** Implementation of an event bus. */
class EventBus implements Publisher, Subscriber {
  private final Executor defaultExecutor;

  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> subscribersByType =
      new HashMap<>();

  /**
   * Non-null means the bus is not yet enabled and publish only queues; dispatchPendingEvents sets
   * it to null for good.
   */
  private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

  EventBus(Executor defaultExecutor) {
    this.defaultExecutor = defaultExecutor;
  }

  @Override
  public void publish(Event<?> event) {
    Preconditions.checkNotNull(event);

    synchronized (this) {
      if (pendingEvents != null) {
        pendingEvents.add(event);
        return;
      }
    }

    // Handlers run outside the lock over a live view of the ConcurrentHashMap, so concurrent
    // subscribe or unsubscribe calls do not throw during this loop. Lookup uses the event's exact
    // type, so handlers of a supertype are not called.
    for (Map.Entry<EventHandler<Object>, Executor> entry : getSubscribers(event)) {
      entry.getValue().execute(() -> entry.getKey().handle((Event<Object>) event));
    }
  }

  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getSubscribers(
      Event<?> event) {
    ConcurrentHashMap<EventHandler<Object>, Executor> handlers =
        subscribersByType.get(event.getType());
    if (handlers == null) {
      return Collections.emptySet();
    }
    return handlers.entrySet();
  }

  @Override
  public synchronized <T> void subscribe(
      Class<T> type, Executor executor, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);
    if (!subscribersByType.containsKey(type)) {
      subscribersByType.put(type, new ConcurrentHashMap<>());
    }
    // Subscribing the same handler again for a type replaces its executor instead of adding a
    // second entry.
    subscribersByType.get(type).put((EventHandler<Object>) handler, executor);
  }

  @Override
  public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
    subscribe(type, defaultExecutor, handler);
  }

  @Override
  public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);

    if (!subscribersByType.containsKey(type)) {
      return;
    }
    ConcurrentHashMap<EventHandler<Object>, Executor> handlers = subscribersByType.get(type);
    handlers.remove(handler);
    // Dropping emptied types keeps the map from holding empty handler sets; a later subscribe
    // recreates the entry.
    if (handlers.isEmpty()) {
      subscribersByType.remove(type);
    }
  }

  /**
   * Enables the EventBus and dispatches any pending events, blocking the caller until done. Since
   * each handler is called on the thread of its {@link Executor}, the handler is not guaranteed to
   * have completed its work by the time this function returns.
   */
  final void dispatchPendingEvents() {
    Queue<Event<?>> localPendingEvents;
    synchronized (this) {
      if (pendingEvents != null) {
        localPendingEvents = pendingEvents;
        // Clearing the queue field before replaying makes the publish calls below deliver rather
        // than re-queue; a second call finds null and does nothing.
        pendingEvents = null;
      } else {
        localPendingEvents = null;
      }
    }

    if (localPendingEvents != null) {
      for (Event<?> event : localPendingEvents) {
        publish(event);
      }
    }
  }
}
