/*
 * Keeps, for each event class, a list of subjects, one per register call. post sends an event to
 * every subject of that exact class that has an observer. If none has one, the event is stored and
 * replayed to the next registration of that class. register, unregister and the lookup in post
 * share one lock on the bus.
 */
package com.renlavan.twbase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线：register(事件类)得到该类事件的Observable，post(事件)发给所有注册了该类的订阅者，
 * unregister(事件类)结束该类的全部注册。发出时没有订阅者的事件留给下一个注册该类的订阅者
 * (如发布后才打开的社区页收到ShowUploadProgressEvent)。
 */
public class RxBus {

	private static final RxBus INSTANCE = new RxBus();

	/**
	 * Looked up by exact class, so an event of a subclass does not reach registrations made for
	 * its superclass.
	 */
	private final Map<Class<?>, List<Subject<Object, Object>>> subjects = new HashMap<Class<?>, List<Subject<Object, Object>>>();

	/** the last event of each class that found no subscriber */
	private final Map<Class<?>, Object> undelivered = new HashMap<Class<?>, Object>();

	public static RxBus get() {
		return INSTANCE;
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> Observable<T> register(Class<T> eventType) {
		List<Subject<Object, Object>> list = subjects.get(eventType);
		if (list == null) {
			list = new ArrayList<Subject<Object, Object>>();
			subjects.put(eventType, list);
		}
		// SerializedSubject lets onNext be called from several threads at once.
		Subject<Object, Object> subject = new SerializedSubject<Object, Object>(PublishSubject.create());
		list.add(subject);
		// Removed here, so the stored event goes only to this one registration.
		Object event = undelivered.remove(eventType);
		// startWith emits the stored event first to each subscriber of the returned Observable,
		// then the live events.
		return (Observable<T>) (event == null ? subject : subject.startWith(event));
	}

	public synchronized void unregister(Class<?> eventType) {
		List<Subject<Object, Object>> list = subjects.remove(eventType);
		if (list != null) {
			for (Subject<Object, Object> subject : list) {
				// Completing ends every stream registered for the class, not just one.
				subject.onCompleted();
			}
		}
	}

	public void post(Object event) {
		List<Subject<Object, Object>> list;
		// The targets are collected under the lock but events are sent outside it, so subscribers
		// may register or post while handling an event.
		synchronized (this) {
			list = new ArrayList<Subject<Object, Object>>();
			List<Subject<Object, Object>> registered = subjects.get(event.getClass());
			for (int i = 0; registered != null && i < registered.size(); i++) {
				if (registered.get(i).hasObservers()) {
					list.add(registered.get(i));
				}
			}
			if (list.isEmpty()) {
				// Only the latest undelivered event per class is kept; put replaces an older one.
				undelivered.put(event.getClass(), event);
				return;
			}
		}
		for (Subject<Object, Object> subject : list) {
			// Delivered on the posting thread unless the subscriber switches threads.
			subject.onNext(event);
		}
	}
}
